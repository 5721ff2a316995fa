package co.ixrinex.android.libraries.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.util.AdManager;
import co.ixrinex.android.libraries.util.ViewUtils;
import co.ixrinex.android.libraries.widget.MultiSwipeRefreshLayout;
import co.ixrinex.fas.Banner;
import co.ixrinex.fas.BannerListener;
import co.ixrinex.fas.Logger;

import com.google.android.gms.analytics.HitBuilders;

import ir.adad.client.AdListener;

import org.json.JSONObject;

/**
 * Base fragment that inflates a layout, optionally adds a bottom banner from one of three ad
 * providers, and runs optional local and server loads once the view exists. Subclasses opt in
 * through the is...Enabled hooks, which all default to false.
 */
public abstract class BaseAdFragment extends Fragment implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {

    protected BaseActivity activity;

    protected View rootView;

    protected CoordinatorLayout coordinatorLayout;

    protected SwipeRefreshLayout swipeRefreshLayout;

    //the listener which is used for adad banners
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            notifyAdLoaded();
        }

        @Override
        public void onAdFailedToLoad() {
        }

        @Override
        public void onMessageReceive(JSONObject jsonObject) {

        }

        @Override
        public void onRemoveAdsRequested() {

        }
    };

    //the listener which is used for fas banners
    private BannerListener fasAdListener = new BannerListener() {
        @Override
        public void onAdLoaded() {
            notifyAdLoaded();
        }

        @Override
        public void onAdFailedToLoad() {
        }
    };

    //the listener which is used for clickyab banners
    private com.clickyab.ClickYabAdListener clickyabAdListener = new com.clickyab.ClickYabAdListener() {
        @Override
        public void onLoadFinished() {
            notifyAdLoaded();
        }

        @Override
        public void onNoAds() {
        }

        @Override
        public void onClose() {
        }
    };

    /**
     * Set on the UI thread when any banner reports a load and never reset in this class.
     */
    protected boolean adShown = false;

    /**
     * Called when an activity is attached
     *
     * @param activity the activity ...
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a BaseActivity leaves activity null, and banner creation and
        // notifyAdLoaded both use it, so ads need a BaseActivity host.
        if (activity != null && activity instanceof BaseActivity)
            this.activity = (BaseActivity) activity;
    }

    /**
     * Called when a fragment is first created
     *
     * @param savedInstanceState Does this fragment is the newly created version or restored?
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initialize runs before super.onCreate and before any view exists, so it must not touch
        // views or rootView. Tracking here happens once per fragment creation, not on every view
        // recreation.
        initialize();

        if (isTrackingEnabled()) {
            trackScreen();
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Here we are creating our view, binding views to class fields in this action
     *
     * @param inflater           Layout inflater to inflate our layout from
     * @param container          The parent view of this fragment
     * @param savedInstanceState Does this fragment is the newly created version or restored?
     * @return The view created for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        bindViews();

        if (isAdEnabled()) {
            // Banners use CoordinatorLayout.LayoutParams, so the inflated root itself must be a
            // CoordinatorLayout; any other root fails here rather than later.
            if (!(rootView instanceof CoordinatorLayout))
                throw new IllegalStateException("If you need to show ads, the root view should be a coordinator layout");

            //add view to coordinate layout
            addBannerAd();
        }

        // Views are bound and the banner added before setupContent, and content is set up before
        // any load, so loaders find adapters already in place.
        setupContent();

        if (isLocalLoadEnabled()) {
            loadLocalData();
        }

        if (isServerLoadEnabled()) {
            // The first server fetch is flagged as a refresh, the same flag the pull-to-refresh
            // listener passes.
            requestData(true);
        }

        return rootView;
    }

    // Add bannerAd to our layout
    private void addBannerAd() {
        Logger.log("Adding proper view");

        coordinatorLayout = (CoordinatorLayout) rootView;

        // Per the case comments, 1 is fas, 2 is adad and 3 is clickyab; any other value adds no
        // banner, so no listener fires and no padding is applied.
        int adProvider = AdManager.getAdProvider(activity);



        CoordinatorLayout.LayoutParams adParam = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // The banner overlays the content at bottom centre; applyAdPadding later makes room for
        // it.
        adParam.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        adParam.bottomMargin = AdManager.getBannerMargin(activity);
        switch (adProvider) {
            case 1:
                //fas banner
                Banner fasBanner = AdManager.createFasBanner(activity);
                coordinatorLayout.addView(fasBanner, adParam);
                fasBanner.setAdListener(fasAdListener);
                break;
            case 2:
                //adad libraries banner
                ir.adad.client.Banner irBanner = AdManager.createIrBanner(activity);
                coordinatorLayout.addView(irBanner, adParam);
                irBanner.setAdListener(adListener);
                break;
            case 3:
                //create the clickyab banner view
                com.clickyab.Banner clickYabBanner = AdManager.createClickyabBanner(activity);
                coordinatorLayout.addView(clickYabBanner, adParam);
                clickYabBanner.setClickYabAdListener(clickyabAdListener);
                break;
        }
    }

    /**
     * @param view               The view of this fragment which is previously created in onCreateView
     * @param savedInstanceState Does this fragment is the newly created version or restored?
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so rootView and the bound views already exist.
        setupSwipeRefresh();
    }

    /**
     * Bind views in this function,
     * or override this function if you are using something less or more than ButterKnife
     */
    protected void bindViews() {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Here we are unbinding our views from fields, this is important step
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops ButterKnife's references to the old view hierarchy, since the fragment instance
        // can outlive its view and inflate a new one.
        ButterKnife.unbind(this);
    }

    /**
     * Here we are destroying our fragment totally from application,
     * we have to finish all running counters like timer tasks and ...
     */
    @Override
    public void onDestroy() {
        // Subclass cleanup runs before the framework's own teardown.
        releaseResources();
        super.onDestroy();
    }

    /**
     * Setup SwipeRefresh
     */
    private void setupSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        // Layouts without R.id.swipe_refresh_layout simply get no pull-to-refresh.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(getRefreshColors());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Any layout that has a swipe layout therefore needs requestData overridden,
                    // even if isServerLoadEnabled stays false.
                    requestData(true);
                }
            });

            // Only MultiSwipeRefreshLayout takes a scroll-up callback; a plain SwipeRefreshLayout
            // is left as is.
            if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                ((MultiSwipeRefreshLayout) swipeRefreshLayout).setCanChildScrollUpCallback(this);
            }
        }
    }

    /**
     * @return The layout resource id
     */
    protected abstract int getLayoutResId();

    /**
     * Do any initialization in this function, but remember that you do not have access to your views here
     * because we are creating them inside onCreateView
     */
    protected void initialize() {
    }


    /**
     * Release resource of this fragment, again remember to completely stop running counts or ...
     */
    protected abstract void releaseResources();

    /*
        Tracking Support
     */

    /**
     * Override this function to enable screen tracking
     *
     * @return is this screen tracked?
     */
    protected boolean isTrackingEnabled() {
        return false;
    }

    /**
     * As we did not tracked by default we should not care about implementation of this function
     *
     * @return type of screen in analytics
     */
    protected String getScreenName() {
        // Defaults to the runtime subclass's simple name, so each subclass is tracked separately
        // and renaming a class changes its screen name.
        return getClass().getSimpleName();
    }

    /**
     * Track screen usage using analytics
     */
    protected void trackScreen() {
        // Set screen name.
        BaseApplication.getInstance().getTracker().setScreenName(getScreenName());

        // Send a screen view.
        BaseApplication.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
        Swipe Support
     */

    /**
     * get refresh colors from res
     *
     * @return colors resource
     */
    protected int[] getRefreshColors() {
        // These are color resource ids, not color values; setColorSchemeResources resolves them,
        // and the spinner cycles through all five.
        return new int[]{
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4,
                R.color.refresh_progress_5
        };
    }

    /*
        Loading Support
     */

    /**
     * Is loading data locally is enabled?! it works only if you override loadLocalData
     *
     * @return does the fragment has local data or not
     */
    protected boolean isLocalLoadEnabled() {
        return false;
    }

    /**
     * Is loading data from server enabled?! it works only if you override requestData
     *
     * @return does the fragment has data on server or not
     */
    protected boolean isServerLoadEnabled() {
        return false;
    }

    /**
     * Load local data in this function
     */
    protected void loadLocalData() {
        // Throwing by default means enabling isLocalLoadEnabled without overriding this fails on
        // the first onCreateView.
        throw new IllegalStateException("You should override this function if you have to send a request to local db");
    }

    /**
     * Request data from server if you need,
     * but remember to set loading to true in this scope?!
     * And never forget to change it to false when your request ends!
     */
    protected void requestData(boolean refresh) {
        // Reached from onCreateView when server loading is enabled and from every pull-to-refresh,
        // so either path needs an override.
        throw new IllegalStateException("You should override this function if you have to send a request to server");
    }

    /*
        Swipe Refresh Callback
     */

    /**
     * @return can the child of the swipe refresh layout scroll up
     */
    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return false;
    }

    /*
        Content Support
     */

    /**
     * Setup some thing like adapters and setup your views
     */
    protected abstract void setupContent();

    /*
        Ad Support
     */

    /**
     * @return is ad enabled for this fragment?
     */
    protected boolean isAdEnabled() {
        return false;
    }

    /**
     * This function will be run when our ad are loaded
     */
    protected final void notifyAdLoaded() {
        // Posted to the UI thread because it changes view padding; activity must be attached when
        // the ad callback arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adShown = true;
                applyAdPadding();
            }
        });
    }

    /**
     * apply padding to our root view in order to make room for ad banner
     */
    protected void applyAdPadding() {
        // Only the bottom padding changes, and it is set to the banner height rather than added to
        // the old value, so repeated loads give the same padding.
        View adContainer = rootView.findViewById(getAdContainerId());
        if (adContainer != null) {
            int paddingLeft = adContainer.getPaddingLeft();
            int paddingRight = adContainer.getPaddingRight();
            adContainer.setPadding(paddingLeft, adContainer.getPaddingTop(), paddingRight, ViewUtils.getBannerHeight(activity));
        }
    }

    /**
     * @return The container that has padding from bottom
     */
    protected int getAdContainerId() {
        // An ad-enabled subclass must override this: the first loaded ad calls it through
        // applyAdPadding.
        throw new IllegalStateException("You should override this function if you need to show ad");
    }
}
