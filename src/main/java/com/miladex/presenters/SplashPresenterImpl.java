/*
 * Runs the startup work behind the splash screen. getUser loads the user for a token, stores it
 * and reports it to AnalyticsManager, then updates the user's language when it differs from the
 * device's before calling getUserSuccess. getConfig stores two server feature flags in the
 * session. manageContacts syncs contacts through a ContactsManager that calls back into this
 * presenter, and each path ends in view.success(). Network failures go to the inherited
 * manageError.
 */
package com.miladex.presenters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.CallBack;
import com.miladex.callbacks.ContactsCallback;
import com.miladex.entities.ApiResponse;
import com.miladex.entities.AuthUser;
import com.miladex.entities.ConfigResponse;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.User;
import com.miladex.interactors.ConfigInteractor;
import com.miladex.interactors.ConfigInteractorImpl;
import com.miladex.interactors.GetUserInteractor;
import com.miladex.interactors.GetUserInteractorImpl;
import com.miladex.interactors.TrackInstallInteractor;
import com.miladex.interactors.TrackInstallInteractorImpl;
import com.miladex.interactors.UpdateUserInteractor;
import com.miladex.interactors.UpdateUserInteractorImpl;
import com.miladex.interactors.requests.UserRequest;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.views.SplashView;
import com.miladex.utils.AppUtils;
import com.miladex.utils.ContactsManager;

import java.util.ArrayList;

public class SplashPresenterImpl extends BasePresenter implements SplashPresenter, ContactsCallback {

    private SplashView view;
    private GetUserInteractor getUserInteractor;
    private TrackInstallInteractor trackInstallInteractor;
    private ConfigInteractor configInteractor;
    private UpdateUserInteractor updateUserInteractor;
    private SessionManager sessionManager;
    private final Navigator navigator;
    private ContactsManager contactsManager;


    public SplashPresenterImpl(SplashView view, Navigator navigator, Context context) {
        this(view, new GetUserInteractorImpl(context), new TrackInstallInteractorImpl(context), new ConfigInteractorImpl(context), new UpdateUserInteractorImpl(context), new SessionManager(context), navigator, context);
    }

    SplashPresenterImpl(SplashView view, GetUserInteractor getUserInteractor, TrackInstallInteractor trackInstallInteractor, ConfigInteractor configInteractor, UpdateUserInteractor updateUserInteractor, SessionManager sessionManager, Navigator navigator, Context context) {
        super(navigator, view);
        this.view = view;
        this.getUserInteractor = getUserInteractor;
        this.trackInstallInteractor = trackInstallInteractor;
        this.configInteractor = configInteractor;
        this.updateUserInteractor = updateUserInteractor;
        this.sessionManager = sessionManager;
        this.navigator = navigator;
        // ContactsManager receives this presenter as its ContactsCallback, so sync results come
        // back through onErrorContacts and onSuccessContacts.
        contactsManager = new ContactsManager(navigator, context, this);
    }

    @Override
    public void trackInstall() {
        // A successful install track needs no action; only failures are passed to manageError.
        trackInstallInteractor.execute(new CallBack<ApiResponse<Boolean>>() {
            @Override
            public void success(ApiResponse<Boolean> result) {
            }

            @Override
            public void failure(Throwable exception) {
                manageError(exception);
            }
        });
    }

    @Override
    public void execute() {

    }

    @Override
    public void setView(SplashView view) {

    }

    @Override
    public void openMainActivity(Activity activity, ImageView imageView) {
        navigator.openMainScreen(activity, imageView);
    }

    @Override
    public void openHomeActivity() {
        navigator.openHomeScreen();
    }

    @Override
    public void getUser(String token) {
        getUserInteractor.execute(token, new CallBack<ApiResponse<AuthUser>>() {
            @Override
            public void success(ApiResponse<AuthUser> result) {
				// A null result, data or user skips storage and analytics entirely and reports
				// view.failure().
				if(result != null && result.getData() != null && result.getData().getUser() != null) {
					sessionManager.storeUserData(result.getData().getUser());
                    AnalyticsManager.setPeopleProperties(result.getData().getUser());
                    AnalyticsManager.setAlias(result.getData().getUser().getId());

                    // Super properties are registered only when the user has a non-null source.
                    if(result.getData().getUser().getSource() != null) {
                        AnalyticsManager.registerSuperProperties(result.getData().getUser().getSource());
                    }

                    String language = AppUtils.getLanguageFromDevice();

					// The comparison ignores case, so "ES" against "es" counts as equal and
					// reaches getUserSuccess without an update. A null user language never
					// matches, so it triggers updateUser.
					if(language.equalsIgnoreCase(result.getData().getUser().getLanguage())) {
						view.getUserSuccess();
					} else {
                        updateUser(language);
					}
				} else {
					view.failure();
				}
            }

            @Override
            public void failure(Throwable exception) {
                manageError(exception);
            }
        });
    }

    /**
     * Sends only the language. The stored user is replaced by the one returned, and getUserSuccess
     * follows; a null result or null data reports failure instead.
     */
    public void updateUser(String language) {
        UserRequest userRequest = new UserRequest();
        userRequest.setLanguage(language);
        updateUserInteractor.execute(userRequest, new CallBack<ApiResponse<User>>() {
            @Override
            public void success(ApiResponse<User> result) {
                if(result != null && result.getData() != null) {
                    sessionManager.storeUserData(result.getData());
                    view.getUserSuccess();
                } else {
                    view.failure();
                }
            }

            @Override
            public void failure(Throwable exception) {
                Log.i("revival", "FAIL");
                manageError(exception);
            }
        });
    }

    @Override
    public void manageContacts() {
        getContacts();
    }

    @Override
    public void getConfig() {
        configInteractor.execute(sessionManager.getToken(), new CallBack<ApiResponse<ConfigResponse>>() {
            @Override
            public void success(ApiResponse<ConfigResponse> response) {
                // When data and config are present, the two flags are stored and the view is not
                // called at all; when either is missing, the view gets failure().
                if (response.getData() != null && response.getData().getConfig() != null) {
                    sessionManager.enabledInfluencers(response.getData().getConfig().isInfluencers());
                    sessionManager.autopostFacebook(response.getData().getConfig().isAutopostFacebook());
                } else {
                    view.failure();
                }
            }

            @Override
            public void failure(Throwable exception) {
                manageError(exception);
            }
        });
    }

    /**
     * Without accepted contacts permission the sync is skipped and the splash continues at once.
     * Otherwise view.success() waits for the sync to end, in onSuccessContacts or onErrorContacts.
     */
    private void getContacts() {
        if (sessionManager.isPermissionsContactsAccepted()) {
            contactsManager.manageContacts();
        } else {
            view.success();
        }
    }

    /**
     * The error message is ignored, and startup continues exactly as on success.
     */
    @Override
    public void onErrorContacts(String message) {
        view.success();
    }

    /**
     * The synced list is not used here; reaching the callback is enough to let the splash
     * continue.
     */
    @Override
    public void onSuccessContacts(ArrayList<ContactUserPhone> newList) {
        view.success();
    }

    @Override
    public boolean checkPlayServices(Activity activity) {
        // Returns true only for ConnectionResult.SUCCESS. A non-recoverable error also finishes
        // the activity, while a recoverable one just returns false and leaves the activity
        // running.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i("revival", "This device is not supported.");
                activity.finish();
            }
            return false;
        }
        return true;
    }
}
