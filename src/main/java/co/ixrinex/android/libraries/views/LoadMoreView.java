/*
 * Footer view that forwards a tap on itself to a ClickHandler; the handler is stored and the click
 * listener is installed only by setClickHandles, so taps do nothing before that call.
 */
package co.ixrinex.android.libraries.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List footer (root of R.layout.loading_more); a tap asks the handler for the next page.
 */
public class LoadMoreView extends FrameLayout {

    private ClickHandler clickHandler;

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickHandles(ClickHandler handler) {
        clickHandler = handler;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so after setClickHandles(null) taps are ignored
                // instead of throwing.
                if (clickHandler != null) {
                    clickHandler.onLoadMoreClick();
                }
            }
        });
    }

    public interface ClickHandler {
        void onLoadMoreClick();
    }

    public static class SimpleClickHandler implements ClickHandler {
        @Override
        public void onLoadMoreClick() {
        }
    }
}
