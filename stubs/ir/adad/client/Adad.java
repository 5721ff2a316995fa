// Stand-in for ir.adad.client.Adad (Adad ad SDK): no ad server is reached and no ad is shown.
package ir.adad.client;

import android.content.Context;

public final class Adad {
    private Adad() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the Banner stand-in loads no ads.
    }
}
