// Stand-in for co.ixrinex.fas.BannerListener (the fas ad SDK).
package co.ixrinex.fas;

public interface BannerListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
