/*
 * Collects dialog settings in AppDialogBuilder and applies them to a new AppDialog in create. Each
 * setter only stores its value and returns the builder for chaining, and nothing touches a dialog
 * until create runs.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The support AlertDialog and its builder under the app's names.
 */
public class AppDialog extends AlertDialog {

    protected AppDialog(Context context) {
        super(context);
    }

    public static class AppDialogBuilder {
        private final Context context;
        private View view;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Defaults to true, so a builder that never calls setCancelable yields a cancelable
         * dialog.
         */
        private boolean cancelable = true;

        public AppDialogBuilder(Context context) {
            this.context = context;
        }

        public AppDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public AppDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AppDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AppDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a fresh dialog. An unset view, message or button text is skipped, and
         * the positive button is added only when it has text; its listener may be null.
         */
        public AppDialog create() {
            AppDialog dialog = new AppDialog(context);
            if (view != null) {
                dialog.setView(view);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
