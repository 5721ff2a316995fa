/*
 * Callback that receives a loaded list as a raw, untyped ArrayList.
 */
package co.ixrinex.android.metro.model.callback;

import java.util.ArrayList;

public interface ListCallback {
    void onListLoaded(ArrayList list);
}
