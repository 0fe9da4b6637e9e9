/*
 * Handles each scroll event of a list laid out by a linear layout manager. It decides whether
 * enableSwipe gets true or false, and when onLoadMore should request more items. Paging uses a
 * loading flag and the item count seen last time, so a request fires once and the flag clears only
 * after the count grows.
 */
package com.miladex.ui.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class EndLessScroll extends RecyclerView.OnScrollListener {

    int firstVisibleItem, visibleItemCount, totalItemCount;
    protected OnScrollListener onScrollListener;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the item count at the last time growth was seen; loading clears only once the count
     * goes past it. reset sets it back to 0, so any non-empty refill clears loading.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * Sets how many items from the end of the list the first visible item may come before
     * onLoadMore fires.
     */
    private int visibleThreshold = 6;

    public EndLessScroll(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    public void setScrollListener(OnScrollListener swipeListener) {
        this.onScrollListener = swipeListener;
    }

    public void reset() {
        previousTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int topRowVerticalPosition =
                (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();

        if (onScrollListener != null) {
            // Swiping is allowed only at the very top of the list: the first child's top is not
            // above the edge and item 0 is fully visible.
            if (topRowVerticalPosition >= 0
                    && mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                onScrollListener.enableSwipe(true);

            } else {
                onScrollListener.enableSwipe(false);
            }
        }

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;

            }
        }
        // Example: with 20 items, 8 visible and the first visible at 6, 20 - 8 = 12 <= 6 + 6, so
        // more items are requested. Loading then stays set until the count rises above 20.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            if (onScrollListener != null) {
                onScrollListener.onLoadMore();
            }
            loading = true;
        }

        // Fires on every scroll while loading with the last item on screen, including right after
        // onLoadMore above.
        if (loading && (firstVisibleItem + visibleItemCount) >= totalItemCount && onScrollListener != null) {
            onScrollListener.onNoNeedLoadMore();
        }
    }

    public interface OnScrollListener {
        void enableSwipe(boolean enable);

        void onLoadMore();

        void onNoNeedLoadMore();
    }
}
