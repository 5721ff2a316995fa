package co.ixrinex.android.widgets.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.o;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ir.adad.client.Banner;

public class LinearLayoutBehavior extends o {

    public LinearLayoutBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean b(final CoordinatorLayout parent, final View child, final View dependency) {
        // The cast throws ClassCastException if this behavior is set on a view that is not a
        // LinearLayout.
        return dependsOnBanner(parent, (LinearLayout) child, dependency);
    }

    @Override
    public boolean c(final CoordinatorLayout parent, final View child, final View dependency) {
        return applyBannerPadding(parent, (LinearLayout) child, dependency);
    }

    public boolean dependsOnBanner(final CoordinatorLayout parent, final LinearLayout child, final View dependency) {
        // Only Banner views count as dependencies.
        return dependency instanceof Banner;
    }

    public boolean applyBannerPadding(final CoordinatorLayout parent, final LinearLayout child, final View dependency) {

        final int previousPaddingBottom = child.getPaddingBottom();
        // This value is never positive. For example, banner height 100 with translationY 0 gives
        // -100, while translationY 100 or more gives 0.
        final int dependencyTranslationY = (int) Math.min(0, dependency.getTranslationY() - dependency.getHeight());

        // Left, top and right padding are kept. The new bottom padding is the current bottom
        // padding plus that offset.
        child.setPadding(child.getPaddingLeft(),
                        child.getPaddingTop(),
                        child.getPaddingRight(),
                        previousPaddingBottom + dependencyTranslationY);
        return true;
    }
}
