// Stand-in for the ad SDK's public video controller, which holds the internal VideoController.
package app.crypto.bitslice;

public class VideoControllerHolder {
    private final VideoController videoController;

    public VideoControllerHolder(VideoController videoController) {
        this.videoController = videoController;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
