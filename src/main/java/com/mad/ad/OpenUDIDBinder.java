package com.mad.ad;

import android.content.SharedPreferences;
import android.os.Binder;

import java.security.SecureRandom;

/** Hands out this device's OpenUDID: a random 64-bit hex id made once and kept in the service's preferences. */
public class OpenUDIDBinder extends Binder {

    private final OpenUDIDService service;

    OpenUDIDBinder(OpenUDIDService service) {
        this.service = service;
    }

    public String getOpenUDID() {
        SharedPreferences prefs = service.getSharedPreferences("openudid", 0);
        String id = prefs.getString("openudid", null);
        if (id == null) {
            id = Long.toHexString(new SecureRandom().nextLong());
            prefs.edit().putString("openudid", id).commit();
        }
        return id;
    }
}
