/*
 * Empty implementations of both the map and the list callbacks, so a caller overrides only the one
 * it uses. Each method ignores its argument.
 */
package co.ixrinex.android.metro.model.callback;

import co.ixrinex.android.metro.model.Region;

import java.util.ArrayList;
import java.util.HashMap;

public class MapCallbackAdapter implements MapCallback {
    @Override
    public void onMapLoaded(HashMap<Integer, Region> map) {

    }

    @Override
    public void onListLoaded(ArrayList list) {

    }
}
