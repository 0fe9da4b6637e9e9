/*
 * Shows one revival: its media, author, message, participant and comment counts and remaining
 * time, plus a toolbar menu whose items depend on who is viewing. The revival arrives either as a
 * parcelable from the timeline or, from a push, only as an id that the presenter loads.
 * `onActivityCreated` reads the intent and builds or reuses the presenter. `onResume` calls
 * `execute(revivalId)`, and each `success` result goes through `updateView`, which stores the
 * revival and its first media and re-evaluates the menu. Thanks taps are counted locally and sent
 * in one presenter call from `onPause`. Two flags hold the toggle state of the info overlay and of
 * the participants strip.
 */
package com.miladex.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnLoadImageListener;
import com.miladex.entities.Media;
import com.miladex.entities.Revival;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.RevivalPresenter;
import com.miladex.presenters.RevivalPresenterImpl;
import com.miladex.session.SessionManager;
import com.miladex.ui.activities.RevivalActivity;
import com.miladex.ui.recycler.ParticipantsAdapter;
import com.miladex.ui.views.RevivalView;
import com.miladex.ui.views.widgets.MediaView;
import com.miladex.utils.AnimationsUtils;
import com.miladex.utils.DateUtils;
import com.miladex.utils.FileUtils;
import com.miladex.utils.ShareUtil;
import com.miladex.utils.StringUtils;
import com.miladex.utils.ToastUtils;
import com.miladex.utils.dialogs.DialogCallback;
import com.miladex.utils.dialogs.DialogUtils;
import com.miladex.utils.images.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class RevivalFragment extends BaseFragment implements RevivalView, MediaView.ProgressBarListener, PhotoViewAttacher.OnPhotoTapListener, MediaView.ClickVideo {

    /**
     * Root view. The thanks bubbles are added to it and removed from it, and a tap on it toggles
     * the info overlay and toolbar.
     */
    @Bind(R.id.container) FrameLayout container;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.media) MediaView media;
    @Bind(R.id.progress_bar) ProgressBar progressBar;

    @Bind(R.id.info) public RelativeLayout info;
    @Bind(R.id.info_options) public LinearLayout infoOptions;
    @Bind(R.id.avatar) public ImageView avatar;
    @Bind(R.id.name) public TextView name;
    @Bind(R.id.date) public TextView date;
    @Bind(R.id.message) public TextView message;
    @Bind(R.id.time) public TextView time;
    @Bind(R.id.thanks_container) public RelativeLayout thanksContainer;
    @Bind(R.id.thanks) public TextView thanks;
    @Bind(R.id.users) public TextView users;
    @Bind(R.id.write_message) public TextView writeMessage;
    @Bind(R.id.number_comments) public TextView numberComments;
    @Bind(R.id.participants_recycler) RecyclerView participantsRecycler;
    /**
     * Both the adapter and its layout manager are recreated each time the participants strip is
     * shown, so the list reflects the latest loaded revival.
     */
    private ParticipantsAdapter participantsAdapter;
    private LinearLayoutManager layoutManagerParticipants;
    @Bind(R.id.message_container) RelativeLayout messageContainer;

    /**
     * Stays null when the screen is opened from a push until the presenter delivers the revival.
     * This is why the analytics, menu and navigation code checks it for null.
     */
    private Revival revival;
    /**
     * First media item of the last revival that had any media. `updateView` assigns it only when
     * the media list is non-empty and never clears it.
     */
    private Media mediaRevival;
    /**
     * Id used for every presenter call. It comes from the push extra, or from the parcelled
     * revival's numeric id turned into a string.
     */
    private String revivalId;
    private RevivalPresenter presenter;
    /**
     * Thanks taps not yet sent. `clickThanks` increments it and `onPause` sends it and resets it
     * to 0.
     */
    private int thanksNumber = 0;
    private RevivalActivity activity;
    private SessionManager sessionManager;
    private final String TYPE_FROM_PUSH = "push";
    private final String TYPE_FROM_TIMELINE = "timeline";
    /**
     * Referer extra passed through to every analytics event and to the chat screen. It is null
     * when the intent has no such extra.
     */
    private String typeFrom;

    /**
     * True while the participants strip replaces the time and thanks views. `showParticipants`
     * sets it and `hideParticipants` clears it.
     */
    private boolean participantsChecked = false;
    /**
     * True while info and toolbar are shown. It is flipped only by `manageClickContainer`.
     */
    private boolean containerVisible = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu actually used is inflated straight into the toolbar in `setupToolbar`. Its item
        // visibility is driven by `updateMenuToolbar`.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_revival;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a `RevivalActivity`, or this cast throws. `setUpRevival` needs
        // `activity` set because it reads its extras from the activity's intent.
        activity = (RevivalActivity) getActivity();
        sessionManager = new SessionManager(activity);
        setUpRevival();
    }

    @Override
    protected void setupLayout() {
        setupToolbar();
        // Video taps on the media view are reported back through `clickVideo`, which shows or
        // hides the info overlay explicitly.
        media.setClickVideo(this);
    }

    private void setUpRevival() {
        // The presenter is created and initialised before anything else here, because `updateView`
        // and the click handlers below call into it.
        presenter = createPresenter();
        presenter.create();
        // A timeline intent carries the whole revival, a push intent only its id. A null result is
        // what selects the push path below.
        revival = getRevivalFromTimeLine();
        typeFrom = getReferer();
        if (revival == null) { /** intent is from push */
            revivalId = getRevivalFromId();
            // Nothing is known about the media yet on the push path, so the play overlay is hidden
            // until `updateView` decides.
            media.hidePlay();
            // An empty type is logged because whether the revival is automatic is unknown until it
            // loads.
            AnalyticsManager.revivalWindow("", typeFrom);
            AnalyticsManager.notificationOpen(revivalId);
        } else { /** intent is from timeline */
            if (revival.isAutomatic()) {
                AnalyticsManager.revivalWindow("automatic", typeFrom);
            }
            else {
                AnalyticsManager.revivalWindow("user", typeFrom);
            }
            // The timeline revival is rendered at once, without waiting for the presenter.
            // `revivalId` is set after it, which `updateView` does not need.
            updateView(revival);
            revivalId = String.valueOf(revival.getId());
        }
        // On the push path `revival` is still null, so this call changes nothing. The menu items
        // appear when `success` reaches `updateView`.
        updateMenuToolbar();

        // Comments count, write box and message area all open the chat screen. Only the write box
        // asks for the keyboard to be shown.
        numberComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextScreen(view, false);
            }
        });

        writeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextScreen(view, true);
            }
        });

        messageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNextScreen(view, false);
            }
        });

        // Tapping the participant count toggles the participants strip in place of the time and
        // thanks views.
        users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!participantsChecked) showParticipants();
                else hideParticipants();
            }
        });
        media.setProgressListener(this);
        // A tap on the media toggles the overlay the same way as a tap on the container or on a
        // photo.
        media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageClickContainer();
            }
        });
    }

    /**
     * The guard makes this a no-op when the strip is already hidden, so `onResume` can call it
     * every time. The recycler fades out while time and thanks fade in over 200 ms. The same delay
     * then fixes final visibility, with the recycler left INVISIBLE so it keeps its layout space.
     */
    private void hideParticipants() {
        if (participantsChecked) {
            setUsersUnChecked();
            participantsChecked = false;
            AnimationsUtils.alpha(1f, 0f, 200, participantsRecycler);
            AnimationsUtils.alpha(0f, 1f, 200, time);
            AnimationsUtils.alpha(0f, 1f, 200, thanks);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    time.setVisibility(View.VISIBLE);
                    thanks.setVisibility(View.VISIBLE);
                    participantsRecycler.setVisibility(View.INVISIBLE);
                }
            }, 200);
        }
    }
    /**
     * Has no guard, so it relies on the users click handler only calling it while
     * `participantsChecked` is false. Time and thanks fade out for 200 ms. Only then does the
     * delayed runnable hide them, rebuild the recycler from the current revival and fade it in.
     */
    private void showParticipants() {
        setUsersChecked();
        participantsChecked = true;
        AnimationsUtils.alpha(1f, 0f, 200, time);
        AnimationsUtils.alpha(1f, 0f, 200, thanks);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                time.setVisibility(View.INVISIBLE);
                thanks.setVisibility(View.INVISIBLE);
                initParticipantsRecycler();
                AnimationsUtils.alpha(0f, 1f, 200, participantsRecycler);
                participantsRecycler.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * `type` stays "" and no open-comments event is logged when the revival has not loaded yet.
     * The toolbar is hidden before leaving, and `onResume` shows it again on return.
     */
    private void goToNextScreen(View view, boolean showKeyboard) {
        String type = "";
        if (revival != null) {
            if (revival.isAutomatic()) {
                type = "automatic";
                AnalyticsManager.openComments(type, typeFrom);
            } else {
                type = "user";
                AnalyticsManager.openComments(type, typeFrom);
            }
        }
        toolbar.setVisibility(View.INVISIBLE);
        int[] startingLocation = new int[2];
        // Only the y value of the tapped view's on-screen position is passed on. For example, a
        // tap on a view whose top-left is at (0, 1200) sends 1200 to the presenter.
        view.getLocationOnScreen(startingLocation);
        // `revival` can still be null here when the screen came from a push and the load has not
        // finished.
        presenter.goToChatScreen(revival, startingLocation[1], showKeyboard, type, typeFrom);
        // Passing 0 and 0 turns off the default activity transition animation for this navigation.
        activity.overridePendingTransition(0, 0);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.inflateMenu(R.menu.menu_revival);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        // Both share items send whatever image the media view currently holds.
                        // `updateMenuToolbar` only shows them for non-video media.
                        ShareUtil.shareImage(activity, media.getImage());
                        break;
                    case R.id.menu_share_facebook:
                        ShareUtil.shareImageFacebook(activity, media.getImage());
                        break;
                    case R.id.menu_save:
                        // Save is only made visible once updateMenuToolbar has run with a loaded
                        // revival that has media.
                        if (mediaRevival.isVideo()) {
                            // The video is downloaded through the presenter. Its completion comes
                            // back in `saveVideoSuccess`, which broadcasts the file and shows the
                            // toast.
                            presenter.downloadVideo(mediaRevival.getRendition().getOutput());
                        } else {
                            // The image is fetched again by URL from the large rendition of the
                            // revival's first media. It is written to storage, then announced to
                            // the media scanner.
                            String imageUrl = revival.getMedia().get(0).getRendition().getLarge();
                            ImageUtils.getBitmapFromUrl(imageUrl, new OnLoadImageListener() {
                                @Override
                                public void imageLoaded(Bitmap bitmap) {
                                    File file = FileUtils.saveImageToSDCard(bitmap);
                                    sendBroadcastToGalleryApp(file);

                                    // The load finishes in a callback, so the fragment may have
                                    // been detached by then. The file is still saved and
                                    // broadcast, but `getString` is only reached while attached.
                                    if (isAdded()) {
                                        ToastUtils.showToast(activity, RevivalFragment.this.getString(R.string.revival_detail_save_image));
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.menu_delete:
                        // On success the presenter calls `deleteRevivalSuccess`, which closes the
                        // activity.
                        presenter.deleteRevival(revivalId);
                        break;
                    case R.id.menu_leave:
                        presenter.updateRevival(revivalId);
                        break;
                    case R.id.menu_denounce:
                        DialogUtils.showDialogWithEditText(activity,
                                getString(R.string.revival_detail_dialog_denounce_title),
                                getString(R.string.revival_detail_report_message),
                                new DialogCallback() {
                                    @Override
                                    public void onPositive(DialogInterface dialogInterface, int pos, String data) {
                                        // A null or empty reason sends no report, and the dialog
                                        // simply closes.
                                        if (!StringUtils.isNullOrEmpty(data)) {
                                            presenter.reportRevival(revivalId, data);
                                        }
                                    }

                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                    }
                                });
                        break;
                    case R.id.menu_block:
                        // Blocks the revival's author by numeric id. Nothing happens while the
                        // revival or its user is not loaded.
                        if (revival != null && revival.getUser() != null)
                            presenter.blockContact(String.valueOf(revival.getUser().getId()));
                        break;
                    case R.id.menu_invite_to_revival:
                        if (revival != null) presenter.inviteToRevival(revival);
                        break;
                }
                // Returns true for every item, including ids not handled above, so the click is
                // always treated as consumed.
                return true;
            }
        });
    }

    /**
     * This only ever makes items visible; nothing here hides them again. The author gets delete,
     * other users get denounce and block, and both get leave, and save once there is media.
     */
    private void updateMenuToolbar() {
        // Guarded because `getString` needs the fragment attached, and this can run from a
        // presenter result.
        if (isAdded()) {
            int userIdApp = sessionManager.getUserId();
            // With no revival or no user, nothing is touched, and items keep the visibility they
            // already have.
            if (revival != null && revival.getUser() != null) {
                // Author check compares the revival owner's id with the id stored in the session.
                if (revival.getUser().getId() == userIdApp) {
                    toolbar.getMenu().findItem(R.id.menu_delete).setVisible(true);
                    toolbar.getMenu().findItem(R.id.menu_save).setVisible(mediaRevival != null);
                    toolbar.getMenu().findItem(R.id.menu_leave).setVisible(true);
                } else {
                    toolbar.getMenu().findItem(R.id.menu_save).setVisible(mediaRevival != null);
                    toolbar.getMenu().findItem(R.id.menu_denounce).setVisible(true);
                    toolbar.getMenu().findItem(R.id.menu_block).setVisible(true);
                    toolbar.getMenu().findItem(R.id.menu_leave).setVisible(true);
                }

                // Share items appear only for image media. For video, or with no media, save is
                // titled as a video save, though with no media save is also hidden.
                if (mediaRevival != null && !mediaRevival.isVideo()) {
                    toolbar.getMenu().findItem(R.id.menu_share).setVisible(true);
                    toolbar.getMenu().findItem(R.id.menu_share_facebook).setVisible(true);
                    toolbar.getMenu().findItem(R.id.menu_save).setTitle(getString(R.string.menu_revival_save_image));
                } else
                    toolbar.getMenu().findItem(R.id.menu_save).setTitle(getString(R.string.menu_revival_save_video));
            }
        }
    }

    /**
     * Horizontal list of participants. A null participant list becomes an empty one, so the
     * adapter always gets a list.
     */
    private void initParticipantsRecycler() {
        layoutManagerParticipants = new LinearLayoutManager(activity);
        layoutManagerParticipants.setOrientation(LinearLayoutManager.HORIZONTAL);
        participantsRecycler.setLayoutManager(layoutManagerParticipants);
        participantsRecycler.setHasFixedSize(true);
        participantsRecycler.setItemAnimator(new DefaultItemAnimator());
        participantsAdapter = new ParticipantsAdapter(activity);
        participantsAdapter.setItems(revival != null && revival.getParticipants() != null ? revival.getParticipants() : new ArrayList<>());
        participantsRecycler.setAdapter(participantsAdapter);
    }

    private void sendBroadcastToGalleryApp(File file) {
        // The media scanner broadcast makes the saved file show up in the gallery without waiting
        // for a rescan.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    private Revival getRevivalFromTimeLine() {
        // Returns null when the extra is absent, which `setUpRevival` treats as a push launch.
        return activity.getIntent().getParcelableExtra("com.miladex.EXTRA_REVIVAL");
    }

    private String getRevivalFromId() {
        return activity.getIntent().getStringExtra("com.miladex.EXTRA_REVIVAL_ID");
    }

    private String getReferer() {
        return activity.getIntent().getStringExtra("com.miladex.EXTRA_REVIVAL_REFERER");
    }

    /**
     * A presenter kept by `PresenterHolder` is reused and pointed at this fragment. Otherwise a
     * new one is built with this view and the activity, so `activity` must already be set.
     */
    public RevivalPresenter createPresenter() {
        RevivalPresenter presenter = PresenterHolder.getInstance().getPresenter(RevivalPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new RevivalPresenterImpl(this, activity);
        }
        return presenter;
    }

    @Override
    public void success(Revival revival) {
        // Every load result, including the one requested on each `onResume`, re-renders the whole
        // view.
        updateView(revival);
    }

    @Override
    public void showInfoDialog() {
        showDialog();
    }

    @Override
    public void deleteRevivalSuccess() {
        // The toast needs the fragment attached, but the activity is finished either way.
        if (isAdded()) {
            ToastUtils.showToast(activity, getString(R.string.revival_detail_delete));
        }
        activity.finish();
    }

    @Override
    public void hideRevivalSuccess() {
        if (isAdded()) {
            ToastUtils.showToast(activity, getString(R.string.revival_detail_leave));
        }
        activity.finish();
    }

    @Override
    public void denounceRevivalSuceess() {
        if (isAdded()) {
            ToastUtils.showToast(activity, getString(R.string.revival_detail_report));
        }
    }

    @Override
    public void blockUserRevivalSuccess() {
        // Unlike delete and leave, both the toast and `finish` are skipped when the fragment is
        // detached.
        if (isAdded()) {
            ToastUtils.showToast(activity, getString(R.string.revival_detail_block_contact));
            activity.finish();
        }
    }

    @Override
    public void saveVideoSuccess(File file) {
        // The broadcast and toast are skipped when detached. The file itself has already been
        // written by then.
        if (isAdded()) {
            sendBroadcastToGalleryApp(file);
            ToastUtils.showToast(activity, getString(R.string.revival_detail_save_video));
        }
    }

    private void showDialog() {
        DialogUtils.showWithNeutral(activity,
                activity.getString(R.string.revival_detail_dialog_title),
                activity.getString(R.string.revival_detail_dialog_description),
                new DialogCallback() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface, int pos, String data) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                }
        );
    }

    /**
     * Callers must pass a revival whose media list and user are non-null, since both are read
     * without checks.
     */
    private void updateView(Revival revival) {
        this.revival = revival;
        // An empty media list leaves `mediaRevival` as it was, so a revival with no media keeps
        // any previously stored item.
        if (revival.getMedia().size() > 0) mediaRevival = revival.getMedia().get(0);
        updateMenuToolbar();
        // Media is loaded only while the media view is not visible, so later refreshes from
        // `onResume` do not reload it.
        if (mediaRevival != null && media.getVisibility() != View.VISIBLE) {
            if (mediaRevival.isVideo()) {
                // A video gets both the large rendition and the output rendition, plus the play
                // overlay hidden earlier on the push path.
                media.show(mediaRevival.getRendition().getLarge(), mediaRevival.getRendition().getOutput());
                media.showPlay();
            } else {
                // The photo tap listener is attached only for images, so a tap on a photo toggles
                // the overlay through `onPhotoTap`.
                media.setPhotoTapListener(this);
                media.show(mediaRevival.getRendition().getLarge());
            }
        }

        // Falls back to a bundled empty-avatar drawable when the user has no avatar or no medium
        // size.
        if (revival.getUser().getAvatar() != null && revival.getUser().getAvatar().getMedium() != null) {
            ImageUtils.loadImageCircular(activity, revival.getUser().getAvatar().getMedium(), avatar);
        } else {
            ImageUtils.loadImageCircularResId(activity, R.drawable.ic_avatar_empty, avatar);
        }
        // The avatar listener is replaced on each update, so it always opens the latest author's
        // profile.
        setOnClickAvatar(avatar, String.valueOf(revival.getUser().getId()));

        name.setText(revival.getUser().getDisplayName());
        date.setText(DateUtils.getSinceTimeText(activity, revival.getTimeFromCreation()));
        message.setText(revival.getMessage());
        message.setVisibility(View.VISIBLE);
        // A null participant list is shown as "0".
        if (revival.getParticipants() != null) {
            users.setText(String.valueOf(revival.getParticipants().size()));
        } else {
            users.setText(String.valueOf(0));
        }
        Log.i("revival", "NumberThanks: " + revival.getNumThanks());
        // The highlight follows the revival's total thanks count from the server, not the taps
        // pending in `thanksNumber`.
        if (revival.getNumThanks() > 0) {
            setThanksChecked();
        } else {
            setThanksUnChecked();
        }
        numberComments.setText(String.valueOf(revival.getNumComments()));
        // A time to live of 0 hides the countdown. Any other value is formatted by
        // `DateUtils.getTimeRevivalLive`.
        if (revival.getTimeToLive() == 0) {
            time.setVisibility(View.INVISIBLE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(DateUtils.getTimeRevivalLive(activity, revival.getTimeToLive()));

        }
    }

    private void setOnClickAvatar(ImageView avatar, final String userId) {
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openUserPofile(userId);
            }
        });
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsManager.revivalTrack();
        // All pending taps go out in one request as a decimal string, and one thanks analytics
        // event is logged per flush rather than per tap. Resetting to 0 stops the next pause from
        // sending them again.
        if (thanksNumber > 0) {
            presenter.thanks(revivalId, String.valueOf(thanksNumber));
            if (revival != null) {
                if (revival.isAutomatic()) {
                    AnalyticsManager.thanks("automatic", typeFrom);
                } else {
                    AnalyticsManager.thanks("user", typeFrom);
                }
            }
            thanksNumber = 0;
        }
    }

    /**
     * Each accepted tap highlights thanks, adds one and plays a bubble. For example, three taps
     * followed by leaving the screen send "3" from `onPause`.
     */
    @OnClick(R.id.thanks)
    public void clickThanks() {
        setThanksChecked();
        thanksNumber++;
        animateThanks();
    }
    private void animateThanks() {
        // A new bubble view is made on every tap, so rapid taps animate several bubbles at once.
        final ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.circle_thanks);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Placement waits for the container's next global layout. The listener removes itself
        // first, so each tap adds its bubble once.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RevivalFragment.this.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] locations = new int[2];
                // The bubble starts at the on-screen position of the thanks container, applied as
                // x and y inside `container`.
                thanksContainer.getLocationOnScreen(locations);
                int x = locations[0];
                int y = locations[1];
                imageView.setX(x);
                imageView.setY(y);
                imageView.setLayoutParams(params);
                container.addView(imageView);
                scaleView(imageView);
            }
        });
    }
    /**
     * Grows the view from 0 to 150 times its size while fading it from its current alpha to 0 over
     * 2000 ms, decelerating. The view is removed at the end so bubbles do not pile up in the
     * container.
     */
    public void scaleView(final View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(v, "scaleX", 0f, 150f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(v, "scaleY", 0f, 150f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0f);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleAnimX, scaleAnimY, alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Removal happens only on normal end. A cancelled animation leaves its bubble in
                // the container.
                container.removeView(v);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    /**
     * This and the three setters below only recolour and swap the left drawable. They do nothing
     * when detached, because they read resources through the activity.
     */
    private void setThanksChecked() {
        if (isAdded()) {
            thanks.setTextColor(activity.getResources().getColor(R.color.orange));
            thanks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thanks_yellow, 0, 0, 0);
        }
    }
    private void setThanksUnChecked() {
        if (isAdded()) {
            thanks.setTextColor(activity.getResources().getColor(R.color.white));
            thanks.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_thanks_white, 0, 0, 0);
        }
    }
    private void setUsersChecked() {
        if (isAdded()) {
            users.setTextColor(activity.getResources().getColor(R.color.orange));
            users.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_yellow, 0, 0, 0);
        }
    }
    private void setUsersUnChecked() {
        if (isAdded()) {
            users.setTextColor(activity.getResources().getColor(R.color.white));
            users.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_white, 0, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the participants strip each time the screen returns, for example from the chat
        // screen.
        hideParticipants();
        // Reloads the revival on every resume, so comment and thanks counts are refreshed. The
        // result arrives in `success` on both the timeline and push paths.
        presenter.execute(revivalId);
        AnalyticsManager.revivalTimeEvent();
        // Restores the toolbar that `goToNextScreen` hid before opening the chat screen.
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.container)
    public void onClickContainer() {
        manageClickContainer();
    }

    /**
     * Shared toggle for container, media and photo taps. The flag is flipped before the overlay
     * changes, so it always names the state being entered.
     */
    private void manageClickContainer() {
        if (containerVisible) {
            containerVisible = false;
            hideInfo();
        } else {
            containerVisible = true;
            showInfo();
        }
    }
    private void showInfo() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animate(animation);
        // Visibility is set right after the fade starts. The animation still draws over it, so the
        // fade plays, and the view ends in the state set here.
        info.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }
    private void hideInfo() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animate(animation);
        info.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }
    /**
     * One `Animation` instance runs on both info and toolbar, so they fade together over 500 ms.
     */
    private void animate(AlphaAnimation animation) {
        animation.setDuration(500);
        info.startAnimation(animation);
        toolbar.startAnimation(animation);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        manageClickContainer();
    }

    @Override
    public void clickVideo(boolean showInfo) {
        // Sets the overlay directly from the media view's request without touching
        // `containerVisible`. The next container tap flips from the flag's previous value.
        if (showInfo) {
            showInfo();
        } else {
            hideInfo();
        }
    }
}
