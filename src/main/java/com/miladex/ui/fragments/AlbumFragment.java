/*
 * Shows a vertical, endlessly scrolling list of revivals and passes list events to an album
 * presenter. setupLayout builds the list, gets a presenter and sends the first data request. The
 * presenter answers through the view methods such as setAllRevivals, allDataLoaded and the loading
 * toggles. Scrolling near the end asks for the next page unless the presenter has reported that
 * all data is loaded, and a swipe refresh clears that flag and starts over.
 */
package com.miladex.ui.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.miladex.presenters.AlbumPresenter;
import com.miladex.presenters.AlbumPresenterImpl;
import com.miladex.presenters.PresenterHolder;
import com.miladex.ui.activities.Navigator;
import com.miladex.ui.recycler.TimeLineAdapter;
import com.miladex.ui.views.AlbumView;
import com.miladex.ui.widgets.EndLessScroll;
import com.miladex.utils.DateUtils;
import com.miladex.utils.ToastUtils;

import java.util.ArrayList;

public class AlbumFragment extends SwipeRefreshFragment implements AlbumView, OnItemClickListener, EndLessScroll.OnScrollListener {

    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.empty_timeline)
    RelativeLayout emptyView;
    @Bind(R.id.rect)
    View rect;
    @Bind(R.id.progress)
    ProgressBar progress;

    private TimeLineAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndLessScroll manager;
    /**
     * True only until the first request is sent, so only that request passes true to getData;
     * later page loads and refreshes pass false.
     */
    private boolean showLoading = true;
    /**
     * Set by the presenter through allDataLoaded. While it is true, onLoadMore sends no request.
     * It is cleared on every reload and refresh, and handed to the adapter with each data set.
     */
    private boolean alldataLoaded = false;
    private AlbumPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_album;
    }

    @Override
    protected void setupLayout() {
        // The list, adapter and scroll manager must exist before the first request, because its
        // results are delivered into adapter and manager.
        initRecycler();

        AnalyticsManager.mainWindow();

        presenter = createAlbumPresenter();
        allDataLoaded(false);
        realoadData(true);
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // EndLessScroll reads positions from the layout manager and calls onLoadMore on this
        // fragment; it is reset after each appended page and on refresh.
        manager = new EndLessScroll(layoutManager);
        manager.setScrollListener(this);
        recyclerView.addOnScrollListener(manager);
        adapter = new TimeLineAdapter(getActivity());
        adapter.setInfiteScroll(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * A presenter already held by PresenterHolder is pointed at this fragment instead of being
     * replaced. A new one, with a Navigator for this activity, is built only when none is held.
     */
    public AlbumPresenter createAlbumPresenter() {
        AlbumPresenter albumPresenter = PresenterHolder.getInstance().getPresenter(AlbumPresenter.class);

        if (albumPresenter != null) {
            albumPresenter.setView(this);
        } else {
            albumPresenter = new AlbumPresenterImpl(this, new Navigator(getActivity()), getActivity());
        }

        return albumPresenter;
    }


    @Override
    public void setAllRevivals(TimeLineResponse timeLineResponse, boolean firstTime) {
        ArrayList<Revival> revivalsRevealed = timeLineResponse.getRevealed();
        ArrayList<Revival> revivalsPending = timeLineResponse.getPending();

        // Revealed revivals come first and pending ones after, collected in a new list.
        ArrayList<Revival> revivals = new ArrayList<>(revivalsRevealed);
        revivals.addAll(revivalsPending);

        // Only an empty first load shows the empty view; an empty later page just drops the row
        // that asked for more.
        if (revivals.size() > 0 || !firstTime) {
            if (firstTime) {
                setEmptyView(false);
                // A first page replaces the adapter contents, and swipe is enabled only once there
                // is data to refresh.
                adapter.setData(revivals, this.alldataLoaded);
                enableSwipe();
            } else {
                manager.reset();
                // Example: if a later page of 10 arrives while the adapter holds 21 rows, position
                // 20, the last row, is removed and the 10 are appended after the rest.
                int position = layoutManager.getItemCount() - 1;
                adapter.remove(position);
                adapter.add(revivals, this.alldataLoaded);
                adapter.notifyDataSetChanged();
            }
        } else {
            setEmptyView(true);
            // The end-of-data flag is passed as false here rather than taking alldataLoaded.
            adapter.setData(revivals, false);
        }
    }

    @Override
    public void showWillbeRevealed(Revival viewModel) {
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
    public void allDataLoaded(boolean allData) {
        this.alldataLoaded = allData;
    }

    @Override
    public void onItemClick(View view, Revival viewModel, ImageView imageView, int position) {
        this.presenter.onClickItem(view, viewModel, imageView);
    }

    @Override
    public void onAvatarClick(String userId) {
        this.presenter.openProfile(userId);
    }

    @Override
    public void showError(String message) {
        showToastMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The empty view and rect are always set to opposite visibility states.
     */
    private void setEmptyView(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            rect.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getStartProgressViewOffSet() {
        return 15;
    }

    @Override
    public void onRefresh() {
        // The end-of-data flag and the scroll state are cleared before the request is sent with
        // reset true.
        allDataLoaded(false);
        manager.reset();
        presenter.getData(showLoading, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * reset is forwarded to getData, and showLoading drops to false after the call, so only this
     * first request carries true.
     */
    private void realoadData(boolean reset) {
        allDataLoaded(false);
        this.presenter.getData(showLoading, reset);
        this.showLoading = false;
    }

    @Override
    public void onNoNeedLoadMore() {

    }

    @Override
    public void enableSwipe(boolean enable) {
        if (enable) {
            enableSwipe();
        } else {
            disableSwipe();
        }
    }

    @Override
    public void onLoadMore() {
        // This guard lets the scroll listener fire freely after the last page. A request sent from
        // here uses reset false, which marks it as a next-page load.
        if (!alldataLoaded) {
            this.presenter.getData(showLoading, false);
        }
    }
}
