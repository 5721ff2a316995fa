/*
 * Fires paged loading from a RecyclerView's scroll events. It uses the given LinearLayoutManager's
 * item count and last visible position, with the same loading flag and previous-count logic as the
 * list version. onLoadMore runs once per growth of the item count, unless setLoading(false)
 * re-arms it.
 */
package co.ixrinex.android.libraries.listeners.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once the last items of a RecyclerView come into view, then waits until the list
 * grows or setLoading(false).
 */
public class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private int previousTotal;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount > previousTotal) {
            loading = false;
        }
        previousTotal = totalItemCount;
        if (!loading && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
