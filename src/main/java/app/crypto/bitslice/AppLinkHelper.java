/*
 * Wraps intents for sharing text and opening links, plus a connectivity check. Every launch goes
 * through the private startActivity, which logs rather than throws when no app can take the
 * intent.
 */
package app.crypto.bitslice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network check, sharing to other apps and links out of the app.
 */
public class AppLinkHelper {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void shareToWhatsApp(Activity activity, String text) {
        share(activity, text, "com.whatsapp");
    }

    public static void shareToFacebook(Activity activity, String text) {
        share(activity, text, "com.facebook.katana");
    }

    /**
     * Lets the user pick any app that takes text.
     */
    public static void shareToOther(Activity activity, String text) {
        share(activity, text, null);
    }

    private static void share(Activity activity, String text, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With a package name the intent goes straight to that app; without one it is wrapped in a
        // system chooser titled "Share via".
        if (packageName != null) {
            intent.setPackage(packageName);
        } else {
            intent = Intent.createChooser(intent, "Share via");
        }
        startActivity(activity, intent);
    }

    /**
     * The store page of this package.
     */
    public static void openAppPage(Activity activity) {
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * The link stored under AdPreferenceKeys.howToWorkLinkKey.
     */
    public static void openTutorial(Activity activity) {
        // The link is read from preferences on each call, so it opens whatever value is stored
        // there at the time.
        String link = new PreferenceHelper(activity).getString(AdPreferenceKeys.howToWorkLinkKey);
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * A missing app to handle the intent is only logged, as the share screens do.
     */
    private static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
