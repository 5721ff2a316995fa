// Stand-in for com.clickyab.Banner (Clickyab ad SDK): an empty view that shows no ad.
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
}
