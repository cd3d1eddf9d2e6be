/*
 * Streams an HTTP GET into a file on a new thread, using the shared OkHttpClient. Outcomes go
 * through a main-Looper Handler, which also sets finished or error, so state changes and listener
 * calls stay on the main thread. setListener replays a stored outcome, which lets a screen attach
 * after the download has ended.
 */
package app.crypto.bitslice;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One file download. It runs on its own thread; the listener hears progress, finish and error on
 * the main thread, and a listener set after the end hears the outcome at once.
 */
public class DownloadTask {

    public interface DownloadTaskListener {
        void onProgressUpdate(DownloadTask task, long done, long total);

        void onFinish(DownloadTask task);

        void onError(DownloadTask task, int error);
    }

    /**
     * Error code for an I/O failure; an HTTP failure reports its status code.
     */
    private static final int ERROR_IO = -1;


    private final String url;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadTaskListener listener;
    /**
     * Set on the main thread by report; error stays null unless a failure is reported.
     */
    private boolean finished;
    private Integer error;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Call on the main thread.
     */
    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
        // Replays a stored outcome at once, so a listener set after the end still hears it;
        // earlier progress updates are not replayed.
        if (finished) {
            listener.onFinish(this);
        } else if (error != null) {
            listener.onError(this, error);
        }
    }

    /**
     * Returns at once; the download runs on a new thread.
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        try (Response response = ApiClient.client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status such as 404 is reported with its code, and no file is written.
            if (!response.isSuccessful()) {
                report(false, response.code());
                return;
            }
            // Creates missing parent folders, since a path such as the one from StorageUtils is
            // only named there, not created.
            file.getParentFile().mkdirs();
            // OkHttp gives -1 when the length is unknown, and that -1 reaches onProgressUpdate as
            // total.
            final long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Copied to a final local so that each posted Runnable reports the count at
                    // its own read; one update is posted per read of up to 8192 bytes.
                    final long doneSoFar = done;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onProgressUpdate(DownloadTask.this, doneSoFar, total);
                            }
                        }
                    });
                }
            }
            // Reached only after both streams have closed without error, so onFinish means the
            // whole body was written.
            report(true, 0);
        } catch (Exception e) {
            // Any exception, including a failed write or a dropped connection, is reported as
            // ERROR_IO.
            report(false, ERROR_IO);
        }
    }

    private void report(final boolean success, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    finished = true;
                } else {
                    error = code;
                }
                if (listener != null) {
                    if (success) {
                        listener.onFinish(DownloadTask.this);
                    } else {
                        listener.onError(DownloadTask.this, code);
                    }
                }
            }
        });
    }
}
