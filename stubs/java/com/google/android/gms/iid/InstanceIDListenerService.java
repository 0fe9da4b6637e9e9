// Stand-in for Google Play services' com.google.android.gms.iid.InstanceIDListenerService
// (play-services-iid/gcm is not served here): a service that, when started (the manifest gives the
// subclass the intent filter com.google.android.gms.iid.InstanceID), tells the subclass that its
// registration tokens must be refreshed.
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
