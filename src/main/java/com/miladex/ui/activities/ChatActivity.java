/*
 * Hosts the comment chat for one Revival. It reads the revival and display options from the intent
 * and adds a ChatFragment to the container just before the first draw. On back, the container
 * slides off the bottom of the screen and only then does the activity finish. A flag stops
 * repeated back presses during the slide. Each resume hides the toolbar, reports an analytics
 * event, shows the toolbar again after 300 ms and clears that flag.
 */
package com.miladex.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.entities.Revival;
import com.miladex.ui.fragments.ChatFragment;
import com.miladex.utils.AppUtils;

public class ChatActivity extends BaseActivity {

    private int drawingStartLocation;
    private boolean showKeyboard;
    private String type;
    private String referer;
    @Bind(R.id.fragments_container)
    FrameLayout frameLayout;

    private Revival revival;

    private ChatFragment chatFragment;
    private boolean clickBackPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        revival = getIntent().getExtras().getParcelable("com.miladex.EXTRA_REVIVAL");
        drawingStartLocation = getIntent().getExtras().getInt("com.miladex.EXTRA_DRAWING_START_LOCATION", 0);
        showKeyboard = getIntent().getExtras().getBoolean("com.miladex.EXTRA_SHOW_KEYBOARD", false);
        type = getIntent().getExtras().getString("com.miladex.EXTRA_TYPE");
        referer = getIntent().getExtras().getString("com.miladex.EXTRA_REFERER");


        // On recreation the FragmentManager restores the fragment it already has, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            // Add the chat fragment once the container is about to be drawn
            frameLayout.getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first, so the fragment is added on the
                            // first pre-draw pass only.
                            frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            chatFragment = ChatFragment.newInstance(revival, drawingStartLocation,
                                    showKeyboard, type, referer);
                            transaction.replace(R.id.fragments_container, chatFragment);
                            // The transaction goes on the back stack, which is why backPressed
                            // calls finish instead of relying on the default pop.
                            transaction.addToBackStack("chat");
                            transaction.commit();
                            // Returning true lets the pending draw go ahead.
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses during the slide are ignored; onResume clears the flag.
        if (!clickBackPressed) {
            clickBackPressed = true;
            mToolbar.setVisibility(View.INVISIBLE);
            // Slides the container down by the full screen height over 300 ms, then finishes the
            // activity in onAnimationEnd.
            frameLayout.animate().translationY(AppUtils.getScreenHeight(ChatActivity.this)).setDuration(300).
                    setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    backPressed();
                    // Turns off the window transition, since the slide has already moved the
                    // content away.
                    overridePendingTransition(0,0);
                }
            }).
                    start();
        }
    }

    private void backPressed() {
        // Finishes directly: the default handling would only pop the chat fragment off the back
        // stack and leave an empty screen.
        finish();
    }

    @Override
    protected void setToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is hidden, then shown after 300 ms, the same length as the exit slide.
        mToolbar.setVisibility(View.INVISIBLE);
        AnalyticsManager.closeComments(type, referer);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mToolbar.setVisibility(View.VISIBLE);
            }
        }, 300);
        clickBackPressed = false;
    }
}
