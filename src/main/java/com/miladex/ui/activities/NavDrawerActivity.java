/*
 * Base activity that wires a navigation drawer, a header showing the session user's profile, and
 * four share buttons, and hands each menu choice to a NavDrawerPresenter. Subclasses call
 * initNavDrawer once the layout is set; it binds the views, creates the SessionManager and the
 * presenter, and asks for the email invitation HTML. setShareHtml, showError and logout implement
 * NavDrawerView, the interface the presenter is given as its view. onResume reads the session user
 * and refreshes the header, so initNavDrawer must run before the first onResume, because
 * sessionManager is created there.
 */
package com.miladex.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.User;
import com.miladex.presenters.NavDrawerPresenter;
import com.miladex.presenters.NavDrawerPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.HomeFragment;
import com.miladex.ui.views.NavDrawerView;
import com.miladex.utils.ShareManager;
import com.miladex.utils.dialogs.DialogCallback;
import com.miladex.utils.dialogs.DialogUtils;
import com.miladex.utils.images.BlurTransformation;
import com.miladex.utils.images.ImageUtils;

public abstract class NavDrawerActivity extends PermissionsActivity implements NavDrawerView  {

    /**
     * Time in ms between picking a drawer item and the drawer closing; the chosen screen is opened
     * straight away.
     */
    private static final long DRAWER_CLOSE_DELAY_MS = 1000;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Bind(R.id.navigation_view)
    NavigationView navigationView;

    @Bind(R.id.share_twitter)
    TextView shareTwitter;

    @Bind(R.id.share_facebook)
    TextView shareFacebook;

    @Bind(R.id.share_wa)
    TextView shareWhatsapp;

    @Bind(R.id.share_email)
    TextView shareEmail;

    /**
     * The header widgets below live inside the NavigationView's header, so initNavDrawer looks
     * them up from that header rather than binding them.
     */
    ImageView userBackground;

    ImageView userInfo;

    ImageView userImage;

    TextView userName;

    TextView fullName;

    /**
     * Created along with the activity, so it posts to the main thread that built it, where closing
     * the drawer is done.
     */
    private final Handler drawerActionHandler = new Handler();

    private int navItemId;

    private NavDrawerPresenter presenter;

    private HomeFragment fragment;

    /**
     * Refreshed from the session on every onResume; when it is null, the header is left as it was.
     */
    private User userData;

    private SessionManager sessionManager;

