/*
 * Logs the device into PlayFab with its Android ID, then loads title data as a string map, copying
 * selected flags into Settings2 fields and one string into the activity's preferences. The lazily
 * created singleton holds the activity from login and the latest config map.
 * loginWithAndroidDeviceIDAsync must therefore run before getTitleDataAsync succeeds, because
 * parseConfig writes preferences through that activity. Each request's task runs on a newly
 * started thread.
 */
package com.bellavo;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import fun.arts.ten.millions.Settings2;
import fun.arts.ten.millions.ad.AdListener;

import java.util.Map;

public class PlayFabManager {
    private static PlayFabManager instance = null;
    private Map<String, String> config;
    private Activity context;

    /**
     * Creates the instance on the first call; the constructor also sets the global title id that
     * login copies into its request.
     */
    public static PlayFabManager get() {
        if (instance == null) {
            instance = new PlayFabManager();
        }
        return instance;
    }

    private PlayFabManager() {
        PlayFabSettings.TitleId = "YOUR_TITLE_ID";
    }

    public void loginWithAndroidDeviceIDAsync(Activity context2, PlayFabCallback<PlayFabClientModels.LoginResult> callback) {
        this.context = context2;
        PlayFabClientModels.LoginWithAndroidDeviceIDRequest request = new PlayFabClientModels.LoginWithAndroidDeviceIDRequest();
        request.TitleId = PlayFabSettings.TitleId;
        // The secure Android ID identifies the device, and CreateAccount makes PlayFab create an
        // account for it on first login.
        request.AndroidDeviceId = Settings.Secure.getString(context2.getContentResolver(), "android_id");
        request.CreateAccount = true;
        new Thread(PlayFabClientAPI.LoginWithAndroidDeviceIDAsync(request, callback)).start();
    }

    public void getTitleDataAsync(final AdListener listener) {
        new Thread(PlayFabClientAPI.GetTitleDataAsync(new PlayFabClientModels.GetTitleDataRequest(), new PlayFabCallback<PlayFabClientModels.GetTitleDataResult>() {
            @Override
            public void onSuccess(PlayFabClientModels.GetTitleDataResult value) {
                // Config is parsed before the listener is told, so onConfigLoaded sees the updated
                // Settings2 values.
                PlayFabManager.this.parseConfig(value);
                listener.onConfigLoaded();
            }

            @Override
            public void onError(PlayFabErrors.PlayFabError e) {
                Log.d("PLAYFAB", "log in error=" + e.errorMessage);
            }
        })).start();
    }

    private String getString(String name, String def) {
        if (this.config.containsKey(name)) {
            return this.config.get(name);
        }
        return def;
    }

    private int getInt(String name, int def) {
        if (this.config.containsKey(name)) {
            return Integer.parseInt(this.config.get(name));
        }
        return def;
    }

    private boolean getBoolean(String name, boolean def) {
        if (this.config.containsKey(name)) {
            // Only the exact lowercase string "true" gives true; "True" or "1" give false.
            return this.config.get(name).equals("true");
        }
        return def;
    }

    private void parseConfig(PlayFabClientModels.GetTitleDataResult result) {
        this.config = result.Data;
        Settings2.soundEnabled = getBoolean("adbuddiz", true);
        Settings2.vibrationEnabled = getBoolean("mobfox", true);
        Settings2.appodealEnabled = getBoolean("appodeal", false);
        Settings2.musicEnabled = getBoolean("admob", false);
        Settings2.mobileCoreEnabled = getBoolean("mobilecore", false);
        Settings2.appodealVideoEnabled = getBoolean("appodeal_video", false);
        Settings2.bannerHighscoreEnabled = getBoolean("banner_highscore", false);
        Settings2.nonScippableVideoEnabled = getBoolean("use_non_scippable_video", false);
        String disabledNetworks = getString("disable_networks", "admob,inmobi");
        Log.d("Ads", "disableNetworks=" + disabledNetworks);
        // Writes the list to this activity's private preferences synchronously via commit, for
        // example the default "admob,inmobi" when the key is absent.
        this.context.getPreferences(0).edit().putString("disable_networks", disabledNetworks).commit();
    }
}
