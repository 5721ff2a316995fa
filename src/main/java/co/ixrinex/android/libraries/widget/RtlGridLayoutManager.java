package co.ixrinex.android.libraries.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid laid out right to left: the first span is at the right edge, whatever the layout direction.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
