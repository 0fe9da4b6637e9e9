/*
 * Runs an onboarding pager of tutorial pages whose full-screen background cross-fades between page
 * images. For users registered through Facebook, it sends their name and avatar to the inherited
 * presenter at startup and shows one page fewer. onCreate reads the Facebook flag from
 * SessionManager, then initAdapter wires TutorialAdapter, the circle indicator and a page
 * listener. The listener keeps previousPosition to build each fade and shows the toolbar's skip
 * item only on index 4. Presenter callbacks such as success, hideLoading and showError come back
 * here; success and the skip item both open other screens and finish this one.
 */
package com.miladex.ui.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.UserApp;
import com.miladex.session.SessionManager;
import com.miladex.ui.fragments.TutorialFragment;
import com.miladex.utils.StringUtils;
import com.miladex.utils.SupportVersion;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends SocialActivity {
    /**
     * Indexed by page position in onPageSelected, so its order must match the pages built in
     * getItem, and it needs at least getCount() entries.
     */
    int[] imagesToShow = {
            R.drawable.img_tutorial_one
            , R.drawable.img_tutorial_two
            , R.drawable.img_tutorial_three
            , R.drawable.img_tutorial_four
            , R.drawable.img_tutorial_five
    };
    /**
     * Replaced with a new fade on every page selection.
     */
    private TransitionDrawable transitionDrawable;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    private FragmentPagerAdapter adapterViewPager;

    /**
     * Starts at 0, the first page, so the first fade runs from image one to the newly chosen page.
     */
    private int previousPosition;

    /**
     * Read once in onCreate and handed to the adapter, where it removes the last page.
     */
    private boolean isRegisterFacebook;

    private SessionManager sessionManager;

    /**
     * Assigned in setToolbar and null until then, which is why the page listener checks it before
     * use.
     */
    private MenuItem skip;
    @Bind(R.id.img_background)
    ImageView background;
    @Bind(R.id.indicator)
    CircleIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);

        sessionManager = new SessionManager(getApplicationContext());
        isRegisterFacebook = sessionManager.isRegisterFromFacebook();

        // Facebook registrations push their profile to the presenter as soon as the screen opens.
        if (isRegisterFacebook) {
            UserApp userApp = sessionManager.getUserApp();

            // With no avatar object or an empty large URL, the user name is sent with an empty
            // avatar string; otherwise the display name is sent with the large avatar URL.
            if (userApp.getAvatar() == null || StringUtils.isNullOrEmpty(userApp.getAvatar().getLarge())) {
                presenter.updateuser(userApp.getUserName(), "");
            } else {
                presenter.updateuser(userApp.getDisplayName(), userApp.getAvatar().getLarge());
            }
        }

        // Must follow ButterKnife.bind, because initAdapter uses the bound viewPager and
        // indicator.
        initAdapter();
        
        
    }

    /**
     * Not implemented
     */
    @Override
    void onPermissionGrantedSuccess(String permissionName) {
    }

    /**
     * Not implemented
     */
    @Override
    void onPermissionGrantedDenied(String permissionName) {
    }

    @Override
    public void responseFacebook(String token) {
        // A null token does nothing: no loader and no presenter call.
        if (token != null) {
            loader.setVisibility(View.VISIBLE);
            // The presenter receives the SDK's current AccessToken; the token string only decides
            // whether the call happens.
            presenter.getFacebookDataAndUpdateUser(AccessToken.getCurrentAccessToken());
        }
    }

    @Override
    protected void setToolbar() {
        mToolbar.setNavigationIcon(null);
        mToolbar.inflateMenu(R.menu.menu_skip);
        skip = mToolbar.getMenu().findItem(R.id.menu_facebook_skip);
        // Hidden at first; onPageSelected shows it only on the fifth page.
        skip.setVisible(false);
        skip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Records the skip event, then starts the home screen and the profile camera
                // screen in that order. Each helper calls finish() on this activity.
                AnalyticsManager.skip();
                navigateToHome();
                navigateToAvatar();
                return true;
            }
        });

        // When SupportVersion.lollipop() holds, the toolbar gets top padding equal to
        // status_bar_size, keeping its content below the status bar area.
        if (SupportVersion.lollipop()) {
            mToolbar.setPadding(0, getResources().getDimensionPixelSize(R.dimen.status_bar_size), 0, 0);
        }
    }

    private void navigateToAvatar() {
        Navigator navigator = new Navigator(this);
        navigator.openProfileCamera(null, true);
        finish();
    }

    private void navigateToHome() {
        Navigator navigator = new Navigator(this);
        navigator.openHomeScreen();
        finish();
    }

    /**
     * Supplies five fixed tutorial fragments, or four for Facebook registrations.
     */
    public class TutorialAdapter extends FragmentPagerAdapter {
        /**
         * Decremented at most once, in the constructor, so Facebook users get pages 0 to 3 and the
         * page at index 4 never exists for them.
         */
        private int NUM_ITEMS = 5; // 5 tutorial screens, 4 if registered from Facebook

        private boolean isRegisterFacebook;

        public TutorialAdapter(FragmentManager fragmentManager, boolean isRegisterFacebook) {
            super(fragmentManager);
            this.isRegisterFacebook = isRegisterFacebook;

            if (isRegisterFacebook) {
                NUM_ITEMS--;
            }
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            TutorialFragment fragment = null;

            // Each case logs an analytics event named after its index. FragmentPagerAdapter calls
            // getItem only when it must create a fragment not already held by its FragmentManager,
            // so the event marks creation, not every visit.
            switch (position) {
                case 0:
                    AnalyticsManager.tutorial("tutorial_0");
                    fragment = TutorialFragment.newInstance(R.drawable.img_tutorial_one
                            , R.string.tutorial_one_title
                            , R.drawable.ic_tutorial_one
                            , R.string.tutorial_one_text_short
                            , R.string.tutorial_one_text_long
                            , false
                            , false);
                    break;
                case 1:
                    AnalyticsManager.tutorial("tutorial_1");
                    fragment = TutorialFragment.newInstance(R.drawable.img_tutorial_two
                            , R.string.tutorial_two_title
                            , R.drawable.ic_tutorial_two
                            , R.string.tutorial_two_text_short
                            , R.string.tutorial_two_text_long
                            , false
                            , false);
                    break;
                case 2:
                    AnalyticsManager.tutorial("tutorial_2");
                    fragment = TutorialFragment.newInstance(R.drawable.img_tutorial_three
                            , R.string.tutorial_three_title
                            , R.drawable.ic_tutorial_three
                            , R.string.tutorial_three_text_short
                            , R.string.tutorial_three_text_long
                            , false
                            , false);
                    break;
                case 3:
                    AnalyticsManager.tutorial("tutorial_3");
                    // The sixth argument carries isRegisterFacebook, so it is true exactly when
                    // this is the last page.
                    fragment = TutorialFragment.newInstance(R.drawable.img_tutorial_four
                            , R.string.tutorial_four_title
                            , R.drawable.ic_tutorial_four
                            , R.string.tutorial_four_text_short
                            , R.string.tutorial_four_text_long
                            , isRegisterFacebook
                            , false);
                    break;
                case 4:
                    AnalyticsManager.tutorial("tutorial_4");
                    // Only this page passes true as the final argument. It is reached only when
                    // the adapter has five pages.
                    fragment = TutorialFragment.newInstance(R.drawable.img_tutorial_five
                            , R.string.tutorial_five_title
                            , R.drawable.ic_tutorial_five
                            , R.string.tutorial_five_text_short
                            , R.string.tutorial_five_text_long
                            , false
                            , true);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        // Returns the page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are zero-based, for example "Page 0" for the first page.
            return "Page " + position;
        }

    }

    private void initAdapter() {
        // Set ViewPager adapter
        adapterViewPager = new TutorialAdapter(getSupportFragmentManager(), isRegisterFacebook);
        // The indicator is attached after setAdapter, so the pager it reads already has its pages.
        viewPager.setAdapter(adapterViewPager);
        indicator.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old image is cleared before the new fade is installed.
                background.setImageBitmap(null);
                // Example: moving from page 1 to page 2 builds a fade from img_tutorial_two to
                // img_tutorial_three. A jump of several pages still fades directly between the two
                // indexed images.
                Drawable[] array = {getResources().getDrawable(imagesToShow[previousPosition]), getResources().getDrawable(imagesToShow[position])};
                transitionDrawable = new TransitionDrawable(array);
                background.setImageDrawable(transitionDrawable);
                // Updated before the fade starts, so the next selection fades out from this page.
                previousPosition = position;
                transitionDrawable.startTransition(HALF_SECOND_IN_MILLIS);

                if (skip != null) {
                    // Index 4 is the fifth page, which only non-Facebook users have, so Facebook
                    // users never get the skip item from this listener.
                    if (position == 4) {
                        skip.setVisible(true);
                    } else {
                        skip.setVisible(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void success() {
        // Runs after the presenter finishes: the loader is hidden, home opens, the social
        // connection is tracked, and this screen closes.
        loader.setVisibility(View.GONE);
        Navigator navigator = new Navigator(this);
        navigator.openHomeScreen();

        AnalyticsManager.socialConnectTrack();

        finish();
    }

    /**
     * Left empty; responseFacebook shows the loader itself before calling the presenter.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        loader.setVisibility(View.GONE);
    }

    @Override
    public void successLogin(String token) {
        // The presenter's token is kept in the session for later requests.
        sessionManager.storeTokenUser(token);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }
}
