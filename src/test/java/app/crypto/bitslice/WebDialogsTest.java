/*
 * Tests DialogChromeClient, which turns a page's alert, confirm, before-unload and prompt calls
 * into AlertDialogs, and the WebView compat setters. Each test hands the client JsResults it has
 * recorded, then clicks or cancels the latest dialog. answers() then reads back, in order, how
 * each result was settled. The main looper is idled after every action so a dialog's callbacks
 * finish before the next call.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebDialogsTest {

    private WebView webView;
    /**
     * JUnit builds a new test instance per test, so the client and a title override set on it
     * never carry into another test.
     */
    private final DialogChromeClient client = new DialogChromeClient();
    private final List<JsResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
    }

    private JsResult result() {
        // The receiver is a no-op: the outcome is read later from the result and its shadow, not
        // from a callback.
        JsResult result = new JsResult(r -> { });
        results.add(result);
        return result;
    }

    private JsPromptResult promptResult() {
        JsPromptResult result = new JsPromptResult(r -> { });
        results.add(result);
        return result;
    }

    /** The answers the page got, in order: "confirm", "cancel" or the prompt's text. */
    private String answers() {
        StringBuilder answers = new StringBuilder();
        for (JsResult r : results) {
            // Cancellation is checked first. A result neither cancelled nor confirmed shows as
            // "none". A confirmed prompt gives its text, and any other confirmed result gives
            // "confirm".
            answers.append(shadowOf(r).wasCancelled() ? "cancel"
                    : !r.getResult() ? "none"
                    : r instanceof JsPromptResult ? ((JsPromptResult) r).getStringResult() : "confirm");
            answers.append(';');
        }
        return answers.toString();
    }

    private static AlertDialog shown() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        shown().getButton(button).performClick();
        // The click's callbacks and dismissal are posted, so idling runs them before the next
        // dialog replaces this one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dismiss() {
        // cancel() stands for the back key or a touch outside, which the client must report as a
        // cancel.
        shown().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Read from the dialog itself: the shadow shows a null title as "". */
    private static CharSequence title() {
        // mAlert is AlertDialog's private controller, and mTitle holds whatever title was set,
        // including null.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(shown(), "mAlert"), "mTitle");
    }

    @Test
    public void alertConfirmsOnOkAndCancelsWhenDismissed() {
        assertTrue(client.onJsAlert(webView, "https://example.com/page", "hi", result()));
        // The title is the host of the page URL.
        assertEquals("example.com", title());
        assertEquals("hi", shadowOf(shown()).getMessage());
        // An alert offers only OK; the negative button exists but is hidden.
        assertEquals(View.GONE, shown().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);

        client.onJsAlert(webView, "https://example.com/page", "hi", result());
        dismiss();
        // OK confirmed the first alert and the dismiss cancelled the second.
        assertEquals("confirm;cancel;", answers());
    }

    @Test
    public void confirmAndBeforeUnloadAnswerFromEitherButtonOrCancel() {
        client.onJsConfirm(webView, "https://example.com", "sure?", result());
        press(DialogInterface.BUTTON_POSITIVE);
        client.onJsConfirm(webView, "https://example.com", "sure?", result());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(client.onJsBeforeUnload(webView, "https://example.com", "leave?", result()));
        dismiss();
        // On a confirm, OK confirms and the negative button cancels; a dismissed before-unload
        // dialog also cancels.
        assertEquals("confirm;cancel;cancel;", answers());
    }

    @Test
    public void promptReturnsTheTypedTextOnOkOnly() {
        // Returning true tells the WebView the client handled the prompt; the dialog's view is the
        // text field.
        assertTrue(client.onJsPrompt(webView, "https://example.com", "name?", "", promptResult()));
        ((EditText) shadowOf(shown()).getView()).setText("ann");
        press(DialogInterface.BUTTON_POSITIVE);

        client.onJsPrompt(webView, "https://example.com", "name?", "", promptResult());
        ((EditText) shadowOf(shown()).getView()).setText("bob");
        press(DialogInterface.BUTTON_NEGATIVE);
        client.onJsPrompt(webView, "https://example.com", "name?", "", promptResult());
        dismiss();
        client.onJsPrompt(webView, "https://example.com", "name?", "guest", promptResult());
        // An untouched field keeps the default value passed in, and OK returns it.
        press(DialogInterface.BUTTON_POSITIVE);
        // Text typed before pressing the negative button is thrown away, just as on a dismiss.
        assertEquals("ann;cancel;cancel;guest;", answers());
    }

    @Test
    public void titleOverrideWinsOverTheHostEvenWhenEmpty() {
        // An empty override is used as it stands rather than falling back to the host.
        client.setTitleOverride("");
        client.onJsAlert(webView, "https://example.com", "hi", result());
        assertEquals("", title());

        client.setTitleOverride(null);
        // Without an override the host is used, and "not a url" has none, so the title is null.
        client.onJsAlert(webView, "not a url", "hi", result());
        assertNull(title());
    }

    @Test
    public void compatSettersReachTheWebView() {
        WebViewCompat.setLayerType(webView, View.LAYER_TYPE_SOFTWARE, null);
        assertEquals(View.LAYER_TYPE_SOFTWARE, webView.getLayerType());

        // Each setting is flipped from what the WebView had.
        RoboWebSettings settings = (RoboWebSettings) webView.getSettings();
        // Each value is the opposite of the current one, so the checks pass only if the setters
        // really wrote, whatever the defaults are.
        boolean database = !settings.getDatabaseEnabled();
        boolean domStorage = !settings.getDomStorageEnabled();
        boolean geolocation = !settings.getGeolocationEnabled();
        boolean appCache = !settings.getAppCacheEnabled();
        WebSettingsCompat.setDatabaseEnabled(settings, database);
        WebSettingsCompat.setDomStorageEnabled(settings, domStorage);
        WebSettingsCompat.setGeolocationEnabled(settings, geolocation);
        WebSettingsCompat.setAppCacheEnabled(settings, appCache);
        assertEquals(database, settings.getDatabaseEnabled());
        assertEquals(domStorage, settings.getDomStorageEnabled());
        assertEquals(geolocation, settings.getGeolocationEnabled());
        assertEquals(appCache, settings.getAppCacheEnabled());
    }
}
