package co.ixrinex.android.libraries.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.ButterKnife;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.widget.MultiSwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Base of every screen: sets the layout, binds the views, makes the toolbar the action bar, then
 * lets the subclass set up its views and content. Subclasses opt in through the hooks, which
 * default to off.
 */
public abstract class BaseActivity extends AppCompatActivity implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {

    protected Toolbar toolbar;

    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            readExtras(getIntent().getExtras());
        }
        if (isFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setupToolbar();
        initViews();
        setupContent();
        setupSwipeRefresh();
        if (isTrackingEnabled()) {
            trackScreen();
        }
    }

    /**
     * The layout's R.id.toolbar, if it has one, becomes the action bar.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldShowBackButton());
            if (getTitleText() != null) {
                setActionBarTitle(getTitleText(), getSubtitleText());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        onDestroyView();
        super.onDestroy();
    }

    /**
     * @return The layout resource id
     */
    protected abstract int getLayoutResId();

    /**
     * Read what the screen was started with; runs before the layout is set
     */
    protected void readExtras(Bundle extras) {
    }

    /**
     * Find the views that are not bound here
     */
    protected void initViews() {
    }

    /**
     * Setup adapters and fill the views
     */
    protected void setupContent() {
    }

    /**
     * Stop running loads and release what the screen holds; called when it is destroyed
     */
    protected void releaseResources() {
    }

    /**
     * Unregister what the screen registered; called when it is destroyed
     */
    protected void onDestroyView() {
    }

    protected boolean isFullscreen() {
        return false;
    }

    protected boolean shouldShowBackButton() {
        return true;
    }

    protected CharSequence getTitleText() {
        return null;
    }

    protected CharSequence getSubtitleText() {
        return null;
    }

    public void setActionBarTitle(CharSequence title, CharSequence subtitle) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
    }

    public void setToolbarBackground(int resId) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resId);
        }
    }

    /*
        Tracking Support
     */

    protected boolean isTrackingEnabled() {
        return false;
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    protected void trackScreen() {
        BaseApplication.getInstance().getTracker().setScreenName(getScreenName());
        BaseApplication.getInstance().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
        Swipe and Loading Support
     */

    protected void setupSwipeRefresh() {
    }

    protected int[] getRefreshColors() {
        return new int[]{
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4,
                R.color.refresh_progress_5
        };
    }

    protected void onRefresh() {
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isCustomRequestEnabled() {
        return false;
    }

    protected void requestCustomData(boolean refresh) {
        throw new IllegalStateException("You should override this function if you enable custom requests");
    }

    protected void requestData(boolean refresh) {
        throw new IllegalStateException("You should override this function if you have to send a request to server");
    }

    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        return false;
    }
}
