/*
 * Posts a JSON payload to a subclass-supplied URL on the IntentService worker thread and blocks
 * until the response arrives or the timeout passes. A subclass calls startSync with its own class,
 * onHandleIntent checks the SYNC action, and performSync queues a GsonRequest through
 * BaseApplication and waits on a RequestFuture. Only a completed request sets the
 * notification-settings-synced flag in AppPrefs. Subclasses supply getUrl and getPayload, which
 * are read when the sync runs.
 */
package co.ixrinex.android.libraries.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.network.api.request.GsonRequest;
import co.ixrinex.android.libraries.model.api.response.EmptyResponse;
import co.ixrinex.android.libraries.util.AppPrefs;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public abstract class BaseSyncService extends IntentService {

    public BaseSyncService() {
        super("Sync Services");
    }

    /**
     * sClass must be a concrete subclass declared as a service. The intent carries only the
     * action, so all request data comes from getPayload when the sync runs.
     */
    protected static void startSync(Context context, Class sClass) {
        Intent intent = new Intent(context, sClass);
        intent.setAction(SYNC);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (SYNC.equals(action))
                performSync();
        }
    }

    protected void performSync() {
        RequestFuture future = RequestFuture.newFuture();
        BaseApplication.getInstance().addApiRequest(
                new GsonRequest<>(Request.Method.POST, getUrl(), getPayload(), EmptyResponse.class, future, future, TAG));
        try {
            // Blocking is allowed because this runs on the worker thread. The future is both
            // listener and error listener, so get returns the parsed response or throws on an
            // error response, timeout or interruption.
            future.get(BaseApplication.getInstance().getDefaultTimeout(), TimeUnit.SECONDS);
            AppPrefs.saveNotifSettingsSynced(getApplicationContext(), true);
        } catch (Exception e) {
            // On any failure the synced flag keeps its previous value.
            if (BaseApplication.getInstance().isOnline()) {
                Log.i("Alex Sample", "Error : " + e.toString());
            }
        }
    }

    protected abstract String getUrl();
    protected abstract JSONObject getPayload();

    private static final String SYNC = "syncNotification";
    private final static String TAG = "co.ixrinex.android.libraries.utils.SYNOSE";

}
