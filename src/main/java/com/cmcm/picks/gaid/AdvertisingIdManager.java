/*
 * Reads the device's advertising ID and limit-ad-tracking flag from the Play services advertising
 * ID service over a raw Binder connection. fetchAdvertisingId binds the service on a background
 * thread and turns the binder into an AdIdServiceInterface through asInterface. It then makes both
 * calls, unbinds, and stores the results in the singleton only when a non-empty ID came back.
 * AdIdServiceProxy encodes each call as a Parcel transaction against the remote binder. Until a
 * fetch succeeds, getAdvertisingId returns the empty string.
 */
package com.cmcm.picks.gaid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cmcm.adsdk.CMAdManager;

public class AdvertisingIdManager {
    private static AdvertisingIdManager instance = null;
    private String advertisingId = "";
    private boolean limitAdTracking = false;

    // Binds to the Play services advertising ID service; null when the Play Store is missing or binding fails.
    static AdIdServiceConnection bindAdvertisingService(Context adSContext) {
        AdIdServiceConnection obj;
        try {
            // getPackageInfo throws when the Play Store package is not installed, and the outer
            // catch turns that into null.
            adSContext.getPackageManager().getPackageInfo("com.android.vending", 0);
            try {
                obj = new AdIdServiceConnection();
                Intent service = new Intent("com.google.android.gms.ads.identifier.service.START");
                service.setPackage("com.google.android.gms");
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if needed; a false
                // return means nothing was bound.
                if (adSContext.bindService(service, obj, 1)) {
                    return obj;
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception e2) {
            return null;
        }
    }

    // Wraps the binder in a proxy unless it already implements the service interface.
    public static IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // A binder in the same process can return its local implementation, which is used directly
        // only if it is the expected interface type.
        if (localInterface == null || !(localInterface instanceof AdIdServiceInterface)) {
            return new AdIdServiceProxy(iBinder);
        }
        return localInterface;
    }

    private AdvertisingIdManager() {
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void fetchAdvertisingId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adId = "";
                boolean isLimited = false;
                Context context = CMAdManager.getContext();
                AdIdServiceConnection connection = AdvertisingIdManager.bindAdvertisingService(context);
                if (connection != null) {
                    try {
                        // The cast holds because asInterface returns either a proxy or an object
                        // already checked as AdIdServiceInterface. A null binder yields null
                        // instead, and the resulting exception is caught below.
                        AdIdServiceInterface adIdServiceInterface = (AdIdServiceInterface) AdvertisingIdManager.asInterface(connection.getBinder());
                        adId = adIdServiceInterface.getAdvertisingId();
                        isLimited = adIdServiceInterface.isLimitAdTrackingEnabled(false);
                    } catch (Exception e) {
                    } finally {
                        try {
                            // Unbinding in finally releases the connection whether or not the
                            // calls succeeded.
                            context.unbindService(connection);
                        } catch (Exception e2) {
                        }
                    }
                    // An empty ID, left by a failed call, keeps the previously stored values
                    // instead of overwriting them.
                    if (!TextUtils.isEmpty(adId)) {
                        synchronized (AdvertisingIdManager.this) {
                            AdvertisingIdManager.this.advertisingId = adId;
                            AdvertisingIdManager.this.limitAdTracking = isLimited;
                        }
                    }
                }
            }
        }).start();
    }

    public static AdvertisingIdManager getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdManager();
        }
        return instance;
    }

    private static class AdIdServiceProxy implements AdIdServiceInterface {
        private IBinder remote;

        AdIdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Sends transaction code 1 with the interface token and no arguments;
                // readException rethrows any exception the service reported before the string is
                // read.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public boolean isLimitAdTrackingEnabled(boolean z) throws RemoteException {
            boolean result = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean argument travels as an int, 1 for true and 0 for false.
                data.writeInt(z ? 1 : 0);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply int means tracking is limited, while any exception during the
                // transaction yields false.
                if (reply.readInt() == 0) {
                    result = false;
                }
                return result;
            } catch (Exception e) {
                return false;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
