/*
 * Shows another user's profile and the actions that go with it. The profile part is the avatar,
 * blurred background, names, thanks count and revivals shared with that user. The actions are
 * adding the user as a contact, blocking or unblocking them, or starting a revival with them.
 * onActivityCreated stores the host UserProfileActivity, then init gets a UserProfilePresenter,
 * requests the profile for the id in the activity's intent and sets up the toolbar. The presenter
 * answers through callbacks such as setResult, blockOrUnblockSuccess and addContactSuccess.
 * setResult stores userProfile and user, which later callbacks and click handlers read.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.callbacks.OnItemClickListener;
import com.miladex.entities.BlockUser;
import com.miladex.entities.ContactUserPhone;
import com.miladex.entities.Revival;
import com.miladex.entities.User;
import com.miladex.entities.UserProfile;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.UserProfilePresenter;
import com.miladex.presenters.UserProfilePresenterImpl;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.activities.UserProfileActivity;
import com.miladex.ui.recycler.TimeLineAdapter;
import com.miladex.ui.views.UserProfileView;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ToastUtils;
import com.miladex.utils.images.BlurTransformation;
import com.miladex.utils.images.ImageUtils;

import java.util.ArrayList;

import mbanje.kurt.fabbutton.FabButton;

public class UserProfileFragment extends BaseFragment implements UserProfileView, OnItemClickListener {

    @Bind(R.id.image_background)
    ImageView background;
    @Bind(R.id.info_header)
    FrameLayout infoHeader;
    @Bind(R.id.user_image)
    ImageView userImage;
    @Bind(R.id.full_name)
    TextView fullName;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_thanks)
    TextView userThanks;
    @Bind(R.id.progress)
    ProgressBar progressBar;
    @Bind(R.id.list)
    RecyclerView recyclerView;
    @Bind(R.id.empty_profile)
    RelativeLayout emptyView;
    @Bind(R.id.empty_user_blocked)
    RelativeLayout blockedView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fab)
    FabButton fab;

    /**
     * Compared case-insensitively with the action in the BlockUser returned by the presenter, to
     * tell a block from an unblock.
     */
    private final String ACTION_BLOCK = "block";
    private final String ACTION_UNBLOCK = "unblock";

    private UserProfileActivity activity;

    private LinearLayoutManager layoutManager;

    private TimeLineAdapter adapter;

    private UserProfilePresenter presenter;

    private UserProfile userProfile;

    private User user;

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected void setupLayout() {
        initRecycler();
    }

    /**
     * Runs from onActivityCreated after activity is set, because getUserProfileId reads the
     * activity's intent.
     */
    public void init() {
        presenter = createPresenter();
        presenter.execute(getUserProfileId());
        setupToolbar();
    }

    /**
     * Yields null when the extra is absent, and that null is passed on to execute unchanged.
     */
    private String getUserProfileId() {
        return activity.getIntent().getStringExtra("com.miladex.EXTRA_USER_PROFILE_ID");
    }

    /**
     * A presenter found in PresenterHolder is returned as is, without being given this fragment as
     * its view. A new one receives this fragment, a Navigator and the activity.
     */
    public UserProfilePresenter createPresenter() {
        UserProfilePresenter presenter = PresenterHolder.getInstance().getPresenter(UserProfilePresenter.class);
        if (presenter == null) {
            presenter = new UserProfilePresenterImpl(this, new Navigator(getActivity()), activity);
        }
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (UserProfileActivity) getActivity();
        init();
    }

    /**
     * setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size, so
     * it can skip re-measuring on updates.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TimeLineAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showError(String error) {
        // A failed add-contact request ends here too, so its progress is stopped.
        fab.showProgress(false);
    }

    @Override
    public void showWillbeRevealed(Revival timeToReveal) {
        // DateUtils turns the revival's reveal time into a future-time text, which is shown as a
        // toast.
        ToastUtils.showToast(getActivity(), DateUtils.getFutureTimeText(getActivity(), timeToReveal.getTimeToReveal(), true));
    }

    @Override
    public void blockOrUnblockSuccess(BlockUser blockUser) {
        // Both branches write to userProfile, so setResult must already have run. Block clears the
        // list, shows the blocked panel, hides the fab and switches the menu to unblock. Unblock
        // reloads the whole profile through execute, so the list is refilled by setResult rather
        // than restored. An action matching neither string changes nothing.
        if (blockUser.getAction().equalsIgnoreCase(ACTION_BLOCK)) {
            userProfile.setBlocked(true);
            updateMenuToolbar(true);
            setEmptyView(false);
            adapter.setItems(new ArrayList<Revival>());
            setBlockedView(true);
            fab.setVisibility(View.INVISIBLE);
        } else if (blockUser.getAction().equalsIgnoreCase(ACTION_UNBLOCK)) {
            userProfile.setBlocked(false);
            setBlockedView(false);
            updateMenuToolbar(false);
            presenter.execute(getUserProfileId());
        }
    }

    @Override
    public void failure() {
        // Ends the progress an add-contact click may have started. The callback may arrive after
        // the fragment is detached. The toast is skipped then, because the activity may no longer
        // be usable.
        fab.showProgress(false);
        if (isAdded())
            ToastUtils.showToast(activity, activity.getString(R.string.common_error_default_message));
    }

    @Override
    public void addContactSuccess() {
        fab.showProgress(false);
        // Once added, the user can be blocked, so the block item appears and the fab switches to
        // creating a revival.
        fab.onProgressCompleted();
        showBlockButton(true);
        initCreateRevivalFab();
    }

    /**
     * GONE removes the panel from the layout instead of leaving an empty gap.
     */
    private void setEmptyView(boolean value) {
        if (value)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    private void setBlockedView(boolean value) {
        if (value) {
            blockedView.setVisibility(View.VISIBLE);
        } else
            blockedView.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.inflateMenu(R.menu.menu_user_profile);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both items send the same request with the user's id, which setUserInfo must have
                // stored. blockOrUnblockSuccess reads back which action happened. Returning true
                // marks the tap as handled.
                switch (item.getItemId()) {
                    case R.id.menu_block:
                        presenter.blockOrUnblockUser(String.valueOf(user.getId()));
                        break;
                    case R.id.menu_unblock:
                        presenter.blockOrUnblockUser(String.valueOf(user.getId()));
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Shows exactly one of the two items: unblock when blocked, block otherwise.
     */
    private void updateMenuToolbar(boolean isBlocked) {
        if (isBlocked) {
            toolbar.getMenu().findItem(R.id.menu_unblock).setVisible(true);
            toolbar.getMenu().findItem(R.id.menu_block).setVisible(false);
        } else {
            toolbar.getMenu().findItem(R.id.menu_unblock).setVisible(false);
            toolbar.getMenu().findItem(R.id.menu_block).setVisible(true);
        }
    }

    /**
     * A contact who is not blocked ends with the list filled, the block item shown and the
     * create-revival fab visible. A blocked non-contact ends with the blocked panel shown, both
     * menu items hidden and the add-contact fab set up but INVISIBLE. The menu is only updated
     * here for contacts; for non-contacts setFab hides both items.
     */
    @Override
    public void setResult(UserProfile userProfile) {
        this.userProfile = userProfile;
        if (!userProfile.isBlocked()) {
            setCommonRevivals(userProfile.getCommon());
        } else {
            setBlockedView(true);
        }
        setUserInfo(userProfile.getUser());
        setFab(userProfile);
        if (userProfile.isContact()) {
            updateMenuToolbar(userProfile.isBlocked());
        }
    }

    /**
     * An empty list shows the empty panel and leaves the adapter's current items in place, and a
     * null list throws at size().
     */
    public void setCommonRevivals(ArrayList<Revival> userRevivals) {
        if (userRevivals.size() > 0)
            adapter.setItems(userRevivals);
        else
            setEmptyView(true);
    }

    public void setUserInfo(User user) {
        this.user = user;
        // With an avatar, it is loaded circular into userImage and blurred into the background.
        // Without one, a placeholder fills userImage and the background is left alone.
        if (user.getAvatar() != null && user.getAvatar().getMedium() != null) {
            ImageUtils.loadImageCircular(activity, user.getAvatar().getLarge(), userImage);
            ImageUtils.loadImageWithTransformation(user.getAvatar().getLarge(), background, new BlurTransformation(activity));
        } else {
            ImageUtils.loadImageCircularResId(activity, R.drawable.ic_avatar_empty, userImage);
        }
        fullName.setText(user.getDisplayName());
        // A user name "ana" is shown as "@ana", and a thanks count of 12 as "12".
        userName.setText("@" + user.getUserName());
        userThanks.setText(String.valueOf(user.getNumberThanks()));
    }

    private void setFab(UserProfile userProfile) {
        if (!userProfile.isContact()) {
            initAddContactFab(String.valueOf(userProfile.getUser().getId()));
            showBlockButton(false);
            showUnblockButton(false);
        } else
            initCreateRevivalFab();
        // Visibility is decided last, so a blocked profile hides the fab even though both init
        // methods set it visible.
        if (userProfile.isBlocked())
            fab.setVisibility(View.INVISIBLE);
        else
            fab.setVisibility(View.VISIBLE);
    }

    private void showUnblockButton(boolean visible) {
        toolbar.getMenu().findItem(R.id.menu_unblock).setVisible(visible);
    }

    private void showBlockButton(boolean visible) {
        toolbar.getMenu().findItem(R.id.menu_block).setVisible(visible);
    }

    /**
     * The id is captured when the button is set up, so a click sends the id of the profile shown
     * at that time.
     */
    private void initAddContactFab(final String userId) {
        fab.setIcon(R.drawable.ic_add_contact, R.drawable.ic_add_white_24dp);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress keeps running until addContactSuccess, failure or showError ends
                // it.
                fab.showProgress(true);
                presenter.addContact(userId);
            }
        });
    }

    private void initCreateRevivalFab() {
        fab.setIcon(R.drawable.ic_add_white_24dp, R.drawable.ic_add_white_24dp);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the current user on each click, so it reflects the latest
                // setUserInfo.
                ContactUserPhone contactUserPhone = new ContactUserPhone();
                contactUserPhone.setId(String.valueOf(user.getId()));
                contactUserPhone.setAvatar(user.getAvatar());
                contactUserPhone.setFullName(user.getDisplayName());
                contactUserPhone.setUserName(user.getUserName());
                presenter.createRevival(contactUserPhone);
            }
        });
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the progress bar's space, so the layout does not shift when loading
        // ends.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, Revival data, ImageView userImage, int position) {
        // Passes the tapped row's view, its revival and its avatar ImageView to the presenter; the
        // position is not passed on.
        presenter.onClickItem(view, data, userImage);
    }

    @Override
    public void onAvatarClick(String userId) {

    }
}
