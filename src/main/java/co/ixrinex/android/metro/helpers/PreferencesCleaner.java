/*
 * Removes six fixed keys from the MetroApp preferences file in one batched apply; every other key,
 * including the MetroPrefs flags, stays untouched.
 */
package co.ixrinex.android.metro.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesCleaner {

    public static void clearSyncPreferences(Context context) {
        SharedPreferences.Editor editor = MetroPrefs.getPrefs(context).edit();
        editor.remove("somethingSUD");
        editor.remove("somethingUN");
        editor.remove("somethingNAD");
        editor.remove("somethingAN");
        editor.remove("somethingMD");
        editor.remove("somethingMN");
        editor.apply();
    }
}
