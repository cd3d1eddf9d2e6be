// Stand-in for the ad SDK's image of a unified native ad.
package app.crypto.bitslice;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ImageSource {
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;

    public ImageSource(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Uri getUri() {
        return uri;
    }

    public double getScale() {
        return scale;
    }
}
