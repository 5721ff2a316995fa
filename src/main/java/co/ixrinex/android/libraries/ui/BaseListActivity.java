/*
 * Builds a list screen in an activity from one of six list kinds chosen by getListType: 1 is a
 * plain ListView, 2 a sticky-header list, 10 and 11 a vertical or horizontal linear RecyclerView,
 * and 12 and 13 a vertical or horizontal grid. initViews looks up every candidate view,
 * setupContent wires only the one that matches the kind, and getLayoutResId picks the layout that
 * holds it. Scrolling near the end reaches an endless scroll listener, whose callback calls
 * requestCustomData or requestData with false when canLoadMore allows it. Subclasses report
 * request progress back through setLoading, and swipe, retry and load-more clicks request data
 * again.
 */
package co.ixrinex.android.libraries.ui;

import android.support.v4.widget.SwipeRefreshLayout;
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
import co.ixrinex.android.libraries.widget.MultiSwipeRefreshLayout;
import co.ixrinex.android.libraries.widget.RtlGridLayoutManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseListActivity extends BaseActivity {

    protected ListView listView;

    protected StickyListHeadersListView stickyListView;

    protected RecyclerView recyclerView;

    protected EmptyView emptyView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected LoadMoreView loadMoreView;

    /**
     * Set only by setupLoadMore, so it stays null for the recycler kinds.
     */
    private EndlessListScrollListener scrollListener;

    /**
     * Set only by the two recycler setup methods, so it stays null for kinds 1 and 2.
     */
    private EndlessRecyclerScrollListener recyclerScrollListener;

    @Override
    protected void initViews() {
        super.initViews();
        // Each lookup returns null when the chosen layout lacks that id; for example the
        // recycler_list layout leaves listView and stickyListView null, so only the view for the
        // current kind may be used.
        listView = (ListView) findViewById(R.id.normal_list);
        stickyListView = (StickyListHeadersListView) findViewById(R.id.sticky_header_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
    }

    @Override
    protected void setupContent() {
        // Kinds 1 and 2 run setupLoadMore before setAdapter, so headers and footers are added to
        // the list before its adapter is set, which older ListView versions require; any other
        // value leaves the screen unwired.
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
                // getSpanCount defaults to 2, which gives columns for kind 12 and rows for kind
                // 13.
                setupGridRecycler(getSpanCount());
                break;
            default:
                break;
        }

        // The retry handler is attached after the switch, so it applies to every kind, even when
        // no list was wired.
        if (emptyView != null) {
            emptyView.setClickHandles(emptyHandler);
        }

    }

    private void setupLoadMore() {
        // The endless listener receives the optional extra listener from createScrollListener,
        // which may be null, and the image loader's PauseOnScrollListener wraps it to pause image
        // loading during scroll and fling while passing the events on.
        scrollListener = new EndlessListScrollListener(listScrollCallback, createScrollListener());
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, scrollListener);



        // Inflated with no parent and created even when hasLoadMoreFooter is false, so
        // loadMoreView is non-null for kinds 1 and 2.
        loadMoreView = (LoadMoreView) LayoutInflater.from(this).inflate(getLoadMoreLayoutId(), null);
        loadMoreView.setClickHandles(loadMoreHandler);

        if (getListType() == 1) {
            listView.setOnScrollListener(listener);
            // Footers show in the order they are added, so the load-more footer sits above any
            // custom footer from createListFooter.
            if (hasLoadMoreFooter()) {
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
            if (hasLoadMoreFooter()) {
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
     * Shared by both recycler setups. When a custom request is enabled it takes the place of
     * requestData, and nothing is requested while canLoadMore returns false.
     */
    private EndlessRecyclerScrollListener.OnLoadMoreListener recyclerScrollCallback = new EndlessRecyclerScrollListener.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (canLoadMore()) {
                if (isCustomRequestEnabled()) {
                    requestCustomData(false);
                } else {
                    requestData(false);
                }
            }
        }
    };

    private void setupLinearRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Kind 10 gives a vertical layout; 11, the only other kind routed here, gives a horizontal
        // one.
        layoutManager.setOrientation(getListType() == 10 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(createRecyclerAdapter());
        // Recycler kinds set the empty view to state 0 themselves, because RecyclerView has no
        // setEmptyView.
        setEmptyState(0);
        // The endless listener takes the layout manager set just above, and the image loader's
        // pause listener wraps it before it is added to the RecyclerView.
        recyclerScrollListener = new EndlessRecyclerScrollListener(layoutManager, recyclerScrollCallback);
        RecyclerPauseOnScrollListener scrollListener = new RecyclerPauseOnScrollListener(ImageLoader.getInstance(), true, true,
                recyclerScrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }


    private void setupGridRecycler(int spanCount) {
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(this, spanCount);
        // Kind 12 gives a vertical grid and 13 a horizontal one; createSpanSizeLookup must be
        // overridden or this setup throws.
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

    /**
     * Routes the flag to whichever endless listener the current kind created. The null checks
     * cover calls made before setupContent, and kinds outside the listed values are ignored.
     */
    protected void setLoading(boolean loading) {
        switch (getListType()) {
            case 1:
            case 2:
                if (scrollListener != null) {
                    scrollListener.setLoading(loading);
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                if (recyclerScrollListener != null) {
                    recyclerScrollListener.setLoading(loading);
                }
                break;
        }
    }

    @Override
    protected void setupSwipeRefresh() {
        // Does nothing when the layout has no swipe_refresh_layout. On a pull, a custom request
        // with refresh true wins; otherwise onRefresh runs only if isRefreshEnabled, and with
        // neither the gesture requests nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(getRefreshColors());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (isCustomRequestEnabled()) {
                        requestCustomData(true);
                    } else if (isRefreshEnabled())
                        BaseListActivity.this.onRefresh();
                }
            });
            // Only the MultiSwipeRefreshLayout subclass asks this activity whether its child can
            // scroll up, and canSwipeRefreshChildScrollUp here always answers false.
            if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                ((MultiSwipeRefreshLayout) swipeRefreshLayout).setCanChildScrollUpCallback(this);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // Must agree with setupContent: kinds 11 and 13 share recycler_list with 10 and 12, and
        // any other kind throws here.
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
     * Defaults to kind 1, a plain ListView fed by createNormalAdapter.
     */
    protected int getListType() {
        return 1;
    }

    @Override
    protected void onRefresh() {
        requestData(true);
    }

    /**
     * Each create method throws unless the subclass overrides the one for its kind; setupContent
     * calls only the one that matches.
     */
    protected ArrayAdapter createNormalAdapter() {
        throw new IllegalStateException("You should override this function if you are using normal list");
    }

    protected StickyListHeadersAdapter createStickyAdapter() {
        throw new IllegalStateException("You should override this function if you are using sticky header list");
    }

    protected RecyclerView.Adapter createRecyclerAdapter() {
        throw new IllegalStateException("You should override this function if you are using recycler list");
    }

    /**
     * Ads stay off for every list activity unless a subclass overrides this again.
     */
    @Override
    protected boolean isAdEnabled() {
        return false;
    }


    /**
     * Gates both endless callbacks: while false, scrolling to the end never requests a page,
     * though a load-more footer click still calls requestData(false).
     */
    protected boolean canLoadMore() {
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

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return false;
    }

    protected View createListHeader() {
        throw new IllegalStateException("If your listView has header, you should override this function");
    }

    protected View createListFooter() {
        throw new IllegalStateException("If your listView has footer, you should override this function");
    }

    private EndlessListScrollListener.OnLoadMoreListener listScrollCallback = new EndlessListScrollListener.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (canLoadMore()) {
                if (isCustomRequestEnabled()) {
                    requestCustomData(false);
                } else {
                    requestData(false);
                }
            }
        }
    };

    /**
     * May return null; the endless list listener receives it as its extra listener.
     */
    protected AbsListView.OnScrollListener createScrollListener() {
        return null;
    }

    /**
     * These handlers skip canLoadMore and the custom request path: a footer click always calls
     * requestData(false), and a retry always calls requestData(true).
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

    protected void setEmptyState(int emptyState) {
        if (emptyView!=null)
        emptyView.setState(emptyState);
    }

    protected int getLoadMoreLayoutId() {
        return R.layout.loading_more;
    }


    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        throw new IllegalStateException("You should override this function");
    }


    /**
     * Same as setEmptyState: it forwards the state to the empty view and ignores the call when the
     * layout has none.
     */
    protected void updateEmptyState(int newState) {
        if (emptyView != null) {
            emptyView.setState(newState);
        }
    }

    protected int getSpanCount() {
        return 2;
    }






}
