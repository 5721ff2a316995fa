/*
 * CoordinatorLayout behavior that keeps a floating action button above an ad Banner. The layout
 * asks layoutDependsOn which sibling views the button tracks, and only Banner views qualify;
 * whenever such a banner moves or resizes, onDependentViewChanged shifts the button by the
 * banner's visible height.
 */
package co.ixrinex.android.widgets.behaviors;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.melnykov.fab.FloatingActionButton;

import ir.adad.client.Banner;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<View> {

    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        // The cast requires the behavior to be attached to a FloatingActionButton; any other view
        // type throws ClassCastException.
        return dependsOnBanner(parent, (FloatingActionButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        return translateAboveBanner(parent, (FloatingActionButton) child, dependency);
    }

    public boolean dependsOnBanner(final CoordinatorLayout parent, final FloatingActionButton child, final View dependency) {
        return dependency instanceof Banner;
    }

    public boolean translateAboveBanner(final CoordinatorLayout parent, final FloatingActionButton child, final View dependency) {
        // Example: banner height 150 with translationY 0 gives -150, lifting the button 150 px; a
        // banner pushed down by 150 or more gives 0 or above, clamped to 0.
        child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
        return true;
    }
}
