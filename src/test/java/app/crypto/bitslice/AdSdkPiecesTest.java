/*
 * Exercises the ad glue one piece at a time under Robolectric: enum and parameter conversion, pool
 * keys, the interstitial request queue, error forwarding, the native ad wrapper and the web view
 * loader. Fakes built from lambdas or anonymous classes record what the code under test calls on
 * them. Each test then checks those records, so no real ad SDK or network is involved.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkPiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records its loads and refuses them all. */
    private static class FakeInterstitial implements PooledInterstitial {
        final List<AdPlacement> loads = new ArrayList<>();
        /**
         * Holds whatever listener the code under test installs, so the queue test can check that
         * it forwards to the request's own listener.
         */
        AdListenerForwarder adListener;

        @Override
        public void setAdListener(AdListenerForwarder listener) {
            adListener = listener;
        }

        @Override
        public void setAppEventListener(AppEventForwarder listener) { }

        @Override
        public void setMetadataListener(MetadataForwarder listener) { }

        @Override
        public void setRewardListener(RewardForwarder listener) { }

        @Override
        public void setRenderListener(RenderForwarder listener) { }

        @Override
        public boolean loadAd(AdPlacement placement) {
            loads.add(placement);
            // Returning false makes every load a refusal, so the queue test sees requests that are
            // loaded but not accepted.
            return false;
        }
    }

    @Test
    public void errorCodesAndGendersMapToTheSdkValues() {
        assertEquals(0, NativeAdConverter.toErrorCode(AdConstants.ErrorCode.INTERNAL_ERROR));
        assertEquals(1, NativeAdConverter.toErrorCode(AdConstants.ErrorCode.INVALID_REQUEST));
        assertEquals(2, NativeAdConverter.toErrorCode(AdConstants.ErrorCode.NETWORK_ERROR));
        assertEquals(3, NativeAdConverter.toErrorCode(AdConstants.ErrorCode.NO_FILL));
        // The table runs one above toErrorCode for the same constant: NO_FILL is 3 from
        // toErrorCode but 4 at its ordinal in errorCodeMap.
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(
                EnumMappingTable.errorCodeMap[AdConstants.ErrorCode.INTERNAL_ERROR.ordinal()],
                EnumMappingTable.errorCodeMap[AdConstants.ErrorCode.INVALID_REQUEST.ordinal()],
                EnumMappingTable.errorCodeMap[AdConstants.ErrorCode.NETWORK_ERROR.ordinal()],
                EnumMappingTable.errorCodeMap[AdConstants.ErrorCode.NO_FILL.ordinal()]));

        AdRequestParams params = new AdRequestParams();
        params.location = new Location("gps");
        params.gender = 1;
        // gender 1 becomes MALE, and the true argument shows up as imageUrlsRequested.
        AdOptions options = NativeAdConverter.toNativeAd(params, true);
        assertEquals(AdConstants.Gender.MALE, options.gender);
        assertNull(options.keywords);
        // params never sets a birthday here, yet the converted options are expected to carry new
        // Date(0).
        assertEquals(new Date(0), options.birthday);
        // The location is passed on as the same object, not a copy.
        assertSame(params.location, options.location);
        assertTrue(options.imageUrlsRequested);

        params.gender = 2;
        params.contentKeywords = Arrays.asList("news", "sport", "news");
        options = NativeAdConverter.toNativeAd(params, false);
        assertEquals(AdConstants.Gender.FEMALE, options.gender);
        // Keywords become a set, so the duplicate "news" collapses; with no keywords, as in the
        // first call, the field stays null.
        assertEquals(new HashSet<>(Arrays.asList("news", "sport")), options.keywords);
        params.gender = 0;
        // Together with the calls above: 1 is MALE, 2 is FEMALE and 0 is UNKNOWN.
        assertEquals(AdConstants.Gender.UNKNOWN, NativeAdConverter.toNativeAd(params, false).gender);
    }

    @Test
    public void poolKeysAreEqualForTheSamePlacementUnitAndNetwork() {
        AdPlacement placement = new AdPlacement();
        InterstitialAdPoolKey key = new InterstitialAdPoolKey(placement, "unit", 1);
        InterstitialAdPoolKey same = new InterstitialAdPoolKey(placement, "unit", 1);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        // Changing the unit id, the network number or the placement object each breaks equality;
        // two fresh AdPlacement objects already give unequal keys.
        assertNotEquals(key, new InterstitialAdPoolKey(placement, "other", 1));
        assertNotEquals(key, new InterstitialAdPoolKey(placement, "unit", 2));
        assertNotEquals(key, new InterstitialAdPoolKey(new AdPlacement(), "unit", 1));
    }

    @Test
    public void requestQueueLoadsWithThePlacementOfLoadTimeAndTakesOldestFirst() {
        final List<FakeInterstitial> created = new ArrayList<>();
        // Every request the queue builds comes from this factory, so created lists the
        // interstitials in creation order: 0 to 2 from enqueue, 3 from enqueueAndLoad.
        InterstitialFactory factory = adUnitId -> {
            FakeInterstitial interstitial = new FakeInterstitial();
            created.add(interstitial);
            return interstitial;
        };
        AdPlacement first = new AdPlacement();
        AdPlacement override = new AdPlacement();
        AdPlacement later = new AdPlacement();
        // The queue starts with placement first; the second request carries its own override, and
        // the other two pass null.
        AdRequestQueue queue = new AdRequestQueue(first, "unit", 2);
        queue.enqueue(factory, null);
        queue.enqueue(factory, override);
        queue.enqueue(factory, null);
        // A refused load still counts as issued.
        assertTrue(queue.enqueueAndLoad(factory));
        // The immediately loaded request used the queue's placement at that moment, which is
        // first.
        assertEquals(Arrays.asList(first), created.get(3).loads);

        // take returns the oldest request and makes later the queue's placement; the returned
        // request's listener is the one wired into its interstitial's forwarder.
        InterstitialAdRequest taken = queue.take(later);
        assertSame(created.get(0), taken.interstitial);
        assertSame(taken.listener, created.get(0).adListener.listener);
        // The request already loaded is skipped; the others read the queue's placement now.
        assertEquals(2, queue.loadAvailable());
        assertEquals(Arrays.asList(override), created.get(1).loads);
        assertEquals(Arrays.asList(later), created.get(2).loads);
        assertEquals(1, created.get(3).loads.size());
        assertTrue(created.get(0).loads.isEmpty());
        // Requests 1, 2 and 3 count as loaded; request 0 has left the queue and was never loaded.
        assertEquals(3, queue.countLoaded());

        // A null placement keeps the queue's; an empty queue still takes the new one, then throws.
        InterstitialAdRequest refused = queue.take(null);
        assertSame(created.get(1), refused.interstitial);
        // Loaded but not accepted, because the fake refused the load.
        assertTrue(refused.loaded);
        assertFalse(refused.accepted);
        assertSame(created.get(2), queue.take(null).interstitial);
        assertSame(created.get(3), queue.take(null).interstitial);
        // The null takes left the placement set by take(later) in place.
        assertSame(later, queue.getPlacement());
        try {
            queue.take(first);
            fail();
        } catch (NoSuchElementException expected) {
            // The placement is replaced before the empty queue throws.
            assertSame(first, queue.getPlacement());
        }
    }

    @Test
    public void errorNotifierReportsTheMappedCodeAndSwallowRemoteFailures() {
        final List<Integer> reported = new ArrayList<>();
        // AdBridge hands each mapped code to the lambda, so reported collects them in call order.
        AdBridge bridge = new AdBridge(reported::add);
        new ErrorNotifierTask(bridge, AdConstants.ErrorCode.NO_FILL).run();
        new ErrorNotifierTask(bridge, AdConstants.ErrorCode.NETWORK_ERROR).run();
        // These are the same numbers toErrorCode gives: NO_FILL is 3 and NETWORK_ERROR is 2.
        assertEquals(Arrays.asList(3, 2), reported);

        AdBridge gone = new AdBridge(code -> {
            throw new RemoteException("gone");
        });
        // The RemoteException from the callback must not escape run, or this test would fail.
        new ErrorNotifierTask(gone, AdConstants.ErrorCode.NO_FILL).run();
    }

    @Test
    public void nativeAdWrapperPassesViewsAcrossWrappedAndMissingValuesAsNull() {
        final List<Object> tracked = new ArrayList<>();
        UnifiedNativeAd ad = new UnifiedNativeAd() {
            @Override
            public void trackViews(View containerView, Map<String, View> clickableAssetViews,
                    Map<String, View> nonclickableAssetViews) {
                tracked.addAll(Arrays.asList(containerView, clickableAssetViews, nonclickableAssetViews));
            }
        };
        NativeAdWrapper wrapper = new NativeAdWrapper(ad);
        // Before any field is set, the wrapper gives -1.0 for the rating, an empty image list and
        // null for the icon, media view and video controller.
        assertEquals(-1.0, wrapper.getStarRating(), 0);
        assertTrue(wrapper.getImages().isEmpty());
        assertNull(wrapper.getIcon());
        assertNull(wrapper.getMediaView());
        assertNull(wrapper.getVideoController());

        View view = new View(context);
        Uri uri = Uri.parse("https://example.com/icon.png");
        VideoController videoController = new VideoController() { };
        // The fields are set after the wrapper exists, so the checks below show the wrapper reads
        // the ad on each call rather than at construction.
        ad.starRating = 4.5;
        ad.images = Arrays.asList(new ImageSource(null, uri, 2.0));
        ad.icon = new ImageSource(null, uri, 1.0);
        ad.mediaView = view;
        ad.videoController = new VideoControllerHolder(videoController);
        assertEquals(4.5, wrapper.getStarRating(), 0);
        // Each ImageSource comes back as a NativeAdImage that keeps its uri and scale.
        NativeAdImage image = (NativeAdImage) wrapper.getImages().get(0);
        assertSame(uri, image.uri);
        assertEquals(2.0, image.scale, 0);
        assertSame(uri, ((NativeAdImage) wrapper.getIcon()).uri);
        // The media view comes back wrapped, and the video controller comes out of its holder.
        assertSame(view, ObjectWrapper.unwrap(wrapper.getMediaView()));
        assertSame(videoController, wrapper.getVideoController());

        HashMap<String, View> clickable = new HashMap<>();
        HashMap<String, View> nonclickable = new HashMap<>();
        // All three arguments are wrapped; the ad must receive the unwrapped view and maps, in the
        // same order.
        wrapper.trackViews(ObjectWrapper.wrap(view), ObjectWrapper.wrap(clickable),
                ObjectWrapper.wrap(nonclickable));
        assertEquals(Arrays.asList(view, clickable, nonclickable), tracked);
    }

    @Test
    public void webViewLoaderUsesTheRemoteServiceOrElseALocalWebView() {
        final List<RemoteAdParams> remoteLoads = new ArrayList<>();
        final int[] clicks = {0};
        // Counts every call the local web view makes to the ad listener.
        AdListener listener = () -> clicks[0]++;
        AdState state = new AdState(context);
        state.remoteAdService = remoteLoads::add;
        AdWebViewManager owner = new AdWebViewManager(state);
        AdRequestInfo.RequestInfo info = new AdRequestInfo.RequestInfo();
        info.useRemoteAd = true;
        info.contentUrl = "https://example.com/a b";
        info.extras = new Bundle();
        AdRequestInfo request = new AdRequestInfo(info);

        new WebViewLoader(owner, request, listener, new TrackingParams()).run();
        assertEquals(1, remoteLoads.size());
        // The content URL reaches the remote service form-encoded: the space becomes + and each
        // ':' and '/' becomes %3A and %2F.
        assertEquals("https%3A%2F%2Fexample.com%2Fa+b", remoteLoads.get(0).contentUrl);
        assertSame(info.extras, remoteLoads.get(0).extras);
        // A remote load leaves state at 1 and builds no local controller.
        assertEquals(1, state.state);
        assertNull(state.adController);

        // A remote failure falls through to a local web view; its touches and clicks reach the
        // listener.
        state.remoteAdService = params -> {
            throw new RemoteException("gone");
        };
        new WebViewLoader(owner, request, listener, new TrackingParams()).run();
        // After the remote failure the manager marks the remote path failed, drops to state 0 and
        // builds a controller for the same request.
        assertTrue(owner.remoteFailed);
        assertEquals(0, state.state);
        AdWebView webView = state.adController.webView;
        assertSame(request, state.adController.request);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The web view consumes none of these touches, returning false for each.
            assertFalse(webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0)));
        }
        webView.performClick();
        // Two listener calls are expected once the touch sequence and the click have gone through.
        assertEquals(2, clicks[0]);
        new WebViewLoadListener(owner).forward(webView, new HashMap<String, String>());
        // The load listener records the web view it is given as the manager's loaded web view.
        assertSame(webView, owner.loadedWebView);

        // No web view: a response carrying only the request is posted to the main thread.
        AdWebViewManager failing = new AdWebViewManager(new AdState(context)) {
            // Throwing here stands for a device where no web view can be created.
            @Override
            AdWebView createWebView(AdRequestInfo request, TouchTracker touchTracker, AdListener listener)
                    throws WebViewException {
                throw new WebViewException("no web view");
            }
        };
        // Turning off useRemoteAd sends this run down the local path, whose createWebView throws.
        info.useRemoteAd = false;
        new WebViewLoader(failing, request, listener, null).run();
        // The response is not set during run; it arrives only after the main looper runs what was
        // posted.
        assertNull(failing.response);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(request, failing.response.request);
        // The failure leaves no controller behind.
        assertNull(failing.adState.adController);

        new AdLoadRunnable(owner, request).run();
        // AdLoadRunnable is expected to leave a response holding its request on the manager,
        // checked here without idling the looper.
        assertSame(request, owner.response.request);
    }
}
