// Stand-in for com.clickyab.ClickYabAdListener (Clickyab ad SDK).
package com.clickyab;

public interface ClickYabAdListener {
    void onLoadFinished();

    void onNoAds();

    void onClose();
}
