/*
 * Tab strip that builds one TwoLineText per title pair when handed a pager and draws a white bar
 * along its bottom edge under the current tab. The pager's scroll callback stores the page and the
 * fraction scrolled, then invalidates; onDraw slides the bar between that tab and the next.
 * setTitles must be called before setViewPager, which reads the titles.
 */
package co.ixrinex.android.metro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import co.ixrinex.android.metro.widgets.TwoLineText;

/**
 * A row of two-line tabs (Persian over English) for a ViewPager, with an indicator under the
 * current tab that follows the pager; tapping a tab shows its page.
 */
public class TwoLineTitlePagerSlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private String[][] titles;
    private int currentPosition;
    private float currentOffset;

    public TwoLineTitlePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.WHITE);
        // The bar is 3dp converted to pixels once, e.g. 9 px at density 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /**
     * One {persian, english} pair per page, in page order.
     */
    public void setTitles(String[][] titles) {
        this.titles = titles;
    }

    public void setViewPager(final ViewPager pager) {
        // Old tabs are removed so that a second call rebuilds the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TwoLineText tab = new TwoLineText(getContext());
            tab.setTitleText(titles[i][0], titles[i][1]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the bar before any tabs exist, or when the pager reports a page past the last tab.
        if (currentPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both edges toward the next tab: at offset 0.25, with tabs at 0-100 and 100-200,
        // the bar spans 25-125.
        if (currentOffset > 0 && currentPosition + 1 < getChildCount()) {
            View next = getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
