// Stand-in for the LuckyBox engine's request type: the placement a box was asked for.
package app.crypto.bitslice;

/**
 * A request for a lucky box at one placement.
 */
public class LuckyBoxRequest {

    private final String placementId;

    public LuckyBoxRequest(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
