/*
 * No-op ListCallback, so subclasses override only what they need.
 */
package co.ixrinex.android.metro.model.callback;

import java.util.ArrayList;

public class ListCallbackAdapter implements ListCallback {
    @Override
    public void onListLoaded(ArrayList list) {

    }
}
