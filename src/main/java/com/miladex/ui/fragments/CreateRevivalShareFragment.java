/*
 * Final step of creating a revival: it shows a countdown to the chosen date and lets the user
 * share the created revival's permalink through Facebook, Twitter, the invite screen or a plain
 * text share. setDate must be called before the layout is set up, and setRevival before any button
 * is used. Share buttons show a progress bar that onResume hides again. Results come back through
 * the setCallback methods, which reveal the matching check mark and, for Facebook and Twitter,
 * report the network to the activity.
 */
package com.miladex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.DateShareRevival;
import com.miladex.entities.Revival;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.CreateRevivalActivity;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ShareUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class CreateRevivalShareFragment extends CreateRevivalCommonFragment {

    @Bind(R.id.next)
    Button send;

    @Bind(R.id.btn_facebook)
    TextView btnFacebook;
    @Bind(R.id.btn_twitter)
    TextView btnTwitter;
    @Bind(R.id.btn_revival)
    TextView btnRevival;
    @Bind(R.id.btn_other)
    TextView btnOther;
    @Bind(R.id.check_share_fb)
    ImageView checkFb;
    @Bind(R.id.check_share_tw)
    ImageView checkTw;
    @Bind(R.id.check_share_revival)
    ImageView checkRevival;
    @Bind(R.id.check_share_other)
    ImageView checkOther;
    @Bind(R.id.text_info)
    TextView textInfo;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.progress)
    ProgressBar progress;
    /**
     * Handler and self-reposting runnable that drive the countdown; they are kept as fields so
     * onStop can cancel the pending run.
     */
    private Handler handler;
    private Runnable runnable;
    private CreateRevivalActivity activity;
    private Revival resultRevival;
    private SessionManager sessionManager;

    /**
     * Target of the countdown; null means no date was set, and a fixed no-date message is shown
     * instead.
     */
    private Calendar date;

    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        activity = (CreateRevivalActivity) getActivity();

        toolbar.setNavigationIcon(null);

        // The callback manager receives activity results through setCallbackFbResult and hands
        // them to the dialog callback registered below.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                checkFb.setVisibility(View.VISIBLE);
                sendCallBackShareParams("facebook");
            }

            // Cancel and error leave the Facebook check mark as it was and report nothing to the
            // activity.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }

    @Override
    public int contentView() {
        return R.layout.fragment_create_revival_share;
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();
        sessionManager = new SessionManager(getActivity());

        titleInfo.setText(getString(R.string.create_revival_share_title));
        subtitleInfo.setText(getString(R.string.create_revival_share_subtitle));

        setUpcountDownStart();
    }

    public void setUpcountDownStart() {
        // Nothing is scheduled when date is null, so handler and runnable stay null and onStop
        // skips the removal.
        if (date != null) {
            // Changes only how the calendar's fields are computed, not the instant it holds; the
            // field keeps the caller's own Calendar object, so the caller sees the change too.
            date.setTimeZone(TimeZone.getTimeZone("UTC"));

            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    Log.i("revival", "CountDown...");
                    DateShareRevival shareRevival = DateUtils.getDateForSharingRevival(R.string.create_revival_share_date, activity.getApplicationContext(), date);
                    textInfo.setText(shareRevival.getFirstTitle());
                    textDate.setText(shareRevival.getSecondTitle());

                    // Reposts itself, so the two texts refresh about once per second until onStop
                    // removes the runnable.
                    handler.postDelayed(this, 1000);
                }
            };
            // A zero delay makes the first refresh run on the handler's next loop pass instead of
            // one second later.
            handler.postDelayed(runnable, 0);

        } else {
            textInfo.setText(getString(R.string.create_revival_share_no_date_title));
            textDate.setText(getString(R.string.create_revival_share_no_date_subtitle));
        }
    }

    @OnClick(R.id.btn_facebook)
    public void btnFacebook() {
        // The progress bar stays visible while the outside share screen is open, and onResume
        // hides it when the fragment comes back.
        showLoading();
        AnalyticsManager.shareRevivalFacebook("create");
        ShareUtil.shareLinkFacebook(activity, shareDialog, ShareUtil.buildPermalink(resultRevival.getPermalink(), getActivity()));
    }

    @OnClick(R.id.btn_twitter)
    public void btnTwitter() {
        showLoading();
        AnalyticsManager.shareRevivalTwitter("create");
        ShareUtil.shareLinkTwitter(activity, getString(R.string.share_revival_text, ShareUtil.buildPermalink(resultRevival.getPermalink(), getActivity())));
    }

    /**
     * Shows no loading indicator because it hands the revival to the activity's invite screen
     * instead of starting an outside share.
     */
    @OnClick(R.id.btn_revival)
    public void btnRevival() {
        AnalyticsManager.shareRevivalRevival("create");
        activity.goToInviteContactsScreen(resultRevival);
    }

    @OnClick(R.id.btn_other)
    public void btnOther() {
        showLoading();
        AnalyticsManager.shareRevivalEmail("create");
        ShareUtil.shareText(activity, ShareUtil.buildPermalink(resultRevival.getPermalink(), getActivity()));
    }

    private void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progress.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.next)
    public void onCLick() {
        activity.finish();
    }

    public void setDate(Calendar date) {
        this.date = date;
    }


    public void setRevival(Revival resultRevival) {
        this.resultRevival = resultRevival;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
    }

    /**
     * Must receive the activity's results so the callback manager can deliver the Facebook share
     * outcome to the callback set up in onActivityCreated, which therefore has to have run.
     */
    public void setCallbackFbResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Success shows the Twitter check and reports "twitter"; failure hides the check again, even
     * after an earlier success.
     */
    public void setCallbackTwResult(boolean isSuccess) {
        if(isSuccess){
            checkTw.setVisibility(View.VISIBLE);
            sendCallBackShareParams("twitter");
        } else {
            checkTw.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only toggles the check mark; unlike the other two results, nothing is reported to the
     * activity.
     */
    public void setCallbackRevivalResult(boolean isSuccess) {
        if(isSuccess){
            checkRevival.setVisibility(View.VISIBLE);
        } else {
            checkRevival.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports the network name together with the revival's id, so setRevival must have been called
     * with a non-null revival.
     */
    private void sendCallBackShareParams(String social) {
        activity.sendCallBackShareParams(social, resultRevival.getId());
    }

    /**
     * Cancels the pending countdown refresh before the fragment stops, so no update touches the
     * views while they are not shown.
     */
    @Override
    public void onStop() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onStop();
    }
}
