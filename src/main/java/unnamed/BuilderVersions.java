package unnamed;

import android.net.Uri;

import com.mad.provider.MadProvider;

/** The builder version table; its URI is built on first use, once MadProvider has set the authority. */
public final class BuilderVersions {

    public static final Uri contentUri = Uri.parse("content://" + MadProvider.authority + "/builder");
}
