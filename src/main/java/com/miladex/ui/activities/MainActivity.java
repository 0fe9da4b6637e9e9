/*
 * Runs the welcome screen. A play button swaps the logo for a streamed welcome video, and the
 * button text colours follow the playback position; the sign-up, sign-in and Facebook buttons lead
 * to registration, login or the social flow. onCreate either logs out and deletes notifications,
 * when launched with the clear-user extra, or records app-start analytics; either way it obtains a
 * LoginPresenter. While started, the activity is registered on the EventBus, so onResume's
 * ResetPassEvent reaches onEvent. The LoginView callbacks route Facebook and login results to the
 * presenters and toggle the loader and buttons.
 */
package com.miladex.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.events.ResetPassEvent;
import com.miladex.notifications.NotificationsManager;
import com.miladex.presenters.LoginPresenter;
import com.miladex.presenters.LoginPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.session.SessionManager;
import com.miladex.ui.views.LoginView;
import com.miladex.ui.widgets.CustomTextureView;
import com.miladex.utils.StringUtils;
import com.miladex.utils.dialogs.DialogCallback;
import com.miladex.utils.dialogs.DialogUtils;

import de.greenrobot.event.EventBus;

public class MainActivity extends SocialActivity implements LoginView {
    @Bind(R.id.sign_up)
    Button btn_sign_up;
    @Bind(R.id.sign_in)
    Button btn_sign_in;
    @Bind(R.id.video_view)
    CustomTextureView videoView;
    @Bind(R.id.button_facebook)
    Button btn_facebook;
    @Bind(R.id.play_video)
    ImageView playVideo;
    @Bind(R.id.simple_progress)
    ProgressBar simpleProgress;
    @Bind(R.id.container_logo)
    RelativeLayout containerLogo;

