/*
 * Builds native AlertDialogs for a WebView's JavaScript alert, confirm, before-unload and prompt
 * calls, and settles the page's pending JsResult from the user's choice. Each show method wires
 * button and cancel listeners to the result, so the page stays blocked until one of them fires.
 * The dialog title comes from resolveTitle, which prefers a title set by the caller and otherwise
 * uses the host of the page URL. Before-unload reuses the confirm dialog unchanged.
 */
package app.crypto.bitslice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.MalformedURLException;
import java.net.URL;

public class JsDialogHelper {
    /**
     * Null means each title is worked out per call from the page URL. All the show methods share
     * this field through resolveTitle.
     */
    String titleOverride;

    public JsDialogHelper() {
        this(null);
    }

    public JsDialogHelper(String titleOverride) {
        this.titleOverride = titleOverride;
    }

    private String resolveTitle(String url) {
        return titleOverride == null ? extractHost(url) : titleOverride;
    }

    /**
     * Keeps only the host part of the URL and drops scheme, port and path. An unparsable URL gives
     * null, so the dialog is built with a null title.
     */
    private static String extractHost(String url) {
        String title;

        try {
            URL javaUrl = new URL(url);
            title = javaUrl.getHost();
        } catch (MalformedURLException e) {
            title = null;
        }

        return title;
    }

    /**
     * Only an OK button is offered. The back key cancels the dialog, and that cancels the result,
     * so every way of closing the dialog settles it.
     */
    public void showAlert(final WebView webView, String url, String message,
            final JsResult result) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                result.confirm();
            }
        };
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                result.cancel();
            }
        };

        new AlertDialog.Builder(webView.getContext()).setTitle(resolveTitle(url))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setOnCancelListener(cancelListener)
                .create()
                .show();
    }

    public void showPrompt(final WebView webView, String url, String message,
            String defaultValue, final JsPromptResult promptResult) {
        Context context = webView.getContext();

        // The field is pre-filled with the page's default value. Its text at the moment OK is
        // pressed is what the prompt returns.
        final EditText input = new EditText(context);
        input.setText(defaultValue);
        // One listener serves both buttons and tells them apart by the button id: positive
        // confirms with the typed text, negative cancels.
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (DialogInterface.BUTTON_POSITIVE == i) {
                    promptResult.confirm(input.getText().toString());
                } else if (DialogInterface.BUTTON_NEGATIVE == i) {
                    promptResult.cancel();
                }
            }
        };

        // Needed because closing the dialog without a button, such as with the back key, fires
        // neither button branch. Without it the page would keep waiting on the prompt.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                promptResult.cancel();
            }
        };

        AlertDialog promptDialog = new AlertDialog.Builder(webView.getContext())
                .setTitle(resolveTitle(url))
                .setMessage(message)
                .setView(input)
                .setPositiveButton(android.R.string.ok, buttonListener)
                .setNegativeButton(android.R.string.cancel, buttonListener)
                .setOnCancelListener(cancelListener)
                .create();

        promptDialog.show();
    }

    public void setTitleOverride(String titleOverride) {
        this.titleOverride = titleOverride;
    }

    /**
     * A before-unload request is shown exactly like a confirm: OK confirms the result, while
     * Cancel or dismissal cancels it.
     */
    public void showBeforeUnload(WebView webView, String url,
            String message, final JsResult result) {
        showConfirm(webView, url, message, result);
    }

    public void showConfirm(WebView webView, String url, String message,
            final JsResult result) {
        // The button id tells OK from Cancel. Any other id would settle nothing, but only these
        // two buttons are added here.
        DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (DialogInterface.BUTTON_POSITIVE == i) {
                    result.confirm();
                } else if (DialogInterface.BUTTON_NEGATIVE == i) {
                    result.cancel();
                }
            }
        };

        // Treats dismissal with the back key as Cancel, so the page's confirm call is never left
        // pending.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                result.cancel();
            }
        };

        new AlertDialog.Builder(webView.getContext()).setTitle(resolveTitle(url))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, buttonListener)
                .setNegativeButton(android.R.string.cancel, buttonListener)
                .setOnCancelListener(cancelListener)
                .create()
                .show();
    }
}
