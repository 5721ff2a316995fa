/*
 * Shows a list inside a fragment, using the same six kinds as the activity version, selected by
 * getListType. BaseAdFragment's onCreateView inflates getLayoutResId, calls bindViews, adds a
 * banner when ads are enabled and then calls setupContent, so the view fields below are filled
 * before setupContent wires the chosen list. The endless callbacks call requestNextPage when
 * isLoadMoreEnabled returns true, and by default that requests data with refresh false. Inflaters
 * and layout managers are built from the activity field, which onAttach sets only when the host is
 * a BaseActivity.
 */
package co.ixrinex.android.libraries.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.listeners.scroll.EndlessListScrollListener;
import co.ixrinex.android.libraries.listeners.scroll.EndlessRecyclerScrollListener;
import co.ixrinex.android.libraries.listeners.scroll.RecyclerPauseOnScrollListener;
import co.ixrinex.android.views.EmptyView;
import co.ixrinex.android.libraries.views.LoadMoreView;
import co.ixrinex.android.libraries.widget.RtlGridLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseListFragment extends BaseAdFragment {

    protected ArrayAdapter normalAdapter;

    protected ListView listView;

    protected StickyListHeadersListView stickyListView;

    protected RecyclerView recyclerView;

    protected EmptyView emptyView;

    protected LoadMoreView loadMoreView;

    private EndlessListScrollListener scrollListener;

    private EndlessRecyclerScrollListener recyclerScrollListener;

    /**
     * Bind views in this function,
     * or override this function if you are using something less or more than ButterKnife
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        // super.bindViews runs first, so ButterKnife binds rootView before these lookups. Ids
        // missing from the inflated layout leave their fields null, as the list fields are in
        // recycler_list.
        listView = (ListView) rootView.findViewById(R.id.normal_list);
        stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.sticky_header_list);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
    }

    @Override
    protected void setupContent() {
        // Set before the switch. For kinds 10 and 11, setupLinearRecycler later replaces it with
        // emptyHandler, and both handlers call requestData(true).
        if (emptyView != null) {
            emptyView.setClickHandles(emptyCallback);
        }

        // Any kind outside these values has already thrown in getLayoutResId during onCreateView,
        // before this switch runs.
        switch (getListType()) {
            case 1:
                if (emptyView != null) {
                    listView.setEmptyView(emptyView);
                }
                setupLoadMore();
                listView.setAdapter(createNormalAdapter());
                break;
            case 2:
                if (emptyView != null) {
                    stickyListView.setEmptyView(emptyView);
                }
                setupLoadMore();
                stickyListView.setAdapter(createStickyAdapter());
                break;
            case 10:
            case 11:
                setupLinearRecycler();
                break;
            case 12:
            case 13:
                setupGridRecycler();
                break;
            default:
                break;
        }
    }

    /**
     * Protected so subclasses may override it. It builds the endless list listener around the
     * result of createScrollListener and wraps it in the image loader's PauseOnScrollListener,
     * which pauses loads on scroll and fling.
     */
    protected void setupLoadMore() {
        scrollListener = new EndlessListScrollListener(listScrollCallback, createScrollListener());
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, scrollListener);

        // Inflated from the host activity with no parent; it is added as a footer only when
        // hasLoadMoreFooter also returns true.
        loadMoreView = (LoadMoreView) LayoutInflater.from(activity).inflate(getLoadMoreLayoutId(), null);
        loadMoreView.setClickHandles(loadMoreHandler);

        // From setupContent only kinds 1 and 2 reach here, so one of the two branches runs.
        if (getListType() == 1) {
            listView.setOnScrollListener(listener);
            if (hasLoadMoreFooter() && loadMoreView != null) {
                listView.addFooterView(loadMoreView);
            }

            if (hasListHeader()) {
                listView.addHeaderView(createListHeader());
            }

            if (hasListFooter()) {
                listView.addFooterView(createListFooter());
            }
        } else if (getListType() == 2) {
            stickyListView.setOnScrollListener(listener);
            if (hasLoadMoreFooter() && loadMoreView != null) {
                stickyListView.addFooterView(loadMoreView);
            }

            if (hasListHeader()) {
                stickyListView.addHeaderView(createListHeader());
            }

            if (hasListFooter()) {
                stickyListView.addFooterView(createListFooter());
            }
        }
    }

    /**
     * setup recycler view, does the job of setupLoadMore function
     */
    private void setupLinearRecycler() {
        // Kind 10 gives a vertical layout and 11 a horizontal one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(getListType() == 10 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(createRecyclerAdapter());
        // State 0 is set here because RecyclerView has no setEmptyView that would show the empty
        // view on its own.
        setEmptyState(0);
        recyclerScrollListener = new EndlessRecyclerScrollListener(layoutManager, recyclerScrollCallback);
        RecyclerPauseOnScrollListener scrollListener = new RecyclerPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                recyclerScrollListener);
        recyclerView.addOnScrollListener(scrollListener);

        if (emptyView != null) {
            emptyView.setClickHandles(emptyHandler);
        }
    }

    /**
     * setup recycler view, does the job of setupLoadMore function
     */
    private void setupGridRecycler() {
        // The grid always has two spans, with the orientation taken from the kind: 12 vertical, 13
        // horizontal. createSpanSizeLookup must be overridden or this throws.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(activity, 2);
        layoutManager.setOrientation(getListType() == 12 ? RtlGridLayoutManager.VERTICAL : RtlGridLayoutManager.HORIZONTAL);

        layoutManager.setSpanSizeLookup(createSpanSizeLookup());

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(createRecyclerAdapter());
        setEmptyState(0);
        recyclerScrollListener = new EndlessRecyclerScrollListener(layoutManager, recyclerScrollCallback);
        RecyclerPauseOnScrollListener scrollListener = new RecyclerPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                recyclerScrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected int getLayoutResId() {
        // Runs in onCreateView before bindViews, so an unknown kind fails here with
        // IllegalStateException before any view is set up.
        switch (getListType()) {
            case 1:
                return R.layout.list;
            case 2:
                return R.layout.sticky_list;
            case 10:
            case 11:
            case 12:
            case 13:
                return R.layout.recycler_list;
            default:
                throw new IllegalStateException("Layout Resource did not defined for this type of layouts");
        }
    }

    /**
     * Defaults to kind 1, the plain ListView fed by createNormalAdapter.
     */
    protected int getListType() {
        return 1;
    }


    /**
     * Each create method throws unless the subclass overrides the one for its kind; the other two
     * are never called by this class.
     */
    public ArrayAdapter createNormalAdapter() {
        throw new IllegalStateException("You should override this function if you are using normal list");
    }

    protected StickyListHeadersAdapter createStickyAdapter() {
        throw new IllegalStateException("You should override this function if you are using sticky header list");
    }

    protected RecyclerView.Adapter createRecyclerAdapter() {
        throw new IllegalStateException("You should override this function if you are using recycler list");
    }

    /**
     * Gates both endless callbacks: while false, reaching the end of the list requests nothing.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    protected boolean hasLoadMoreFooter() {
        return false;
    }

    protected boolean hasListHeader() {
        return false;
    }

    protected boolean hasListFooter() {
        return false;
    }

    protected View createListHeader() {
        throw new IllegalStateException("If your listView has header, you should override this function");
    }

    protected View createListFooter() {
        throw new IllegalStateException("If your listView has footer, you should override this function");
    }

    /**
     * Both endless callbacks behave the same, so overriding requestNextPage changes how the next
     * page is fetched for every list kind.
     */
    private EndlessListScrollListener.OnLoadMoreListener listScrollCallback = new EndlessListScrollListener.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (isLoadMoreEnabled()) {
                requestNextPage();
            }
        }
    };

    private EndlessRecyclerScrollListener.OnLoadMoreListener recyclerScrollCallback = new EndlessRecyclerScrollListener.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (isLoadMoreEnabled()) {
                requestNextPage();
            }
        }
    };

    /**
     * Passes refresh false, the same flag the footer click uses. BaseAdFragment's default
     * requestData throws, so a subclass that enables load more must override this or requestData.
     */
    protected void requestNextPage() {
        requestData(false);
    }

    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

    /**
     * Unlike emptyHandler, this implements ClickHandler directly rather than extending
     * SimpleClickHandler; both retry with requestData(true).
     */
    private EmptyView.ClickHandler emptyCallback = new EmptyView.ClickHandler() {
        @Override
        public void onRetryClick() {
            requestData(true);
        }
    };

    /**
     * A footer click skips isLoadMoreEnabled and requestNextPage and calls requestData(false)
     * directly.
     */
    protected LoadMoreView.ClickHandler loadMoreHandler = new LoadMoreView.SimpleClickHandler() {
        @Override
        public void onLoadMoreClick() {
            requestData(false);
        }
    };
    protected EmptyView.ClickHandler emptyHandler = new EmptyView.SimpleClickHandler() {
        @Override
        public void onRetryClick() {
            requestData(true);
        }
    };

    /**
     * Does nothing when the layout has no empty_view.
     */
    protected void setEmptyState(int emptyState) {
        if (this.emptyView != null) {
            this.emptyView.setState(emptyState);
        }
    }

    protected int getLoadMoreLayoutId() {
        return R.layout.loading_more;
    }

    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        throw new IllegalStateException("You should override this function");
    }
}
