// Stand-in for co.ixrinex.fas.Banner (the fas ad SDK): an empty view that shows no ad.
package co.ixrinex.fas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private BannerListener adListener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(BannerListener listener) {
        adListener = listener;
    }
}
