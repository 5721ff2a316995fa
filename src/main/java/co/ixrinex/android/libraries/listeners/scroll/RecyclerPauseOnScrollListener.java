/*
 * Ties Universal Image Loader's pause and resume to a RecyclerView's scroll state, according to
 * the two flags, and resumes when scrolling stops. Each state change updates the image loader
 * first, then reaches the external listener. Scroll offsets go straight to that listener.
 */
package co.ixrinex.android.libraries.listeners.scroll;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while a RecyclerView is dragged or flung, as UIL's PauseOnScrollListener
 * does for lists, and passes scroll events on to the given listener, if any.
 */
public class RecyclerPauseOnScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener externalListener;

    public RecyclerPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                         RecyclerView.OnScrollListener externalListener) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            // Idle resumes whatever the flags are, which ends a pause set during either dragging
            // or settling.
            case RecyclerView.SCROLL_STATE_IDLE:
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            // Settling never resumes, so a pause set while dragging lasts through the following
            // fling even when pauseOnFling is false. pauseOnFling decides the outcome only when
            // settling starts without a drag, such as after smoothScrollToPosition.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
        if (externalListener != null) {
            externalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (externalListener != null) {
            externalListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
