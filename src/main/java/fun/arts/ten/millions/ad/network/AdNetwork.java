package fun.arts.ten.millions.ad.network;

import fun.arts.ten.millions.MainActivity;
import fun.arts.ten.millions.ad.Banner;

/**
 * The third ad source of the records screen: a full-screen local view on the current activity.
 * An ad is there as soon as it is asked for.
 */
public class AdNetwork {
	private static AdNetwork instance;
	private final MainActivity activity;
	private final Banner view;

	private AdNetwork(MainActivity activity) {
		this.activity = activity;
		view = new Banner(activity, "Реклама сети", true);
	}

	public static AdNetwork getInstance() {
		if (instance == null || instance.activity != MainActivity.instance) {
			instance = new AdNetwork(MainActivity.instance);
		}
		return instance;
	}

	public boolean tryShow() {
		view.show();
		return true;
	}
}
