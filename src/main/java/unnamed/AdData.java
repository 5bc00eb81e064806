package unnamed;

import java.io.Serializable;

/** One ad: the markup the ad web view shows. */
public class AdData implements Serializable {

    /** The ad's HTML. */
    public final String markup;

    public AdData(String markup) {
        this.markup = markup;
    }
}
