package com.miladex.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list screen with pull-to-refresh. The content layout is wrapped in a SwipeRefreshLayout, so
 * the layouts need no id for it. The swipe starts disabled; subclasses enable it once data is
 * shown and pulling calls their onRefresh.
 */
public abstract class SwipeRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The swipe layout must exist before the content's setupLayout, which may already show
        // the progress.
        swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(false);
        // The offset is in dp and moves the spinner's start and end positions down.
        int offset = (int) (getStartProgressViewOffSet() * getResources().getDisplayMetrics().density);
        swipeRefreshLayout.setProgressViewOffset(false,
                swipeRefreshLayout.getProgressViewStartOffset() + offset,
                swipeRefreshLayout.getProgressViewEndOffset() + offset);
        swipeRefreshLayout.addView(super.onCreateView(inflater, swipeRefreshLayout, savedInstanceState));
        return swipeRefreshLayout;
    }

    public abstract int getStartProgressViewOffSet();

    public void enableSwipe() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void disableSwipe() {
        swipeRefreshLayout.setEnabled(false);
    }

    public void showSwipeProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    public void hideSwipeProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
