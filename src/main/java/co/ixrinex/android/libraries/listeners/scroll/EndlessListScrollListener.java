/*
 * Fires paged loading from a list's scroll callbacks. onScroll remembers the last row count it saw
 * and clears the loading flag whenever the count grows. It calls onLoadMore once, then waits until
 * rows are added or setLoading(false) is called. If the count shrinks, for example on a refresh,
 * previousTotal drops with it, so the next growth clears the flag again. Both callbacks pass on to
 * the wrapped listener after this class's own handling.
 */
package co.ixrinex.android.libraries.listeners.scroll;

import android.widget.AbsListView;

/**
 * Calls onLoadMore once the last rows of a list come into view, then waits until the list grows or
 * setLoading(false). Scroll events are passed on to the given listener, if any.
 */
public class EndlessListScrollListener implements AbsListView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;

    private final OnLoadMoreListener loadMoreListener;
    private final AbsListView.OnScrollListener scrollListener;
    private boolean loading;
    private int previousTotal;

    public EndlessListScrollListener(OnLoadMoreListener loadMoreListener, AbsListView.OnScrollListener scrollListener) {
        this.loadMoreListener = loadMoreListener;
        this.scrollListener = scrollListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > previousTotal) {
            loading = false;
        }
        previousTotal = totalItemCount;
        // Example with 20 rows and a threshold of 2: loading starts once first plus visible
        // reaches 18, e.g. rows 10 to 17 on screen (first 10, count 8). An empty list never
        // triggers a load.
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - VISIBLE_THRESHOLD) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
