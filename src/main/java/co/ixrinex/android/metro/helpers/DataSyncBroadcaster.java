/*
 * Singleton over LocalBroadcaster for one "data_synced" event: receivers register for that action
 * with a context, and sendDataSyncBroadcast delivers it. Unregistering takes the same context and
 * receiver pair.
 */
package co.ixrinex.android.metro.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.ixrinex.android.libraries.util.LocalBroadcaster;

public class DataSyncBroadcaster extends LocalBroadcaster {

    private static DataSyncBroadcaster instance;

    /**
     * Returns the one shared instance, created on first use.
     */
    public static synchronized DataSyncBroadcaster getInstance() {
        if (instance == null) {
            instance = new DataSyncBroadcaster();
        }
        return instance;
    }

    public void registerDataSyncReceiver(Context context, BroadcastReceiver receiver) {
        registerForActions(context, receiver, "data_synced");
    }

    public void unregisterDataSyncReceiver(Context context, BroadcastReceiver receiver) {
        unregister(context, receiver);
    }

    public void sendDataSyncBroadcast(Context context) {
        Intent serviceBroadcast = new Intent("data_synced");
        // Receivers can read the same action name from the "action" extra as well as from the
        // intent's action.
        serviceBroadcast.putExtra("action", "data_synced");
        sendIntent(context, serviceBroadcast);
    }
}
