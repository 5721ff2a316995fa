// Stand-in for co.ixrinex.fas.ClickTracker (the fas ad SDK): keeps each ad's click URL in the
// app's SharedPreferences, keyed by the ad's local id.
package co.ixrinex.fas;

import android.content.Context;

public final class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();

    private ClickTracker() {
    }

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public void saveClickUrl(Context context, long localAdId, String clickUrl) {
        context.getSharedPreferences("fas_click_urls", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(localAdId), clickUrl).apply();
    }
}