    /**
     * Null until setShareHtml delivers the invitation; while it is null, the email button shares
     * plain text.
     */
    private String htmlForEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initNavDrawer() {
        ButterKnife.bind(this);

        // Index 0 is the first header view of the NavigationView; the profile widgets are found
        // inside it.
        final View header = navigationView.getHeaderView(0);

        userInfo = header.findViewById(R.id.user_info);
        userBackground = header.findViewById(R.id.user_background);
        userImage = header.findViewById(R.id.user_image);
        userName = header.findViewById(R.id.user_name);
        fullName = header.findViewById(R.id.full_name);

        sessionManager = new SessionManager(this);
        // create() runs before any other presenter call, including the invitation request at the
        // end of this method.
        presenter = createPresenter();
        presenter.create();
        fragment = (HomeFragment)getFragmentManager().findFragmentById(R.id.home_fragment);
        setupDrawerLayout();

        // A tap on the header opens settings; userInfo has its own listener, so taps on it show
        // the user details instead.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openSettings();
            }
        });

        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the session user as read at click time; both of its buttons
                // only dismiss it.
                DialogUtils.showUserDetails(NavDrawerActivity.this,
                        sessionManager.getUserData(),
                        new DialogCallback() {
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
        });

        final ShareManager shareManager = new ShareManager(this);

        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareManager.shareAppWithFacebook(getString(R.string.url_share_revival));
            }
        });

        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twitter and WhatsApp get the social text formatted around the share URL, while
                // Facebook gets only the bare URL.
                shareManager.shareAppWithTwitter(getString(R.string.url_share_revival_social, getString(R.string.url_share_revival)));
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareManager.shareAppWithWhatsapp(getString(R.string.url_share_revival_social, getString(R.string.url_share_revival)));
            }
        });

        shareEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean tells ShareManager whether the text is HTML: plain social text with
                // false until the invitation arrives, then the stored HTML with true.
                if (htmlForEmail == null) {
                    shareManager.shareAppWithEmail(getString(R.string.url_share_revival_social, getString(R.string.url_share_revival)), false);
                } else {
                    shareManager.shareAppWithEmail(htmlForEmail, true);
                }
            }
        });

        // Requests the email invitation; setShareHtml is where the result is stored.
        presenter.getHtmlInvitation();
    }

    @Override
    protected void setToolbar() {
        // mToolbar comes from the base class and may be null, in which case no navigation icon or
        // listener is set.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.app_name);
            mToolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.START);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        int id = item.getItemId();
        switch (id) {
            // The home item opens the drawer instead of going up; every other item goes to the
            // parent class.
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    protected void setupDrawerLayout() {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        // Closing is deferred by DRAWER_CLOSE_DELAY_MS, while navigate runs at
                        // once; returning true marks the item as selected.
                        drawerActionHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawerLayout.closeDrawer(Gravity.START);
                            }
                        }, DRAWER_CLOSE_DELAY_MS);
                        navigate(menuItem.getItemId());
                        return true;
                    }
                });
    }

    private void updateProfileView(final User user) {
        // Without an avatar or its large image, the placeholder is shown and the blurred
        // background is left as it was. Otherwise both the avatar and the background load from the
        // large image.
        if (user.getAvatar() == null || user.getAvatar().getLarge() == null) {
            ImageUtils.loadImageCircularResId(this, R.drawable.ic_avatar_empty, userImage);
        } else {
            ImageUtils.loadImageCircular(this, user.getAvatar().getLarge(), userImage);
            ImageUtils.loadImageWithTransformation(user.getAvatar().getLarge(), userBackground, new BlurTransformation(getApplicationContext()));
        }
        fullName.setText(user.getDisplayName());
        // The handle gets a leading @, so a user name abc reads @abc.
        userName.setText("@" + user.getUserName());

        // Update notifications number
        final TextView notificationText =
                MenuItemCompat.getActionView(navigationView.getMenu().getItem(0)).findViewById(R.id.notification_number);
        // The count comes from the userData field, not the parameter; onResume passes that same
        // object. The badge is the notification_number view in the first menu item's action view.
        // For example, 3 shows "3", while 0 or less hides the badge with INVISIBLE, which keeps
        // its space in the row.
        final int numberNotifications = userData.getUnviewedNotifications();
        if (numberNotifications > 0) {
            notificationText.setText(String.valueOf(userData.getUnviewedNotifications()));
            notificationText.setVisibility(View.VISIBLE);
        } else {
            notificationText.setVisibility(View.INVISIBLE);
        }
    }

    public NavDrawerPresenter createPresenter() {
        // Reuses the presenter kept in PresenterHolder and attaches this activity as its view;
        // otherwise it builds a new one whose Navigator starts screens from this activity.
        NavDrawerPresenter presenter = PresenterHolder.getInstance().getPresenter(NavDrawerPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new NavDrawerPresenterImpl(this, new Navigator(this), this);
        }
        return presenter;
    }

    private void navigate(int itemId) {
        // An id with no case does nothing.
        switch (itemId) {
            case R.id.drawer_notifications:
                presenter.openNotifications();
                // To "clear" notifications
                if (userData != null) {
                    // Zeroing the stored count and saving it means the next onResume hides the
                    // badge; the badge is not refreshed here.
                    userData.setUnviewedNotifications(0);
                    sessionManager.storeUserData(userData);
                }
                break;
            case R.id.drawer_manage_contacts:
                presenter.openManageContacts();
                break;
            case R.id.drawer_invite_contacts:
                presenter.openInviteContacts();
                break;
            case R.id.drawer_feedback:
                presenter.openFeedback();
                AnalyticsManager.feedback();
                break;
            case R.id.drawer_album:
                presenter.openAlbum();
                break;
            case R.id.drawer_settings:
                presenter.openSettings();
                break;
        }
    }

    @Override
    public void logout() {
        AnalyticsManager.logout();
        finish();
    }

    @Override
    public void setShareHtml(String html) {
        // The HTML is only stored here; the next tap on the email button picks it up.
        htmlForEmail = html;
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the activity, so the header and badge follow the session data,
        // including the reset done in navigate.
        userData = sessionManager.getUserData();
        if (userData != null) {
            updateProfileView(userData);
        }
    }
}
