/*
 * No-op SimpleListCallback that ignores any list it receives.
 */
package co.ixrinex.android.metro.model.callback;

import java.util.ArrayList;

public class SimpleListCallbackAdapter implements SimpleListCallback {
    @Override
    public void onListLoaded(ArrayList list) {

    }
}
