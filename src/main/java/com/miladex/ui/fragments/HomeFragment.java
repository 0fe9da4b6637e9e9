/*
 * Shows the timeline of revivals in a vertical list with pull-to-refresh, handing loading and
 * clicks to a TimeLinePresenter that reports back through the TimeLineView methods. Data is
 * requested on each resume, on every CreateRevivalEvent while the fragment is started, and on
 * refresh, and each request first cancels any pending timer. When data arrives, revealed and
 * pending revivals are merged behind a blank first row. A one-shot Handler timer is then armed to
 * refresh shortly after the first pending revival is due to be revealed, and swiping is enabled
 * only while the list rests at its top.
 */
package com.miladex.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnItemClickListener;
import com.miladex.entities.Revival;
import com.miladex.entities.TimeLineResponse;
import com.miladex.events.CreateRevivalEvent;
import com.miladex.presenters.PresenterHolder;
import com.miladex.presenters.TimeLinePresenter;
import com.miladex.presenters.TimeLinePresenterImpl;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.recycler.TimeLineAdapter;
import com.miladex.ui.views.TimeLineView;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends SwipeRefreshFragment implements TimeLineView, OnItemClickListener {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    @Bind(R.id.empty_timeline)
    RelativeLayout emptyView;
    
    @Bind(R.id.rect)
    View rect;

    @Bind(R.id.progress)
    ProgressBar progress;

    private LinearLayoutManager layoutManager;

    private TimeLinePresenter presenter;

    private TimeLineAdapter adapter;

    /**
     * Position of the last clicked row, set in onItemClick and read in setAllRevivals.
     */
    private int position;

    private Handler handler;

    private Runnable runnable;

    /**
     * showLoading is true only until the first realoadData call, so only the first load after
     * creation passes true to the presenter.
     */
    private boolean showLoading = true, contactsAccept;

    /**
     * Running total of vertical scroll in pixels, summed from onScrolled deltas and reset to 0 by
     * setAllRevivals when the last clicked row was past index 1.
     */
    private int scrollY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is obtained here, before any view exists, and is then used by every later
        // lifecycle callback.
        presenter = createTimeLinePresenter();
        presenter.getGCMToken(getActivity());
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void setupLayout() {
        initRecycler();
        AnalyticsManager.mainWindow();
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                // An empty list counts as being at the top, so swiping stays possible with no
                // rows.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // Both checks must hold: if the list is scrolled down by 1 pixel, row 0 has a top
                // of -1 and swiping is disabled even though row 0 is still partly on screen.
                if ((topRowVerticalPosition >= 0) && (layoutManager.findFirstCompletelyVisibleItemPosition() == 0)) {
                    enableSwipe();
                } else {
                    disableSwipe();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter = new TimeLineAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public TimeLinePresenter createTimeLinePresenter() {
        // A held presenter is reattached to this fragment; otherwise a new one is built with a
        // Navigator for the current activity.
        TimeLinePresenter presenter = PresenterHolder.getInstance().getPresenter(TimeLinePresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new TimeLinePresenterImpl(this, new Navigator(getActivity()), getActivity());
        }
        return presenter;
    }


    @Override
    public void setAllRevivals(TimeLineResponse timeLineResponse) {

        // The blank Revival always goes to index 0 as a leading row, so the list never has fewer
        // than one item and a size of 1 means both lists were empty.
        Revival revival = new Revival();
        ArrayList<Revival> revealed = timeLineResponse.getRevealed();
        ArrayList<Revival> pending = timeLineResponse.getPending();
        // Revealed items come first and pending ones after them, in the order the response gives.
        ArrayList<Revival> all = new ArrayList<>(revealed);
        all.addAll(pending);
        all.add(0,revival);
        if(all.size()==1){
            setEmptyView(true);
            adapter.setData(all, true);
        }else{
            setEmptyView(false);
            adapter.setData(all, true);
        }
        if(position > 1){
            scrollY = 0;
        }
        // Runs on every data delivery, so each load re-arms the timer from the current pending
        // list.
        setUpTimerToRefresh(pending);
    }

    // Schedules a refresh shortly after the first pending revival is revealed
    private void setUpTimerToRefresh(List<Revival> pending){
        Log.i("revival","timer_Setup timer...");
        // Only the first pending revival's time is used, and a time of zero or less arms no timer.
        if(pending.size()>0){
            Log.i("revival","timer_Pending: "+pending.size());
            Revival revivalPending = pending.get(0);
            int timeToReveal = revivalPending.getTimeToReveal();
            if(timeToReveal>0){
                // Adds a 10 second margin, so a reveal 50 seconds away triggers a refresh after 60
                // seconds, that is 60000 milliseconds.
                timeToReveal += 10;
                Log.i("revival","timer_TimeToreveal: "+timeToReveal);
                // Must run before handler is replaced, because clearRunnable removes the callback
                // through the current handler field.
                clearRunnable();
                // A Handler created with no arguments uses the calling thread's Looper, so the
                // refresh runs on that same thread.
                handler = new Handler();
                runnable = new Runnable() {
                    public void run() {
                        Log.i("revival","timer_TimerRefresh!!!!!!: ");
                        onRefresh();
                    }
                };
                // The times are in seconds, while postDelayed takes milliseconds, as a long so
                // that reveals weeks away do not overflow.
                handler.postDelayed(runnable,  timeToReveal * 1000L);
            }
        }
    }

    @Override
    public void showWillbeRevealed(Revival viewModel) {
        // Shows a toast with the time left until this revival is revealed.
        ToastUtils.showToast(getActivity(), DateUtils.getFutureTimeText(getActivity(), viewModel.getTimeToReveal(), true));
    }

    @Override
    public void showLoading() {
        showSwipeProgress();
    }

    @Override
    public void hideLoading() {
        hideSwipeProgress();
    }

    @Override
    public void failure() {
    }

    @Override
    public void onItemClick(View view, Revival viewModel, ImageView imageView, int position) {
        // Stored before the presenter handles the click, so the next setAllRevivals can see it.
        this.position = position;
        presenter.onClickItem(view, viewModel, imageView);
    }

    @Override
    public void onAvatarClick(String userId) {
        presenter.openProfile(userId);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsManager.timeLineTrack();
    }

    private void setEmptyView(boolean isEmpty){
        if(isEmpty){
            emptyView.setVisibility(View.VISIBLE);
            rect.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            rect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getStartProgressViewOffSet() {
        // Offset passed to the base class for the start position of the swipe progress indicator.
        return 15;
    }

    @Override
    public void onRefresh() {
        // Timer-driven refreshes also come through here, so a firing timer cancels itself before
        // the new load re-arms it.
        clearRunnable();
        presenter.getData(showLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("revival","OnResume");
        // Each resume reloads, so returning to the screen always fetches fresh data.
        realoadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        Log.i("revival","Home fragment onStop");
        // Cancels the timer so no refresh runs while the fragment is stopped.
        clearRunnable();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus delivers CreateRevivalEvent posts to this method by its onEvent name and parameter
     * type.
     */
    public void onEvent(CreateRevivalEvent event) {
        realoadData();
    }

    private void realoadData(){
        clearRunnable();
        AnalyticsManager.timelineTimeEvent();
        presenter.getData(showLoading);
        // Cleared after the first request, so later reloads and refreshes pass false.
        showLoading = false;
    }

    private void clearRunnable(){
        // Both fields are null until the first timer is armed, and clearing with no timer set does
        // nothing.
        if(handler != null && runnable != null){
            Log.i("revival","Stop handler");
            handler.removeCallbacks(runnable);
        }
    }

    public void setContactsAccept(boolean contactsAccept) {
        this.contactsAccept = contactsAccept;
    }

}
