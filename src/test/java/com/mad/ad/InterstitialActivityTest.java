/*
 * Robolectric tests of InterstitialActivity, started with a BannerData extra and the browser flag
 * set. With exactly one ad, its markup goes into the web view, a link tap starts an ACTION_VIEW
 * intent, and back does not finish the activity. With two ads, nothing is loaded.
 */
package com.mad.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AdData;
import unnamed.BannerData;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    /**
     * Puts the ads under banner_to_load and sets browser to true. setup() takes the activity
     * through create, start and resume.
     */
    private static InterstitialActivity start(AdData... ads) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialActivity.class)
                .putExtra("banner_to_load", new BannerData(Arrays.asList(ads))).putExtra("browser", true);
        return Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
    }

    /**
     * The ad web view is looked up as the first child of the content frame.
     */
    private static AdWebView webView(InterstitialActivity activity) {
        return (AdWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsTheOneAdSendsLinksOutAndIgnoresBack() {
        InterstitialActivity activity = start(new AdData("<a href=\"http://127.0.0.1/go\">ad</a>"));
        AdWebView view = webView(activity);
        ShadowWebView web = shadowOf(view);
        assertEquals("<a href=\"http://127.0.0.1/go\">ad</a>", web.getLastLoadDataWithBaseURL().data);
        // Returning true means the web view does not load the link itself. Instead, the activity
        // hands the URL to an ACTION_VIEW intent, which is checked next.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1/go"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/go", opened.getDataString());
        // Back is ignored, so the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twoAdsLoadNothing() {
        InterstitialActivity activity = start(new AdData("a"), new AdData("b"));
        // Null means loadDataWithBaseURL was never called.
        assertNull(shadowOf(webView(activity)).getLastLoadDataWithBaseURL());
    }
}
