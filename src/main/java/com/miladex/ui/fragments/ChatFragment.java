/*
 * Shows the chat for one Revival: its participants, its comments and a box for writing a new
 * comment. setupLayout gets or creates a presenter, prepares the chat list and the send button,
 * and starts an intro animation. Only when the container finishes growing does animateContent fill
 * both lists, slide the send box in, scroll to the last comment and, if asked, show the keyboard.
 * A sent comment is shown at once through addComment and then handed to the presenter. A matching
 * CommentEvent asks the presenter to refresh, and the presenter replies through updateChat, which
 * replaces revival and the list contents.
 */
package com.miladex.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.Activities;
import com.miladex.entities.Content;
import com.miladex.entities.Revival;
import com.miladex.events.CommentEvent;
import com.miladex.presenters.ChatPresenter;
import com.miladex.presenters.ChatPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.ChatActivity;
import com.miladex.ui.recycler.ChatAdapter;
import com.miladex.ui.recycler.DividerItemDecoration;
import com.miladex.ui.recycler.ParticipantsAdapter;
import com.miladex.ui.recycler.managers.ScrollingLinearLayoutManager;
import com.miladex.ui.views.ChatView;
import com.miladex.utils.AppUtils;
import com.miladex.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ChatFragment extends BaseFragment implements ChatView, ChatAdapter.OnItemClickListener{

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back,
     * so the two must stay in step.
     */
    private static final String EXTRA_REVIVAL = "com.miladex.EXTRA_REVIVAL";
    private static final String EXTRA_DRAWING_START_LOCATION = "com.miladex.EXTRA_DRAWING_START_LOCATION";
    private static final String EXTRA_SHOW_KEYBOARD = "com.miladex.EXTRA_SHOW_KEYBOARD";
    private static final String EXTRA_TYPE = "com.miladex.EXTRA_TYPE";
    private static final String EXTRA_REFERER = "com.miladex.EXTRA_REFERER";

    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.send_box)
    RelativeLayout sendBox;
    @Bind(R.id.participants_recycler)
    RecyclerView participantsRecycler;
    @Bind(R.id.chat_recycler)
    RecyclerView chatRecycler;
    @Bind(R.id.write_message)
    EditText comment;
    @Bind(R.id.send_comment)
    ImageButton sendComment;
    @Bind(R.id.stub_no_comments)
    ViewStub emptyChat;

    /**
     * These five are copied from the arguments in onCreate; revival is later replaced by
     * updateChat.
     */
    private String type;
    private String referer;
    private int drawingStartLocation;
    private boolean showKeyboard;
    private Revival revival;

    private ChatPresenter presenter;

    private ParticipantsAdapter participantsAdapter;

    private LinearLayoutManager layoutManagerParticipants;
    private ScrollingLinearLayoutManager layoutManagerChat;

    private ChatAdapter adapter;

    private SessionManager sessionManager;

    private ChatActivity activity;

    /**
     * Packs all five values into the fragment's arguments Bundle rather than fields, and onCreate
     * unpacks them.
     */
    public static ChatFragment newInstance(Revival revival,int drawingStartLocation, boolean showKeyboard,
                                           String type, String referer){
        ChatFragment chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_REVIVAL, revival);
        args.putInt(EXTRA_DRAWING_START_LOCATION, drawingStartLocation);
        args.putBoolean(EXTRA_SHOW_KEYBOARD, showKeyboard);
        args.putString(EXTRA_TYPE, type);
        args.putString(EXTRA_REFERER, referer);
        chatFragment.setArguments(args);
        return chatFragment;
    }

    /**
     * Registering in onStart and unregistering in onStop means onEvent receives CommentEvents only
     * while the fragment is started.
     */
    @Override public void onStart(){
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override public void onStop(){
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Used by addComment for the current user's data and by onResume and onPause to record
        // which revival is on screen.
        sessionManager = new SessionManager(getActivity());
        revival = getArguments().getParcelable(EXTRA_REVIVAL);
        // When a key is absent these fall back to 0 and false, so the animation pivots at the top
        // and no keyboard opens.
        drawingStartLocation = getArguments().getInt(EXTRA_DRAWING_START_LOCATION, 0);
        showKeyboard = getArguments().getBoolean(EXTRA_SHOW_KEYBOARD, false);
        type = getArguments().getString(EXTRA_TYPE);
        referer = getArguments().getString(EXTRA_REFERER);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(getActivity());
        // The cast requires the host to be a ChatActivity; any other host throws a
        // ClassCastException here.
        activity = (ChatActivity)getActivity();
    }

    @Override
    protected void setupLayout() {
        // The presenter has to exist before the click listener below can call execute on it.
        presenter = createPresenter();
        presenter.create();
        // The chat adapter is created here, before the intro animation, because animateContent
        // calls setItems on it once the animation ends.
        initChatRecycler();

        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = comment.getText().toString();
                // Only the trimmed text is tested, yet the untrimmed text is what gets shown and
                // sent: "   " is ignored, while " hi " goes out with its spaces.
                if( !StringUtils.isNullOrEmpty(message.trim()) ) {
                    AnalyticsManager.publishComment(type, referer);
                    comment.setText("");
                    // The comment is echoed locally before the presenter sends it, so it shows
                    // without waiting for a reply.
                    addComment(message);
                    presenter.execute(String.valueOf(revival.getId()), message);
                }
            }
        });

        startIntroAnimation();

        comment.setFocusable(true);
        comment.setFocusableInTouchMode(true);
        comment.requestFocus();
    }

    /**
     * Builds a local comment item from the text and the session's user with creation time 0, and
     * always adds it to the adapter. It is also appended to the revival's list, which drives
     * scrolling and the empty view, but only when that list exists; with a null list the item
     * shows while no scroll or empty-state change happens.
     */
    private void addComment(String text){
        Activities activities = new Activities();
        Content content = new Content();
        content.setComment(text);
        activities.setContent(content);
        activities.setUser(sessionManager.getUserData());
        activities.setTimeFromCreation(0);
        adapter.addItem(activities);

        if ( revival != null && revival.getActivitiesList() != null ) {
            ArrayList<Activities> comments = revival.getActivitiesList();
            comments.add(activities);
            gotToLastPositionChat(comments);
            loadEmptyChat(comments);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat;
    }

    /**
     * Reuses a presenter already held by PresenterHolder and points it at this fragment; only when
     * none is held is a new ChatPresenterImpl created.
     */
    public ChatPresenter createPresenter() {
        ChatPresenter presenter = PresenterHolder.getInstance().getPresenter(ChatPresenter.class);
        if ( presenter != null ) presenter.setView(this);
        else {
            presenter = new ChatPresenterImpl(this, getActivity());
        }
        return presenter;
    }

    /**
     * Builds the horizontal participants strip; when the revival or its participant list is null
     * the adapter gets an empty list instead.
     */
    private void initParticipantsRecycler(){
        layoutManagerParticipants = new LinearLayoutManager(getActivity());
        layoutManagerParticipants.setOrientation(LinearLayoutManager.HORIZONTAL);
        participantsRecycler.setLayoutManager(layoutManagerParticipants);
        participantsRecycler.setHasFixedSize(true);
        participantsRecycler.setItemAnimator(new DefaultItemAnimator());
        participantsAdapter = new ParticipantsAdapter(getActivity());

        if ( revival != null && revival.getParticipants() != null ) {
           participantsAdapter.setItems(revival.getParticipants());
        } else {
           participantsAdapter.setItems(new ArrayList<>());
        }

        participantsRecycler.setAdapter(participantsAdapter);
    }

    private void loadEmptyChat(ArrayList<Activities> comments){
        // Null and empty both count as no comments. The recycler becomes INVISIBLE rather than
        // GONE, so it keeps its layout space. A ViewStub inflates only once, while it still has a
        // parent; later calls only toggle its visibility.
        if ( comments == null || comments.size() == 0 ) {
            if ( emptyChat.getParent() != null ) emptyChat.inflate();
            emptyChat.setVisibility(View.VISIBLE);
            chatRecycler.setVisibility(View.INVISIBLE);
        } else {
            emptyChat.setVisibility(View.GONE);
            chatRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chat list stacks from the end, so items fill from the bottom. Setting this fragment as
     * the adapter's listener routes avatar clicks to setOnClickAvatar.
     */
    private void initChatRecycler(){
        adapter = new ChatAdapter(getActivity());
        chatRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        chatRecycler.setAdapter(adapter);
        adapter.setListener(this);
        layoutManagerChat = new ScrollingLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false, 200);
        layoutManagerChat.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManagerChat);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event Bus
    ///////////////////////////////////////////////////////////////////////////

    public void onEvent(CommentEvent event) {
        // The event counts only when both its id and message are non-empty and the id matches the
        // shown revival ignoring case; for a revival with id 42, an event id of "42" triggers a
        // refresh. This check reads revival, so it needs revival to be set.
        if ( !StringUtils.isNullOrEmpty(event.revivalId) &&
                !StringUtils.isNullOrEmpty(event.message) &&
                event.revivalId.equalsIgnoreCase(String.valueOf(revival.getId() ))) {
            presenter.updateChat(event.revivalId);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Animations
    ///////////////////////////////////////////////////////////////////////////

    private void startIntroAnimation() {
        // The container starts at one tenth of its height, scaled around a pivot at
        // drawingStartLocation: with 300 it grows outward from y = 300. The send box starts 200
        // pixels below its resting place.
        container.setScaleY(0.1f);
        container.setPivotY(drawingStartLocation);
        sendBox.setTranslationY(200);

        container.animate()
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Content is loaded only once the container has finished growing.
                        animateContent();
                    }
                })
                .start();
    }

    private void animateContent() {
        initParticipantsRecycler();
        // Reads the revival's list directly, so revival must be non-null by the time the animation
        // ends.
        adapter.setItems(revival.getActivitiesList());

        sendBox.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Scrolls only after the send box has slid in; the keyboard, when
                        // requested, follows a further 250 ms later.
                        gotToLastPositionChat(revival.getActivitiesList());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            if ( showKeyboard )
                                AppUtils.showKeyBoard(getActivity(), comment);
                            }
                        }, 250);
                    }
                })
                .start();

        // Runs right away without waiting for the send box, so the empty view or the list shows
        // while the box is still sliding.
        loadEmptyChat(revival.getActivitiesList());
    }

    /**
     * This callback, showLoading, hideLoading and showError have empty bodies, so the presenter's
     * calls to them change nothing on screen.
     */
    @Override public void success(Activities activities) {

    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    /**
     * Replacing revival here means later addComment calls append to the new list rather than the
     * old one.
     */
    @Override public void updateChat(Revival revival) {
        this.revival = revival;
        ArrayList<Activities> activities = revival.getActivitiesList();
        adapter.setItems(activities);
        gotToLastPositionChat(activities);
        loadEmptyChat(activities);
    }

    private void gotToLastPositionChat(ArrayList<Activities> activities){
        // A null list skips scrolling; an empty list requests position size minus one, which is
        // -1.
        if ( activities != null ) chatRecycler.smoothScrollToPosition(activities.size() - 1);
    }

    @Override public void showError(String message) {

    }

    @Override
    public void onResume(){
        super.onResume();
        // While resumed, the shown revival's id is stored in the session; onPause stores null, so
        // outside that window no revival is recorded as visible.
        if ( revival != null )
            sessionManager.storeRevivalIdVisible(String.valueOf(revival.getId()));
    }

    @Override public void onPause(){
        super.onPause();
        sessionManager.storeRevivalIdVisible(null);
    }

    /**
     * Called by ChatAdapter when an avatar is tapped; the user id is passed straight to the
     * presenter.
     */
    @Override public void setOnClickAvatar(String userId) {
        presenter.openUserProfile(userId);
    }
}