    /**
     * Playback position in whole seconds from the latest update tick; it is reset to 0 on pause
     * and on completion.
     */
    private int progressVideo;
    /**
     * Created on the UI thread, so the delayed progress ticks run there and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Number of seconds into the video after which the button text switches from white to the
     * primary colour.
     */
    private final int TIME_CHANGE_COLOR = 10;
    private LoginPresenter loginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setUpVideo();
        SessionManager sessionManager = new SessionManager(this);
        NotificationsManager notificationsManager = new NotificationsManager(this);
        loginPresenter = createLoginPresenter();
        // The clear-user extra marks arrival from a sign-out, so the session is wiped instead of
        // an app start being counted.
        if (isFromCloseSession()) {
            sessionManager.logout();
            notificationsManager.deleteNotifications();
        } else {
            // Passes whether this is the first start, then clears the flag so later launches
            // report false.
            AnalyticsManager.startWindow(sessionManager.isStoreStartFirstApp());
            sessionManager.storeStartFirstApp(false);
        }
        AnalyticsManager.reset();
    }

    private void setUpVideo() {
        playVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsManager.playVideo();
                simpleProgress.setVisibility(View.VISIBLE);
                hideView(containerLogo);
                // AlphaAnimation does not change visibility, so the final visibility is set
                // explicitly and holds once the fade ends.
                containerLogo.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                showView(videoView);

                try {
                    String link = getString(R.string.welcome_video_url);
                    Uri video = Uri.parse(link);
                    // Any exception while setting the source or preparing falls to the catch
                    // below, which hides the spinner and shows a toast.
                    videoView.setDataSource(getApplicationContext(), video);
                    videoView.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoView.start();
                            startPlayProgressUpdater();
                            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    boolean isInfoVideo = false;
                                    // Only the first-rendered-frame event hides the spinner and is
                                    // reported as handled; every other info code returns false.
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        simpleProgress.setVisibility(View.INVISIBLE);
                                        isInfoVideo = true;
                                    }
                                    return isInfoVideo;
                                }

                            });

                        }
                    });
                    videoView.onCompletion(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            completeVideo();
                        }
                    });


                } catch (Exception e) {
                    simpleProgress.setVisibility(View.INVISIBLE);
                    Toast.makeText(MainActivity.this, "Error connecting", Toast.LENGTH_SHORT).show();
                }

                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the video toggles pause and play; resuming restarts the update
                        // loop, because the loop stops reposting once playback is paused.
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            progressVideo = 0;
                        } else {
                            videoView.start();
                            startPlayProgressUpdater();
                        }
                    }
                });
            }
        });
    }

    /**
     * Restores the logo and the primary button colours; onPause also calls this to end playback
     * early.
     */
    private void completeVideo() {
        hideView(videoView);
        videoView.setVisibility(View.INVISIBLE);
        containerLogo.setVisibility(View.VISIBLE);
        showView(containerLogo);
        btn_sign_up.setTextColor(getResources().getColor(R.color.colorPrimary));
        btn_sign_in.setTextColor(getResources().getColor(R.color.colorPrimary));
        progressVideo = 0;
    }

    public void startPlayProgressUpdater() {
        if (videoView != null && videoView.getPositionVideo() != null) {
            // Integer division of milliseconds: at 10,999 ms progressVideo is 10 and the text
            // stays white, and at 11,000 ms it is 11 and the text turns primary.
            progressVideo = videoView.getPositionVideo() / 1000;
            if (progressVideo <= TIME_CHANGE_COLOR) {
                btn_sign_up.setTextColor(getResources().getColor(R.color.white));
                btn_sign_in.setTextColor(getResources().getColor(R.color.white));
            } else if (progressVideo > TIME_CHANGE_COLOR) {
                btn_sign_up.setTextColor(getResources().getColor(R.color.colorPrimary));
                btn_sign_in.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            // Reposts itself every 1000 ms only while playing, so the loop ends at the first tick
            // after a pause or completion.
            if (videoView.isPlaying()) {
                Runnable notification = new Runnable() {
                    @Override
                    public void run() {
                        startPlayProgressUpdater();
                    }
                };
                handler.postDelayed(notification, 1000);
            }
        }

    }


    private void showView(View v) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animate(v, animation);
    }

    private void hideView(View v) {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animate(v, animation);
    }

    private void animate(View v, AlphaAnimation animation) {
        // HALF_SECOND_IN_MILLIS comes from the parent class; showView and hideView both fade over
        // that span.
        animation.setDuration(HALF_SECOND_IN_MILLIS);
        v.startAnimation(animation);
    }

    @Override
    void onPermissionGrantedSuccess(String permissionName) {

    }

    @Override
    void onPermissionGrantedDenied(String permissionName) {

    }

    public LoginPresenter createLoginPresenter() {
        // A presenter already kept by PresenterHolder is reused with its view pointed at this
        // activity; otherwise a new LoginPresenterImpl is built.
        LoginPresenter presenter = PresenterHolder.getInstance().getPresenter(LoginPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new LoginPresenterImpl(this, this, new Navigator(this));
        }

        return presenter;
    }

    @Override
    protected void setToolbar() {

    }

    @OnClick(R.id.button_facebook)
    public void clickFacebook() {
        connectWithFacebook("register");
    }

    @OnClick(R.id.sign_up)
    public void clickSignUp() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.sign_in)
    public void clickSignIn() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On a normal resume a logged-in user leaves this screen. A ResetPassEvent with an empty
        // username is also posted, and onEvent ignores it because the name is empty.
        if (!isFromCloseSession()) {
            SessionManager sessionManager = new SessionManager(this);
            if (sessionManager.isLoggedIn()) {
                finish();
            }
            EventBus.getDefault().post(new ResetPassEvent(""));
        } else {
            // After a sign-out, create is called on the inherited presenter instead.
            presenter.create();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop limit onEvent to the visible period;
        // onResume's post comes after registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEvent(ResetPassEvent event) {
        // Only events that carry a non-empty username show the dialog.
        if (!StringUtils.isNullOrEmpty(event.userName)) {
            showDialog();
        }
    }

    private void showDialog() {
        DialogUtils.showWithNeutral(this, getString(R.string.revival_detail_dialog_title), getString(R.string.revival_detail_dialog_description), new DialogCallback() {
            @Override
            public void onPositive(DialogInterface dialogInterface, int pos, String data) {
                dialogInterface.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    private boolean isFromCloseSession() {
        return getIntent().getBooleanExtra("com.miladex.EXTRA_USER_CLEAR", false);
    }

    @Override
    public void success() {
        // A successful social step moves on to phone-number registration through the inherited
        // presenter.
        presenter.openRegisterPhoneNumber();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void responseFacebook(String token) {
        // With a null token no profile request is made.
        if (token != null) {
            presenter.getMiniumProfileFromfacebook();
        }
    }

    @Override
    public void successLogin(String token) {
        // The token goes to the login presenter, not to the inherited presenter.
        loginPresenter.updateInfo(token);

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {
        // Both loading methods do nothing when there is no loader; otherwise the buttons stay
        // disabled while the loader shows, which blocks repeat taps.
        if (loader != null) {
            disableButtons();
            loader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loader != null) {
            enableButtons();
            loader.setVisibility(View.GONE);
        }
    }

    private void enableButtons() {
        btn_facebook.setEnabled(true);
        btn_sign_in.setEnabled(true);
        btn_sign_up.setEnabled(true);
    }

    private void disableButtons() {
        btn_facebook.setEnabled(false);
        btn_sign_in.setEnabled(false);
        btn_sign_up.setEnabled(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-video restores the logo and resets the player, so the next visit
        // starts from the play button.
        if (videoView!=null && videoView.isPlaying()){
            completeVideo();
            videoView.reset();
        }
    }
}
