package co.ixrinex.android.libraries.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the library's preference helpers. They all share one preferences file, so a flag that
 * one helper writes is the one another reads.
 */
public class BasePreferences {

    private static final String SP_LIBRARIES_KEY = "AppLibs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_LIBRARIES_KEY, Context.MODE_PRIVATE);
    }
}
