/*
 * Provides typed get and set methods over a single SharedPreferences file, named after the package
 * with dots turned into underscores and lowercased, so "a.b.C" becomes "a_b_c". Missing keys read
 * as false, 0 or "". Setters use apply, so a new value is visible to later reads at once while the
 * disk write happens in the background.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {

    /**
     * Static and recomputed by every constructor; clearPreferences also reads it, together with
     * its own context argument.
     */
    public static String prefsName;

    private Context context;

    /**
     * Fetched again on every call, so no method depends on an earlier one having run.
     */
    private SharedPreferences prefs = null;

    public PreferenceHelper(Context context) {
        this.context = context;
        prefsName = context.getPackageName().replaceAll("\\.", "_").toLowerCase();
    }

    /**
     * Removes every key in the file, not just one.
     */
    public void clearPreferences(Context context) {
        Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        edit.clear().apply();
    }

    public boolean getBoolean(String key) {
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return this.prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return this.prefs.getInt(key, 0);
    }

    /**
     * An unset key reads as "", which is what AdManager receives for an ad unit id that was never
     * stored.
     */
    public String getString(String key) {
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return this.prefs.getString(key, "");
    }

    public void setBoolean(String key, boolean value) {
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setInt(String key, int value) {
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Editor editor = this.prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setString(String key, String value) {
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
