// Stand-in for co.ixrinex.fas.AdCallback (the fas ad SDK).
package co.ixrinex.fas;

public interface AdCallback {
    void onAdLoaded();

    void onAdFailed();
}
