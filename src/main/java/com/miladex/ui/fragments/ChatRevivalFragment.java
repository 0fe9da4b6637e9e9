/*
 * Shows a revival's chat and share panel. The hosting activity sets the revival, setupLayout
 * builds the presenter and the recycler adapter, and init then fills the header, starts a
 * once-per-second countdown and asks the presenter to refresh the chat. Chat data comes back
 * through updateChat, which replaces the held revival and redraws the list, the empty state and
 * the share checkmarks. A comment typed locally is added at once to the adapter and to the
 * revival's list before presenter.execute is called with it. Share results arrive from the
 * activity through the setCallback methods, and CommentEvents from the EventBus trigger a reload
 * while the fragment is started.
 */
package com.miladex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.miladex.entities.Activities;
import com.miladex.entities.Content;
import com.miladex.entities.DateShareRevival;
import com.miladex.entities.Revival;
import com.miladex.events.CommentEvent;
import com.miladex.presenters.ChatPresenter;
import com.miladex.presenters.ChatPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.ChatRevivalActivity;
import com.miladex.ui.recycler.ChatAdapter;
import com.miladex.ui.recycler.DividerItemDecoration;
import com.miladex.ui.recycler.managers.ScrollingLinearLayoutManager;
import com.miladex.ui.views.ChatView;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ShareUtil;
import com.miladex.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatRevivalFragment extends BaseFragment implements ChatView, ChatAdapter.OnItemClickListener {

    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.send_box)
    RelativeLayout sendBox;
    @Bind(R.id.chat_recycler)
    RecyclerView chatRecycler;
    @Bind(R.id.write_message)
    EditText comment;
    @Bind(R.id.send_comment)
    ImageButton sendComment;
    @Bind(R.id.stub_no_comments)
    ViewStub emptyChat;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.title_info)
    TextView titleInfo;
    @Bind(R.id.date_info)
    TextView dateInfo;
    @Bind(R.id.date_info_time)
    TextView timeInfo;
    @Bind(R.id.container_share)
    LinearLayout containerShare;
    @Bind(R.id.check_share_fb)
    ImageView checkFb;
    @Bind(R.id.check_share_tw)
    ImageView checkTw;
    @Bind(R.id.check_share_revival)
    ImageView checkRevival;
    @Bind(R.id.check_share_other)
    ImageView checkOther;

    /**
     * Either reused from PresenterHolder or newly made in createPresenter; every chat and share
     * action goes through it.
     */
    private ChatPresenter presenter;
    private Revival revival;
    private ChatAdapter adapter;
    private ScrollingLinearLayoutManager layoutManagerChat;
    private ChatRevivalActivity activity;
    private SessionManager sessionManager;
    /**
     * callbackManager receives the Facebook activity result via setCallbackFbResult and routes it
     * to the shareDialog callback registered in onActivityCreated.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    /**
     * handler and runnable are created in buildHeader and drive the countdown; onStart and onStop
     * start and stop it.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    public void onStart() {
        super.onStart();
        // Registration pairs with the unregister in onStop, so CommentEvents reach onEvent only
        // between start and stop.
        EventBus.getDefault().register(this);
        // Restarts the countdown loop that onStop removed; init has built it before the first start.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new SessionManager(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ButterKnife.bind(getActivity());

        activity = (ChatRevivalActivity) getActivity();

        // The dialog's callback reacts only to success, where it shows the Facebook checkmark and
        // reports the share. Cancel and error leave the panel unchanged.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                checkFb.setVisibility(View.VISIBLE);
                sendCallBackShareParams("facebook");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }

        });

    }

    @Override
    protected void setupLayout() {
        // create is called on a reused presenter too, right after createPresenter has reattached
        // this view.
        presenter = createPresenter();
        presenter.create();

        initChatRecycler();

        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptiness is tested on the trimmed text, but the untrimmed text is added and
                // sent. So "  hi " goes out with its spaces, while "   " sends nothing.
                String message = comment.getText().toString();

                if(!StringUtils.isNullOrEmpty(message.trim())) {
                    // The box is cleared and the comment shown locally before the presenter is
                    // called, so the comment appears without waiting for the request.
                    comment.setText("");
                    addComment(message);
                    presenter.execute(String.valueOf(revival.getId()), message);
                }
            }
        });


    }

    @OnClick(R.id.btn_facebook)
    public void btnFacebook() {
        // Loading stays visible while the Facebook flow runs; onResume hides it when the fragment
        // comes back.
        showLoading();
        AnalyticsManager.shareRevivalFacebook("revival");
        ShareUtil.shareLinkFacebook(activity, ShareUtil.buildPermalink(revival.getPermalink(), getActivity()));
    }

    @OnClick(R.id.btn_twitter)
    public void btnTwitter() {
        AnalyticsManager.shareRevivalTwitter("revival");
        ShareUtil.shareLinkTwitter(activity, getString(R.string.share_revival_text, ShareUtil.buildPermalink(revival.getPermalink(), getActivity())));
    }

    @OnClick(R.id.btn_revival)
    public void btnRevival() {
        AnalyticsManager.shareRevivalRevival("revival");
        // Unlike the other three buttons, this share hands the whole revival to the presenter
        // instead of building a permalink.
        presenter.inviteToRevival(revival);
    }

    @OnClick(R.id.btn_other)
    public void btnOther() {
        AnalyticsManager.shareRevivalEmail("revival");
        ShareUtil.shareText(activity, ShareUtil.buildPermalink(revival.getPermalink(), getActivity()));
    }

    /**
     * Must be called before init or any chat action, because nearly every method reads revival
     * without a null check. onResume is the only place that tolerates null.
     */
    public void setRevival(Revival revival) {
        this.revival = revival;
    }

    private void addComment(String message) {

        // Builds a local comment activity with the signed-in user as author and zero time since
        // creation.
        Activities activities = new Activities();
        Content content = new Content();
        content.setComment(message);
        activities.setContent(content);
        activities.setUser(sessionManager.getUserData());

        activities.setType("comment");
        activities.setTimeFromCreation(0);

        adapter.addItem(activities);

        ArrayList<Activities> comments;

        // A revival with no activity list gets a new one. The first local comment therefore still
        // lands in revival, and loadEmptyChat then sees a comment and hides the empty view.
        if(revival.getActivitiesList() == null) {
            comments = new ArrayList<>();
        } else {
            comments = revival.getActivitiesList();
        }

        comments.add(activities);

        revival.setActivitiesList(comments);
        gotToLastPositionChat(comments);

        loadEmptyChat(comments);

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_revival;
    }

    public ChatPresenter createPresenter() {
        // A presenter already held by PresenterHolder is reused and pointed at this view;
        // otherwise a new one is built for this fragment and activity.
        ChatPresenter presenter = PresenterHolder.getInstance().getPresenter(ChatPresenter.class);

        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new ChatPresenterImpl(this, getActivity());
        }

        return presenter;
    }

    @Override
    public void success(Activities activities) {

    }

    private void loadEmptyChat(ArrayList<Activities> items) {
        // Only activities of type "comment", in any case, count. A null list, or one holding only
        // share activities, still shows the empty view.
        boolean comments = false;

        View view = null;

        if (items != null) {
            for (Activities activity : items) {
                if (activity.getType() != null && activity.getType().equalsIgnoreCase("comment")) {
                    comments = true;
                }
            }
        }

        if (!comments) {
            // The ViewStub inflates once. While it is still in the hierarchy, getParent is
            // non-null and inflate replaces it with a new view, which buildEmptyView fills a
            // single time. Later calls find no parent and only set visibility, which the stub
            // forwards to the inflated view.
            if (emptyChat.getParent() != null) {
                view = emptyChat.inflate();
            } else {
                emptyChat.setVisibility(View.VISIBLE);
            }

            if (view != null) {
                buildEmptyView(view);
            }

            emptyChat.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the recycler's space in the layout while the empty
            // view shows.
            chatRecycler.setVisibility(View.INVISIBLE);
        } else {
            emptyChat.setVisibility(View.GONE);
            chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    private void buildEmptyView(View view) {
        ImageView imgEmpty = view.findViewById(R.id.img);
        TextView txtEmpty = view.findViewById(R.id.txt);

        // The message depends on participant count: two or more get the no-comments image and
        // text, while one or zero get the no-participants ones.
        if (revival.getNumParticipants() > 1) {
            imgEmpty.setImageResource(R.drawable.img_chat_no_comments);
            txtEmpty.setText(getString(R.string.revival_detail_chat_no_comments));
        } else {
            imgEmpty.setImageResource(R.drawable.img_chat_no_participants);
            txtEmpty.setText(getString(R.string.revival_detail_chat_no_participants));
        }
    }

    private void initChatRecycler() {
        adapter = new ChatAdapter(getActivity());

        chatRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        chatRecycler.setAdapter(adapter);
        adapter.setListener(this);

        layoutManagerChat = new ScrollingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, 200);
        // stackFromEnd fills the list from the bottom, so a short chat rests at the bottom edge
        // and new items appear there.
        layoutManagerChat.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManagerChat);
    }

    public void onEvent(CommentEvent event) {
        // An event is ignored unless both its id and message are non-empty and the id matches this
        // revival's id, ignoring case. A match reloads the whole chat through the presenter rather
        // than appending the message.
        if(!StringUtils.isNullOrEmpty(event.revivalId) && !StringUtils.isNullOrEmpty(event.message) &&
                event.revivalId.equalsIgnoreCase(String.valueOf(revival.getId()))) {

            presenter.updateChat(event.revivalId);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void updateChat(Revival revival) {

        // The presenter's revival replaces the held one, so later local comments and share reports
        // use the fresh copy and its activity list.
        this.revival = revival;
        ArrayList<Activities> items = revival.getActivitiesList();
        adapter.setItems(items);
        gotToLastPositionChat(items);
        loadEmptyChat(items);
        drawActivitiesFromShare(items);

    }

    private void drawActivitiesFromShare(ArrayList<Activities> items) {
        if(items != null) {
            for(Activities activities : items) {
                if(activities.getType() != null && activities.getType().equalsIgnoreCase("share_revival")) {
                    // Share activities are matched by substring of their params, so params
                    // containing both names light both checks. Checks are only turned on here,
                    // never off, so a check set by a callback survives a reload.
                    if(activities.getParams().contains("facebook")) {
                        checkFb.setVisibility(View.VISIBLE);
                    }

                    if(activities.getParams().contains("twitter")) {
                        checkTw.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    private void gotToLastPositionChat(ArrayList<Activities> items) {
        if (items != null) {
            // Scrolls to the last index so the newest entry is in view after each update or local
            // comment; for example, 5 items go to position 4.
            chatRecycler.smoothScrollToPosition(items.size() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();

        if (revival != null) {
            // The id of the revival being viewed is stored while resumed and set to null in
            // onPause, so the session holds it only while this chat is in the foreground.
            sessionManager.storeRevivalIdVisible(String.valueOf(revival.getId()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        sessionManager.storeRevivalIdVisible(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void setOnClickAvatar(String userId) {
        presenter.openUserProfile(userId);
    }

    /**
     * Needs setRevival and setupLayout to have run first, since it reads revival and uses
     * presenter and adapter. The cached activity list is shown right away while
     * presenter.updateChat is asked for the current chat.
     */
    public void init() {

        buildHeader();
        presenter.updateChat(String.valueOf(revival.getId()));
        adapter.setItems(revival.getActivitiesList());

    }

    private void buildHeader() {

        // The first title depends on whether the revival is a surprise, but it is overwritten
        // below when the viewer is not the revival's owner.
        if(revival.isSurprise()) {
            titleInfo.setText(getString(R.string.create_revival_share_no_date_title));
        } else {
            titleInfo.setText(getString(R.string.timeline_revival_share));
        }

        titleInfo.requestFocus();

        int restTitleId;

        // Non-owners see the time-left title and no share panel, and the send box keeps its layout
        // visibility. Owners see the share panel and can type only when there are at least two
        // participants.
        if(revival.getUser().getId() != sessionManager.getUserData().getId()) {
            titleInfo.setText(getString(R.string.timeline_revival_time_left));
            containerShare.setVisibility(View.GONE);
            restTitleId = R.string.timeline_revival_time_left_title;
        } else {
            restTitleId = R.string.create_revival_share_date;
            containerShare.setVisibility(View.VISIBLE);

            if(revival.getNumParticipants() > 1) {
                sendBox.setVisibility(View.VISIBLE);
            } else {
                sendBox.setVisibility(View.INVISIBLE);
            }
        }

        // The delivery time parsed from deliveryAt is the fixed target that every countdown tick
        // measures against; cal is captured by the runnable.
        Date date = DateUtils.formatDateAndHourFromString(revival.getDeliveryAt());
        final Calendar cal = DateUtils.getToday();
        cal.setTime(date);

        handler = new Handler();
        final int finalRestTitleId = restTitleId;
        // Refreshes the countdown texts once per second
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.i("revival", "CountDown...");
                DateShareRevival shareRevival = DateUtils.getDateForSharingRevival(finalRestTitleId, getActivity(), cal);
                dateInfo.setText(shareRevival.getFirstTitle());
                timeInfo.setText(shareRevival.getSecondTitle());
                // Reposts itself every 1000 ms. The loop ends when onStop removes it, and onStart
                // posts it again.
                handler.postDelayed(this, 1000);
            }
        };
        // The first tick runs as soon as the main thread is free, so the texts are filled before
        // the first one-second wait.
        handler.postDelayed(runnable, 0);
    }

    public void setCallbackFbResult(int requestCode, int resultCode, Intent data) {

        // Must receive the activity result for the Facebook dialog's request; otherwise the share
        // callback registered in onActivityCreated never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A successful tweet shows the check and reports "twitter" through the presenter, as Facebook
     * does; a failure hides the check again.
     */
    public void setCallbackTwResult(boolean isSuccess) {
        if(isSuccess) {
            checkTw.setVisibility(View.VISIBLE);
            sendCallBackShareParams("twitter");
        } else {
            checkTw.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the other two, a revival share result only toggles its check and reports nothing to
     * the presenter.
     */
    public void setCallbackRevivalResult(boolean isSuccess) {
        if(isSuccess) {
            checkRevival.setVisibility(View.VISIBLE);
        } else {
            checkRevival.setVisibility(View.INVISIBLE);
        }
    }

    private void sendCallBackShareParams(String social) {
        // Reports the network name with the revival id, using the same names that
        // drawActivitiesFromShare looks for in share params.
        presenter.sendCallBackShareParams(social, revival.getId());
    }

}
