/*
 * Shows a paged list of notifications in a vertical RecyclerView with pull-to-refresh. setupLayout
 * wires the recycler, the scroll tracker and the adapter, then gets a presenter and asks it for
 * the first page. The presenter answers through the view callbacks: setAllNotifications,
 * allDataLoaded, showLoading, hideLoading and showError. onLoadMore asks for further pages while
 * alldataLoaded is false, and onRefresh clears that flag and resets the scroll tracker before
 * reloading. Item clicks and readAll are forwarded to the presenter, and readAll also marks every
 * adapter item read locally.
 */
package com.miladex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.miladex.R;
import com.miladex.analytics.AnalyticsManager;
import com.miladex.callbacks.OnNotificationCallback;
import com.miladex.entities.Notification;
import com.miladex.presenters.NotificationsPresenter;
import com.miladex.presenters.NotificationsPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.recycler.NotificationsAdapter;
import com.miladex.ui.views.NotificationsView;
import com.miladex.ui.widgets.EndLessScroll;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends SwipeRefreshFragment implements NotificationsView, OnNotificationCallback, EndLessScroll.OnScrollListener {

    @Bind(R.id.recycler) RecyclerView recyclerView;
    @Bind(R.id.empty_timeline) RelativeLayout emptyView;
    @Bind(R.id.progress) ProgressBar progress;

    private NotificationsPresenter presenter;
    private NotificationsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndLessScroll manager;

    /**
     * Passed to the presenter as its show-loading argument. realoadData sets it to false after its
     * one call, so only that first request passes true; later refreshes and page loads pass false.
     */
    private boolean showLoading = true;
    /**
     * Set by the presenter through allDataLoaded. While it is true, onLoadMore requests nothing.
     * It is also handed to the adapter with each first load or appended page.
     */
    private boolean alldataLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsManager.notificationsWindow();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_notifications;
    }

    @Override
    protected void setupLayout() {
        // initRecycler runs before the presenter is created so that adapter, layoutManager and
        // manager are non-null by the time any presenter callback such as setAllNotifications uses
        // them.
        initRecycler();
        presenter = createNotificationsPresenter();
        allDataLoaded(false);
        // Requests the first data with the refresh flag set, while showLoading is still true.
        realoadData(true);

    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The same EndLessScroll object is this fragment's scroll callback source and the
        // recycler's scroll listener. reset() is called on it after each appended page and on each
        // refresh.
        manager = new EndLessScroll(layoutManager);
        manager.setScrollListener(this);
        recyclerView.addOnScrollListener(manager);

        adapter = new NotificationsAdapter(getActivity());
        adapter.setInfiteScroll(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Reuses a presenter stored in PresenterHolder, if there is one, by pointing it at this
     * fragment. Otherwise it builds a new one bound to this fragment, a Navigator and the
     * activity.
     */
    public NotificationsPresenter createNotificationsPresenter() {
        NotificationsPresenter presenter = PresenterHolder.getInstance().getPresenter(NotificationsPresenter.class);
        if (presenter != null) {
            presenter.setView(this);
        } else {
            presenter = new NotificationsPresenterImpl(this, new Navigator(getActivity()), getActivity());
        }
        return presenter;
    }

    @Override
    public void setAllNotifications(ArrayList<Notification> notifications, boolean isFirstLoad) {
        // Only an empty first load shows the empty view and passes the empty list to setData; an
        // empty later page just drops the row that asked for more.
        if (notifications.size() > 0 || !isFirstLoad) {
            // A first load replaces the adapter data, hides the empty view and turns
            // swipe-to-refresh back on.
            if(isFirstLoad) {
                setEmptyView(false);
                adapter.setData(notifications, alldataLoaded);
                enableSwipe();
            } else {
                // The last row is at index itemCount - 1; for example, 21 rows gives index 20.
                // That row is removed before the new page is appended, and the whole list is then
                // redrawn.
                manager.reset();
                adapter.remove(layoutManager.getItemCount() - 1);
                adapter.add(notifications, alldataLoaded);
                adapter.notifyDataSetChanged();
            }
        } else {
            setEmptyView(true);
            // Here false is passed as the second argument, whatever alldataLoaded currently holds.
            adapter.setData(notifications,false);
        }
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
    public void allDataLoaded(boolean alldataLoaded) {
        this.alldataLoaded = alldataLoaded;
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getStartProgressViewOffSet() {
        return 15;
    }

    /**
     * Clears the all-loaded flag and the scroll tracker first so paging works again after the
     * reload. It passes true as the refresh argument, as the first load does.
     */
    @Override
    public void onRefresh() {
        allDataLoaded(false);
        manager.reset();
        presenter.getData(showLoading, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Clears the all-loaded flag and requests data, then turns showLoading off so that only this
     * first call passes true.
     */
    private void realoadData(boolean refresh) {
        allDataLoaded(false);
        presenter.getData(showLoading, refresh);
        showLoading = false;
    }

    @Override
    public void enableSwipe(boolean enable) {
        if (enable) {
            enableSwipe();
        } else {
            disableSwipe();
        }
    }

    /**
     * Skips the request once the presenter has reported that all data is loaded. Unlike the first
     * load and onRefresh, it passes false as the refresh argument.
     */
    @Override
    public void onLoadMore() {
        if (!alldataLoaded) {
            presenter.getData(showLoading, false);
        }
    }

    @Override
    public void onNoNeedLoadMore() {

    }

    /**
     * Hands the item's intent to the presenter, then asks it to mark that notification read.
     */
    @Override
    public void onClick(Intent intent, Notification notification) {
        presenter.onClickItem(intent);
        presenter.executeReadNotification(notification);
    }

    @Override
    public void openUserProfile(String userId) {
        presenter.openUserProfile(userId);
    }
    /**
     * Asks the presenter to mark everything read, then sets the read flag on every item already in
     * the adapter and resets the adapter with true as the second argument, so the list shows the
     * change without a reload.
     */
    public void readAll(){
        presenter.executeReadAll();
        List<Notification> items = adapter.getItems();
        for (Notification notification:items){
            notification.setReaded(true);
        }
        adapter.setData(items,true);
    }
}
