/*
 * Holds a server answer's ads as a serializable list, so it can travel as an Intent extra.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A server answer: the ads it holds. */
public class BannerData implements Serializable {

    private final ArrayList<AdData> ads;

    /**
     * Copies the given list. getAds hands back that copy itself, not a new one.
     */
    public BannerData(List<AdData> ads) {
        this.ads = new ArrayList<AdData>(ads);
    }

    public List<AdData> getAds() {
        return ads;
    }
}
