package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.mad.ad.AdWebView;

/** Base of the full-screen ad activities: one ad web view filling the screen. */
public class BaseAdActivity extends Activity {

    /** The web view that shows the ad. */
    protected AdWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new AdWebView(this);
        setContentView(webView);
    }
}
