package app.crypto.bitslice;

/** How the player fits the video into its view. */
public enum ScaleType {
    /** The whole video, centred, keeping its aspect ratio. */
    FIT_CENTER
}
