/*
 * Responds to instance-ID token refreshes from Google Play services by delegating to a timeline
 * presenter's refreshAllTokens. onCreate fetches that presenter once, reusing the one registered
 * in PresenterHolder or else constructing one with the application context.
 */
package com.miladex.gcm;

import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.TimeLinePresenter;
import com.miladex.presenters.TimeLinePresenterImpl;

public class InstanceIDService extends InstanceIDListenerService {

    private TimeLinePresenter presenter;

    public TimeLinePresenter createPresenter() {
        TimeLinePresenter presenter = PresenterHolder.getInstance().getPresenter(TimeLinePresenter.class);
        if (presenter == null) {
            presenter = new TimeLinePresenterImpl(null, null, getApplicationContext());
        }
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("revival","onCreate");
        presenter = createPresenter();
    }

    @Override
    public void onTokenRefresh() {

        Log.v("revival","onTokenRefresh NEW TOKEN");
        // presenter is non-null here because Android runs onCreate before delivering this
        // callback.
        presenter.refreshAllTokens( getApplicationContext());
    }

}
