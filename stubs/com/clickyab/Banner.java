// Stand-in for com.clickyab.Banner (Clickyab ad SDK): an empty view that shows no ad; once
// attached it tells its listener, on the main thread, that there are no ads.
package com.clickyab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private ClickYabAdListener adListener;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickYabAdListener(ClickYabAdListener listener) {
        adListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onNoAds();
                }
            }
        });
    }
}
