// Stand-in for the AdMob reward item (Google Mobile Ads).
package app.crypto.bitslice;

/**
 * What a watched rewarded video grants.
 */
public class AdMobReward {

    private final String type;
    private final int amount;

    public AdMobReward(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
