package com.miladex.gcm;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.miladex.notifications.NotificationsManager;

/**
 * Receives the pushes sent to this device and hands each one's data to NotificationsManager, which
 * shows it as a system notification or, for a comment on the open chat, refreshes that chat.
 */
public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.v("revival", "onMessageReceived from " + from);
        new NotificationsManager().showNotification(data, this);
    }
}
