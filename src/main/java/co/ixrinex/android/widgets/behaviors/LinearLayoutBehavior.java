package co.ixrinex.android.widgets.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ir.adad.client.Banner;

public class LinearLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    private int previousPaddingBottom = -1;

    public LinearLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        // The cast throws ClassCastException if this behavior is set on a view that is not a
        // LinearLayout.
        return dependsOnBanner(parent, (LinearLayout) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        return applyBannerPadding(parent, (LinearLayout) child, dependency);
    }

    public boolean dependsOnBanner(final CoordinatorLayout parent, final LinearLayout child, final View dependency) {
        // Only Banner views count as dependencies.
        return dependency instanceof Banner;
    }

    public boolean applyBannerPadding(final CoordinatorLayout parent, final LinearLayout child, final View dependency) {

        // The padding the layout had before any banner, kept so repeated calls don't add up.
        if (previousPaddingBottom < 0) {
            previousPaddingBottom = child.getPaddingBottom();
        }
        // This value is never positive. For example, banner height 100 with translationY 0 gives
        // -100, while translationY 100 or more gives 0.
        final int dependencyTranslationY = (int) Math.min(0, dependency.getTranslationY() - dependency.getHeight());

        // Left, top and right padding are kept. The new bottom padding is the layout's own bottom
        // padding plus the banner's visible height.
        child.setPadding(child.getPaddingLeft(),
                        child.getPaddingTop(),
                        child.getPaddingRight(),
                        previousPaddingBottom - dependencyTranslationY);
        return true;
    }
}
