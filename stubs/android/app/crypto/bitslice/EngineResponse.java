// Stand-in for what the LuckyBox engine hands out: one box, a title and a message.
package app.crypto.bitslice;

/**
 * One lucky box: the placement it came from, its title and its message.
 */
public class EngineResponse {

    private final String placementId;
    private final String title;
    private final String message;

    public EngineResponse(String placementId, String title, String message) {
        this.placementId = placementId;
        this.title = title;
        this.message = message;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
