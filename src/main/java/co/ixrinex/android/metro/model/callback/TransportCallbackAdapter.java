/*
 * No-op TransportCallback that ignores any list passed to it.
 */
package co.ixrinex.android.metro.model.callback;

import java.util.ArrayList;

public class TransportCallbackAdapter implements TransportCallback {
    @Override
    public void onListLoaded(ArrayList list) {

    }
}
