/*
 * Opening screen that routes the user. On each resume it checks Play Services and records the
 * install once, along with any deferred Facebook app link. After a short delay it routes.
 * Logged-out users go to the main screen, with the logo passed along, and the splash closes
 * shortly after. For logged-in users, old invitations are pruned and the presenter loads the user
 * and the config. The presenter answers through SplashView: getUserSuccess moves on to contacts,
 * success opens home and finishes, and failure and showError show toasts on the UI thread.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.applinks.AppLinkData;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.ContactInvited;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.SplashPresenter;
import com.miladex.presenters.SplashPresenterImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.views.SplashView;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Initial transition screen of the app. Validates settings and navigates towards the correct activity
 */
public class SplashActivity extends BaseActivity implements SplashView {

    @Bind(R.id.logo)
    ImageView logo;

    private SplashPresenter presenter;
    private SessionManager sessionManager;
    /**
     * A single field handler, so that a later init can cancel routing queued by an earlier one.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        presenter = createPresenter();
        sessionManager = new SessionManager(this);
    }

    @Override
    protected void setToolbar() {

    }

    public SplashPresenter createPresenter() {
        SplashPresenter splashPresenter = PresenterHolder.getInstance().getPresenter(SplashPresenter.class);
        if (splashPresenter != null) {
            splashPresenter.setView(this);
        } else {
            splashPresenter = new SplashPresenterImpl(this, new Navigator(this), this);
        }
        return splashPresenter;
    }

    private void init() {
        sessionManager = new SessionManager(this);
        // Routing waits 500 ms so the splash stays on screen briefly; a routing still pending
        // from an earlier resume is dropped, so it runs once.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sessionManager.isLoggedIn()) {
                    AnalyticsManager.autoLogin();
                    manageContactsInvited();
                    presenter.getUser(sessionManager.getToken());
                    presenter.getConfig();
                } else {
                    presenter.openMainActivity(SplashActivity.this, logo);
                    closeSplashActivity();
                }
            }
        }, HALF_SECOND_IN_MILLIS);
    }

    private void manageContactsInvited() {
        final ArrayList<ContactInvited> newContactList = new ArrayList<>();
        final ArrayList<ContactInvited> invitationsSent = sessionManager.getInvitationsSent();
        for (ContactInvited ci : invitationsSent) {
            // Entries for which DateUtils.isOneDayDate returns true are dropped and the rest
            // replace the stored list. If none remain, an empty list is stored.
            if (!DateUtils.isOneDayDate(ci.getDate())) {
                newContactList.add(ci);
            }
        }
        sessionManager.storeInvitationSent(newContactList);
    }

    private void closeSplashActivity() {
        // A separate local handler, so removeCallbacksAndMessages in init cannot cancel this
        // close. finish runs 400 ms later, after the main screen has been opened.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }

    @Override
    public void success() {
        presenter.openHomeActivity();
        finish();
    }

    @Override
    public void failure() {
        // runOnUiThread lets this be called from any thread, since showing the toast and finishing
        // need the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.common_error_default_message));
                finish();
            }
        });
    }

    @Override
    public void getUserSuccess() {
        presenter.manageContacts();
    }

    @Override
    public void getPermissionContacts() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.checkPlayServices(this);
        // The flag is stored before tracking, so the install is tracked only while the stored flag
        // is unset, not on every resume.
        if (!sessionManager.getTrackInstall()) {
            sessionManager.storeTrackInstall();
            presenter.trackInstall();
            AppLinkData.fetchDeferredAppLinkData(this,
                    new AppLinkData.CompletionHandler() {
                        @Override
                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                            // Only a non-null deferred link sets the registration source; when
                            // there is none, nothing is stored.
                            if (appLinkData != null) {
                                SessionManager session = new SessionManager(getApplicationContext());
                                session.storeSourceRegister("facebook_ads");
                                AnalyticsManager.launchUrlFacebook(appLinkData);
                            }
                        }
                    });
        }
        // init runs on every resume, not only the first, so each resume schedules the delayed
        // routing again.
        init();
    }

    @Override
    public void showError(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastMessage(error);
            }
        });
    }
}
