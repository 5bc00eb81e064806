/*
 * Holds the game's settings and flags as static fields shared by the whole process. Physics and
 * the current presenter index are saved in MainActivity.instance.prefs: each getter reads the
 * value once and caches it, and each setter writes with commit. today() builds a day key that
 * checkEveryDay compares with the saved daily-ad day to set everyDay. Every method here that
 * touches prefs or system services needs MainActivity.instance to be set first.
 */
package fun.arts.ten.millions;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

import fun.arts.ten.millions.ad.settings.AdSettings;

public class Settings2 {
	
	public static boolean soundEnabled = true; 
	public static boolean musicEnabled = true;
	public static boolean vibrationEnabled = true;
	
	public static boolean tutorialShown = false;
	public static boolean adsDisabled = false;
	public static boolean rated = false;
	public static boolean bought = false;
	public static boolean newYearShown = false;
	public static boolean songWordShown = false;
	public static boolean linesAdShown = false;
	
	/**
	 * A Boolean, so that null can mean "not read yet". A first read with no saved value gives
	 * true.
	 */
	private static Boolean physicsOn = null;
	
	public static int coinsCount = 0;
	
	public static int betIndex = 0;
	/**
	 * -1 means the value has not been loaded from prefs yet. getLeadingMan then loads it, with a
	 * default of 0.
	 */
	public static int leadingMan = -1;
	public static long lastGameTime = -1;
	public static int selectedLevel = -1;
	public static int lastBox = -1;
	public static int adShownCount = 0;

	public static int installCount = 0;

	public static AdSettings googleAds;

	/**
	 * Ad switches, with the defaults the remote config gives their keys ("adbuddiz", "mobfox",
	 * "admob", "banner_highscore").
	 */
	public static boolean adBuddizEnabled = true;
	public static boolean networkAdsEnabled = true;
	public static boolean googleEnabled = false;
	public static boolean googleVideoEnabled = false;
	public static boolean bannerOnScores = false;
	public static boolean videoRequested = false;
	/**
	 * true when the day has changed since the last daily ad; checkEveryDay sets it, and the day is
	 * saved under PREF_DAILY_AD_DAY when the full-screen ad is tried, whether or not it shows.
	 */
	public static boolean everyDay = false;
	public static String PREF_DAILY_AD_DAY = "dailyAdDay";

	public static int lastScore = 0;
	public static boolean levelReached = false;
	public static boolean finalLevelReached = false;
	
	public static void setPhysicsOn(boolean flag) {
		physicsOn = flag;
		MainActivity.instance.prefs.edit().putBoolean(MainActivity.PREF_PHYSICS_ON, flag).commit();
	}

	public static boolean isPhysicsOn() {
		if (physicsOn == null) {
			physicsOn = MainActivity.instance.prefs.getBoolean(MainActivity.PREF_PHYSICS_ON, true);
		}
		return physicsOn;
	}
	
	public static void setLeadingMan(int leadingMan) {
		Settings2.leadingMan  = leadingMan;
		MainActivity.instance.prefs.edit().putInt(MainActivity.PREF_CURRENT_LEADING_MAN, Settings2.leadingMan).commit();
	}
	
	public static int getLeadingMan() {
		if (leadingMan == -1) {
			leadingMan = MainActivity.instance.prefs.getInt(MainActivity.PREF_CURRENT_LEADING_MAN, 0);
		}
		return leadingMan;
	}
	
	/**
	 * Moves between 0 and 1 and saves the result: 0 becomes 1, and 1 becomes 2, which wraps to 0.
	 */
	public static int nextLeadingMan() {
		int man = getLeadingMan();
		man++;
		if (man == 2) man = 0;
		setLeadingMan(man);
		return man;
	}

	public static int today() {
		Calendar c = Calendar.getInstance();
		// Day 45 of a year Y gives Y*1000+45. DAY_OF_YEAR is at most 366, so two different days
		// never give the same key.
		return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
	}

	public static void checkEveryDay() {
		// With no saved day the default 0 never equals today(), so the first check sets everyDay
		// to true.
		everyDay = MainActivity.instance.prefs.getInt(PREF_DAILY_AD_DAY, 0) != today();
	}

	public static boolean isNetworkConnected() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) MainActivity.instance.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network, not only when one is present but
		// disconnected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
