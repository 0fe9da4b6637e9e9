/*
 * Gives each activity that extends it a toolbar back arrow, a subclass toolbar hook, an analytics
 * flush on destroy and a simple screen-time timer. The toolbar, loader and content-root fields are
 * filled by the matching view binder; the toolbar and loader may be absent from a layout and then
 * stay null. onPostCreate wires the arrow to onBackPressed before calling setToolbar, so subclass
 * setup runs last and can replace it. Callers start the timer with initTimer and read elapsed time
 * with getMillisInScreen or getSecondsInScreen.
 */
package com.miladex.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.analytics.MixPanelUtil;
import com.miladex.utils.ToastUtils;

import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity {
    public final int HALF_SECOND_IN_MILLIS = 500;
    @Nullable
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    @Nullable
    @Bind(R.id.loader)
    RelativeLayout loader;
    @Bind(android.R.id.content)
    ViewGroup rootView;
    private Date timeStart;
    private Date timeEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        this.setToolbar();
        super.onPostCreate(savedInstanceState);
    }

    protected abstract void setToolbar();

    protected void showToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        MixPanelUtil.getInstance().flush();
        super.onDestroy();
    }

    public void initTimer() {
        timeStart = new Date();
    }

    public void endTimer() {
        timeEnd = new Date();
    }

    public int getSecondsInScreen() {
        endTimer();
        // Integer division truncates, so 2,999 ms gives 2 seconds; the endTimer call above runs
        // again inside getMillisInScreen.
        int seconds = getMillisInScreen() / 1000;
        Log.i("revival", "Timer events in seconds: " + seconds);

        return seconds;
    }

    /**
     * Returns 0 until initTimer has run. The start is never reset, so each call measures from the
     * same start to now, and the int cast holds only up to about 24.8 days of milliseconds.
     */
    public int getMillisInScreen() {
        endTimer();
        int millis = 0;
        if (timeEnd != null && timeStart !=null) {
            millis = (int) (timeEnd.getTime() - timeStart.getTime());
            Log.i("revival", "Timer events in milis: " + millis);
        }

        return millis;
    }
}
