package com.mad.ad;

import android.os.Bundle;

import java.util.List;

import unnamed.AdData;
import unnamed.BannerData;
import unnamed.BaseAdActivity;

/**
 * The InterstitialActivity class represent a MAD interstitial ad
 */
public final class InterstitialActivity extends BaseAdActivity {

    /** The Constant TAG */
    private final static String TAG = InterstitialActivity.class.getSimpleName();

    /** The timeout */
    Long timeout = 5 * 1000L;

    private Boolean openInBrowser = true;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is installed in onCreate so it is in place before onStart loads the ad.
        webView.setWebViewClient(new AdWebViewClient(this));
    }

    @Override
    protected final void onStart() {
        super.onStart();

        List<AdData> adlist;
        Bundle extras = getIntent().getExtras();

        // getting bundle item from the intent
        if (extras != null) {
            BannerData dataObj =
                    (BannerData) extras.getSerializable("banner_to_load");

            // getting Boolean value for openInBrowser and if null assign it true,
            // indicating to open links in the external browser, if not openInBrowser
            // then open links in same webview
            openInBrowser = (Boolean) extras.get("browser");
            if (openInBrowser == null) {
                openInBrowser = true;
            }

            // Set before loadAd so links in the ad follow this choice.
            webView.setOpenInBrowser(openInBrowser);

            // getting ad list to loads from intent
            adlist = dataObj.getAds();
            // Only a list with exactly one ad is shown; otherwise the web view stays empty.
            if (adlist.isEmpty() || adlist.size() != 1) {
                return;
            }
            AdData loadData = adlist.get(0);
            webView.loadAd(loadData);
        }
    }


    /**
     * super is not called, so the back key never closes the interstitial.
     */
    @Override
    public final void onBackPressed() {
        // Disabling back button
    }

}
