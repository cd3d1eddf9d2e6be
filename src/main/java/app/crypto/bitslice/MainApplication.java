/*
 * Application.onCreate runs once per process, before any screen, so LuckyBoxManager is initialised
 * with the key and id from resources.
 */
package app.crypto.bitslice;

import android.app.Application;

import com.funvid.status.R;

/**
 * Starts the LuckyBox engine once for the process.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LuckyBoxManager.init(this, getString(R.string.luckybox_api_key), getString(R.string.luckybox_app_id));
    }
}
