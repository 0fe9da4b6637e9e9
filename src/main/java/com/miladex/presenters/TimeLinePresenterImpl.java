/*
 * Drives the timeline screen: it fetches the signed-in user's revivals through a timeline
 * interactor and hands them to the view, sends item and profile taps to the navigator, and
 * registers the device's GCM push token with the server. The session manager is state shared by
 * all of this: it supplies the auth token and user id, and it stores the push token and whether it
 * was sent. Token registration runs on a background thread, where refreshAllTokens obtains and
 * stores the token and then updateGCMToken sends it with the device's Android ID and reports it to
 * analytics.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.iid.InstanceID;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.CallBack;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.Revival;
import com.miladex.entities.TimeLineResponse;
import com.miladex.interactors.AddDeviceInteractor;
import com.miladex.interactors.AddDeviceInteractorImpl;
import com.miladex.interactors.TimeLineInteractor;
import com.miladex.interactors.TimeLineInteractorImpl;
import com.miladex.interactors.requests.AddDeviceRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.TimeLineView;
import com.miladex.utils.ContactsManager;
import com.miladex.utils.StringUtils;

import java.io.IOException;

public class TimeLinePresenterImpl extends BasePresenter implements TimeLinePresenter {

    private TimeLineInteractor timeLineInteractor;
    private AddDeviceInteractor addDeviceInteractor;
    private ContactsManager contactsManager;
    /**
     * Only the Activity constructor sets this. When the presenter is built through the Context
     * constructor it stays null, and onClickItem passes null as the activity.
     */
    private Activity activity;
    private final Navigator navigator;

    private TimeLineView view;
    private SessionManager sessionManager;


    public TimeLinePresenterImpl(TimeLineView view, Navigator navigator, Activity activity) {
        this(view, new TimeLineInteractorImpl(activity), new AddDeviceInteractorImpl(activity), navigator, activity);
        this.activity = activity;
    }

    public TimeLinePresenterImpl(TimeLineView view, Navigator navigator, Context context) {
        this(view, new TimeLineInteractorImpl(context), new AddDeviceInteractorImpl(context), navigator, context);
    }

    /**
     * Both public constructors end here with default interactors, and passing them in lets callers
     * in this package supply their own. Each presenter creates its own SessionManager from the
     * context.
     */
    TimeLinePresenterImpl(TimeLineView view, TimeLineInteractor timeLineInteractor, AddDeviceInteractor addDeviceInteractor , Navigator navigator, Context context) {
        super(navigator, view);
        this.view = view;
        this.addDeviceInteractor = addDeviceInteractor;
        this.navigator = navigator;
        this.timeLineInteractor = timeLineInteractor;
        sessionManager = new SessionManager(context);
    }

    @Override
    public void getData(boolean showLoading) {

        String token = sessionManager.getToken();
        if(showLoading) {
            view.showLoading();
        }
        timeLineInteractor.execute(token, new CallBack<ApiResponse<TimeLineResponse>>() {
            @Override
            public void success(ApiResponse<TimeLineResponse> result) {

                view.hideLoading();

                if(result != null) {
                    Log.i("revival", "RESPONSE: " + result.toString());
                } else {
                    Log.i("revival", "RESPONSE error server");
                }
                // A null response or null data still goes to the view, as an empty
                // TimeLineResponse, rather than leaving the previous list on screen.
                if(result != null && result.getData() != null) {
                    view.setAllRevivals(result.getData());
                } else {
                    view.setAllRevivals(new TimeLineResponse());
                }

            }

            @Override
            public void failure(Throwable error) {
                view.hideLoading();
                manageError(error);
            }
        });



    }


    @Override
    public void setView(TimeLineView view) {

    }



    @Override
    public void onClickItem(View view, Revival item, ImageView sharedElement) {

        // The state match ignores case, so "PENDING" and "pending" both open the chat screen. Any
        // other state opens the revival screen with a shared-element transition and "timeline" as
        // its source tag.
        if(item.getState().equalsIgnoreCase("pending")) {
            navigator.openRevivalChatRevivalScreen(item);
        } else {
            navigator.openRevivalScreen(activity, sharedElement, item, "timeline");
        }

    }

    @Override
    public void openProfile(String userId) {

        // The signed-in user's numeric id is compared as text with the tapped id, so tapping one's
        // own avatar does nothing: with id 42, openProfile("42") is ignored and openProfile("7")
        // opens user 7.
        if(!String.valueOf(sessionManager.getUserData().getId()).equalsIgnoreCase(userId)) {

            navigator.openUserProfileScreen(userId);

        }



    }

    @Override
    public void getGCMToken(Context context) {
        if (sessionManager.isLoggedIn()) {
            refreshAllTokens(context);
        }
    }

    @Override
    public void refreshAllTokens(final Context context) {
        Log.d("revival", "refreshAllTokens");
        // InstanceID.getToken blocks on network I/O, so the work runs on a new plain thread, and
        // each call starts another one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("revival", "run");

                String GCMToken, message;

                try {
                    InstanceID instanceID = InstanceID.getInstance(context);
                    GCMToken = instanceID.getToken(context.getString(R.string.gcm_defaultSenderId), "GCM");
                    message = "GCM Token OK";
                    // The token is saved locally before the server call, so it is kept even if
                    // registration fails. An IOException skips both steps and is only logged.
                    sessionManager.storeGCMToken(GCMToken);
                    updateGCMToken(context, GCMToken);
                } catch (IOException e) {
                    message = "GCM Token ERROR | MESSAGE: " + e.getMessage();
                }

                Log.d("revival", "INSTANCE ID: " + InstanceID.getInstance(context).getId());
                Log.d("revival", "" + message);
            }
        }).start();
    }

    private void updateGCMToken(Context context, String GCMToken) {
        AddDeviceRequest request = new AddDeviceRequest();

        request.setToken(sessionManager.getToken());
        request.setDeviceId(GCMToken);

        // ANDROID_ID may be null or empty; in that case the request is sent without a uid.
        String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if(!StringUtils.isNullOrEmpty(uid)) {
            request.setUid(uid);
        }

        addDeviceInteractor.execute(request, new CallBack<ApiResponse<Boolean>>() {

            @Override
            public void success(ApiResponse<Boolean> result) {
                // The token is marked as sent only when the response is successful, has data and
                // that data is true. A false flag, missing data, a null response or a transport
                // error all call view.failure instead.
                if(result != null && result.getData() != null && result.isSuccess()) {
                    if(result.getData()) {
                        sessionManager.storeGCMTokenSended(true);
                    } else {
                        view.failure();
                    }
                } else {
                    view.failure();

                }
            }

            @Override
            public void failure(Throwable error) {
                view.failure();
            }
        });

        // This runs right after the request is dispatched, not in its callback, so analytics
        // receives the token whether or not the server accepts it.
        AnalyticsManager.addPushDeviceToken(String.valueOf(sessionManager.getUserData().getId()), GCMToken);

    }




}
