/*
 * List callback that can also receive regions keyed by Integer in a HashMap.
 */
package co.ixrinex.android.metro.model.callback;

import co.ixrinex.android.metro.model.Region;

import java.util.HashMap;

public interface MapCallback extends ListCallback {
    void onMapLoaded(HashMap<Integer, Region> map);
}
