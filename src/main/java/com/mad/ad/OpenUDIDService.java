/*
 * Bound service that logs each bind and returns a new OpenUDIDBinder built around this service
 * instance.
 */
package com.mad.ad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public final class OpenUDIDService extends Service {
    
    @Override
    public final IBinder onBind(Intent intent) {
        Log.d("OpenUDIDService", "onBind service");
        return new OpenUDIDBinder(this);
    }
    
}
