package unnamed;

import android.net.Uri;

import com.mad.provider.MadProvider;

/** The ormma_bridge version table; its URI is built on first use, once MadProvider has set the authority. */
public final class OrmmaBridgeVersions {

    public static final Uri contentUri = Uri.parse("content://" + MadProvider.authority + "/ormma_bridge");
}
