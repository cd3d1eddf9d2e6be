// Stand-in for the ad SDK's native ad image: a drawable, its uri and its scale.
package app.crypto.bitslice;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeAdImage implements NativeAdImageInterface {
    final Drawable drawable;
    final Uri uri;
    final double scale;

    public NativeAdImage(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }
}
