package fun.arts.ten.millions.ad.settings;

import android.app.Activity;

import fun.arts.ten.millions.ad.Banner;

/**
 * The Google ads object (Settings2.googleAds): an interstitial and a video, each a full-screen
 * local view. An ad is loaded as soon as it is asked for.
 */
public class AdSettings {
	private final Banner interstitial;
	private final Banner video;

	public AdSettings(Activity activity) {
		interstitial = new Banner(activity, "Реклама Google", true);
		video = new Banner(activity, "Видеореклама Google", true);
	}

	public boolean isInterstitialLoaded() {
		return true;
	}

	public void showInterstitial() {
		interstitial.show();
	}

	public boolean isVideoLoaded() {
		return true;
	}

	public void showVideo() {
		video.show();
	}
}
