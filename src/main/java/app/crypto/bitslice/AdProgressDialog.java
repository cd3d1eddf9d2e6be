/*
 * Wraps one progress dialog built from dialog_progress with a transparent window background.
 * showProgress and hideProgress act only when the visible state would change, so repeated calls do
 * nothing extra. showMessageDialog is a separate static helper that shows a one-button message.
 */
package app.crypto.bitslice;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.funvid.status.R;

public class AdProgressDialog {

    private AppDialog.AppDialogBuilder progressBuilder;
    private AppDialog progressDialog;

    /**
     * canCancelable decides whether the back key may dismiss the progress dialog.
     */
    public AdProgressDialog(Activity context, boolean canCancelable) {
        progressBuilder = new AppDialog.AppDialogBuilder(context);
        View layoutView = context.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        progressBuilder.setView(layoutView);
        progressDialog = progressBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(canCancelable);
    }

    /**
     * Not cancelable, so the dialog closes only when OK is tapped.
     */
    public static void showMessageDialog(Activity activity, String message) {
        AppDialog.AppDialogBuilder messageBuilder = new AppDialog.AppDialogBuilder(activity);
        messageBuilder.setMessage(message);
        messageBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        messageBuilder.setCancelable(false);
        messageBuilder.create().show();
    }

    /**
     * Calling this while the dialog is already visible has no effect.
     */
    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
