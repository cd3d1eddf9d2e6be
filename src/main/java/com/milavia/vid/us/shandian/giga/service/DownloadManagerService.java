/*
 * Shares one static download manager between bound clients and the static startDownload, which
 * adds and starts a task and then starts this service.
 */
package com.milavia.vid.us.shandian.giga.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service that hands out the process's download manager. startDownload adds a task to it
 * and starts the service.
 */
public class DownloadManagerService extends Service {

    /**
     * Static, so tasks added through startDownload are the same ones any later binder returns,
     * even if nothing has bound yet.
     */
    private static final DownloadManager downloadManager = new DownloadManager();

    public class DownloadBinder extends Binder {
        public DownloadManager getDownloadManager() {
            return downloadManager;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but all of them return the same manager.
        return new DownloadBinder();
    }

    /**
     * Downloads url into folder under the file name that ends name. isAudio and threads are
     * accepted for the callers' form; one connection is used.
     */
    public static void startDownload(Context context, String url, String folder, String name, boolean isAudio, int threads) {
        downloadManager.startDownload(url, folder, name);
        context.startService(new Intent(context, DownloadManagerService.class));
    }
}
