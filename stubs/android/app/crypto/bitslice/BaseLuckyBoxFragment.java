// Stand-in for the LuckyBox engine's fragment base: shows a box in a plain dialog.
package app.crypto.bitslice;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

/**
 * A fragment that can show a lucky box. Taking the box (OK) reports onLuckyBoxResult; a box that
 * cannot be shown reports onLuckyBoxFailed.
 */
public abstract class BaseLuckyBoxFragment extends BaseFragment {

    public abstract void onLuckyBoxResult(LuckyBoxRequest request, EngineResponse response, Exception error);

    public abstract void onLuckyBoxFailed(LuckyBoxRequest request, Exception error);

    public void showLuckyBox(final EngineResponse response) {
        final LuckyBoxRequest request = new LuckyBoxRequest(response == null ? "" : response.getPlacementId());
        FragmentActivity activity = getActivity();
        if (response == null || activity == null) {
            onLuckyBoxFailed(request, new IllegalStateException(response == null ? "No lucky box" : "Not attached"));
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(response.getTitle())
                .setMessage(response.getMessage())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLuckyBoxResult(request, response, null);
                    }
                })
                .show();
    }
}
