/*
 * An in-process event bus over LocalBroadcastManager. Receivers registered through register listen
 * on the "app" action. sendEvent broadcasts an "app" intent carrying an "action" extra, which
 * receivers read to tell events apart. These broadcasts never leave the process.
 */
package co.ixrinex.android.libraries.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcaster {

    private static LocalBroadcaster instance;

    public static LocalBroadcaster getInstance() {
        if (instance == null) {
            instance = new LocalBroadcaster();
        }

        return instance;
    }

    public void register(Context context, BroadcastReceiver receiver) {
        registerForActions(context, receiver, "app");
    }

    /**
     * A null or empty actions array gives a filter with no actions, so the receiver gets no
     * broadcasts.
     */
    protected void registerForActions(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        int len = actions != null ? actions.length : 0;
        for (int i = 0; i < len; i++) {
            filter.addAction(actions[i]);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Must get the same receiver object that was given to register.
     */
    public void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void sendEvent(Context context) {
        Intent intent = newAppIntent();
        intent.putExtra("action", "somethingAPFOUP");
        sendIntent(context, intent);
    }

    protected void sendIntent(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private Intent newAppIntent() {
        return new Intent("app");
    }
}
