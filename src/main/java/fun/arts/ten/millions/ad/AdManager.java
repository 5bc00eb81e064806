package fun.arts.ten.millions.ad;

import fun.arts.ten.millions.MainActivity;

/**
 * Shows the menu ad in the game's banner. Local: nothing is fetched. The ad-free edition shows
 * none.
 */
public class AdManager {
	private final Banner banner;

	public AdManager(Banner banner) {
		this.banner = banner;
	}

	public void showAd() {
		if (MainActivity.canShowAds()) {
			banner.show();
		}
	}

	public void hideAd() {
		banner.hide();
	}

	/**
	 * Back on the menu the old ad goes; showAd brings a new one after the startup messages.
	 */
	public void onMenuShown() {
		banner.reset();
	}

	public void onStop() {
		banner.hide();
	}
}
