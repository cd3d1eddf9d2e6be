/*
 * Routes every JavaScript alert, confirm, before-unload and prompt request from a WebView to one
 * shared JsDialogHelper. The helper shows a native dialog and later settles the JsResult. Each
 * handler returns true, so the WebView waits for that result instead of showing its own dialog.
 */
package app.crypto.bitslice;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DialogChromeClient extends WebChromeClient {

    final JsDialogHelper dialogHelper = new JsDialogHelper();

    /**
     * Forwarded to the helper. A non-null title replaces the host name on every later dialog, and
     * null brings back the host.
     */
    public void setTitleOverride(String titleOverride) {
        dialogHelper.setTitleOverride(titleOverride);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        dialogHelper.showAlert(view, url, message, result);

        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        dialogHelper.showBeforeUnload(view, url, message, result);

        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        dialogHelper.showConfirm(view, url, message, result);

        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        dialogHelper.showPrompt(view, url, message, defaultValue, result);

        return true;
    }
}
