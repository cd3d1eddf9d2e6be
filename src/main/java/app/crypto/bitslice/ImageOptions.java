/*
 * Holds drawable ids and a target size for ImageLoader, where 0 means none. Each setter returns
 * this for chaining, and defaults resets this same object.
 */
package app.crypto.bitslice;

/**
 * What ImageLoader shows while loading and on failure, and the size to scale to.
 */
public class ImageOptions {

    int placeholderId;
    int errorId;
    int width;
    int height;

    /**
     * Back to no placeholder, no error drawable and the image's own size.
     */
    public ImageOptions defaults() {
        placeholderId = 0;
        errorId = 0;
        width = 0;
        height = 0;
        return this;
    }

    public ImageOptions placeholder(int drawableId) {
        placeholderId = drawableId;
        return this;
    }

    public ImageOptions error(int drawableId) {
        errorId = drawableId;
        return this;
    }

    public ImageOptions resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }
}
