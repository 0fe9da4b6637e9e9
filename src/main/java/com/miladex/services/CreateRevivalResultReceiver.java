package com.miladex.services;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries CreateRevivalService's result back to the screen that started it, on the Handler's
 * thread, to the Receiver set on it.
 */
public class CreateRevivalResultReceiver extends ResultReceiver {

    private Receiver receiver;

    public CreateRevivalResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
