/*
 * into sets the placeholder, records the url for the view and queues a fetch on a two-thread pool.
 * The fetch downloads through the shared OkHttpClient, decodes and optionally scales the image. A
 * main-Looper Handler then sets the bitmap or the error drawable. The static requested map is
 * shared by all loaders and lets a late answer for a reused view be dropped.
 */
package app.crypto.bitslice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image over HTTP off the main thread, decodes it and sets it on the main thread. The
 * placeholder shows first and the error drawable on failure.
 */
public class ImageLoader {

    /**
     * At most two images download and decode at once; further calls wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The last url asked for each view, so a late answer for a recycled row is dropped.
     */
    private static final Map<ImageView, String> requested = new WeakHashMap<>();

    private String url;
    private ImageOptions options = new ImageOptions();

    private ImageLoader() {
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        // url and options are copied to finals, so later load or apply calls on this loader do not
        // change a request that is already queued.
        final String url = this.url;
        final ImageOptions options = this.options;
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        // Recorded on the caller's thread before queueing, so a later into on the same view
        // overwrites it.
        requested.put(view, url);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, options);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares by reference with the String instance this call stored. Once a
                        // later into on the view has stored a different instance, this answer is
                        // dropped and the entry is left for that call.
                        if (url != requested.get(view)) {
                            return;
                        }
                        // Removed once the answer is applied, so a finished view is no longer
                        // tracked.
                        requested.remove(view);
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (options.errorId != 0) {
                            view.setImageResource(options.errorId);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url, ImageOptions options) {
        try (Response response = ApiClient.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            InputStream stream = response.body().byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // Scaling needs both sizes above zero, so resize(200, 0) keeps the decoded size. The
            // bitmap is stretched to exactly width by height, so its aspect ratio is not kept.
            if (bitmap != null && options.width > 0 && options.height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
