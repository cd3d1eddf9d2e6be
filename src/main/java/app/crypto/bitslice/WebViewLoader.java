/*
 * Loads the ad for one request. When the request asks for a remote ad and a remote service is
 * bound, it tries that first and stops if the call succeeds. On RemoteException it sets the
 * manager's remoteFailed flag and falls back to a local web view. That web view gets touch and
 * click listeners sharing one TouchTracker, then the ad controller is built from it. If no web
 * view can be made, a failure response is posted to the main handler.
 */
package app.crypto.bitslice;

import android.os.RemoteException;

final class WebViewLoader implements Runnable { final AdWebViewManager owner;
    final AdRequestInfo request;
    final AdListener listener;
    private final TrackingParams trackingParams;

    WebViewLoader(AdWebViewManager owner, AdRequestInfo request, AdListener listener, TrackingParams trackingParams) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.trackingParams = trackingParams;
    }

    @Override
    public final void run() {
        if (request.requestInfo.useRemoteAd && owner.adState.remoteAdService != null) {
            String contentUrl = null;
            if (request.requestInfo.contentUrl != null) {
                AdUtils.prepareStringUtils();
                contentUrl = StringUtils.encode(request.requestInfo.contentUrl);
            }
            RemoteAdParams remoteAdParams = new RemoteAdParams(owner, contentUrl, request.requestInfo.extras);
            owner.adState.state = 1;
            try {
                // Cleared before each remote attempt so a failure from an earlier run does not
                // linger.
                owner.remoteFailed = false;
                owner.adState.remoteAdService.loadAd(remoteAdParams);
                return;
            } catch (RemoteException e) {
                Logger.error("#007 Could not call remote method.", e);
                owner.remoteFailed = true;
            }
        }
        TouchTracker touchTracker = new TouchTracker(owner.adState.context, listener, request.requestInfo.trackingUrls);
        AdWebView adWebView = null;
        try {
            // On failure adWebView stays null, so the setup block below is skipped.
            adWebView = owner.createWebView(request, touchTracker, listener);
        } catch (WebViewException e2) {
            Logger.warn("Could not obtain webview.", e2);
            StringUtils.mainHandler.post(new LoadFailureRunnable(this));
        }
        if (adWebView != null) {
            adWebView.setOnTouchListener(new WebViewTouchListener(this, touchTracker));
            adWebView.setOnClickListener(new WebViewClickListener(this, touchTracker));
            // State goes from 1 back to 0 on the local path.
            owner.adState.state = 0;
            AdUtils.prepareAdState();
            owner.adState.adController = AdViewFactory.create(owner.adState.context, owner, request, owner.adState.adParams, adWebView, owner.sdkParams, owner, trackingParams);
        }
    }
}
