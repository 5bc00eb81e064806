package unnamed;

import android.content.Context;

/** Screen and resource helpers of the SDK. */
public final class Utils {

    private Utils() {
    }

    /** The display density (1 at 160 dpi). */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Root folder of the SDK's images among the Java resources of the app's jar (no leading slash). */
    public static String baseDir(Context context) {
        return "mad";
    }
}
