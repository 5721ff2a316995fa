/*
 * Tints the toolbar background and, on API 21 and later, the status bar, right after the pager
 * content is set up, using resource ids that subclasses supply.
 */
package co.ixrinex.android.metro.activities.base;

import android.os.Build;
import android.support.v4.content.ContextCompat;

import co.ixrinex.android.libraries.ui.BasePagerActivity;

public abstract class StatusBarActivity extends BasePagerActivity {
    @Override
    protected void setupContent() {
        super.setupContent();
        applyStatusBar();
    }

    protected void applyStatusBar() {
        if (shouldTintStatusBar()) {
            setToolbarBackground(getToolbarBackgroundId());
            // Window.setStatusBarColor exists only from API 21, so older devices get only the
            // toolbar background.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColorId()));
            }
        }
    }

    /**
     * Subclasses return false to leave both the toolbar and the status bar untinted.
     */
    protected boolean shouldTintStatusBar() {
        return true;
    }

    protected abstract int getToolbarBackgroundId();

    protected abstract int getStatusBarColorId();
}
