/*
 * Sets up the process-wide services when the app starts and hands them out to the rest of the app.
 * onCreate registers crash reporting and stores the instance for getInstance. It then sets up the
 * image loader, the database helper, push notifications and Parse, in that order. Network requests
 * go into one Volley queue that is created on first use, and each request gets a tag and a fixed
 * timeout. Background tasks pass through attachListener, which keeps each one in jobs until its
 * finish listener removes it.
 */
package co.ixrinex.android.metro;

import android.content.Context;
import android.text.TextUtils;

import butterknife.ButterKnife;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.database.helper.BaseDatabaseHelper;
import co.ixrinex.android.libraries.executor.TaskExecutor;
import co.ixrinex.android.libraries.json.adapter.JsonTypeAdapter;
import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.libraries.task.TaskManager;
import co.ixrinex.android.metro.database.DatabaseHelper;
import co.ixrinex.android.notification.NotificationHandler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.onesignal.OneSignal;
import com.parse.Parse;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends BaseApplication {
    public static int counter = 0;
    private static MyApplication instance;
    private static int lastIndex = -1;
    HashMap<Object, Tracker> trackers = new HashMap<>();
    protected DatabaseHelper dataManager;
    private RequestQueue requestQueue;
    private Tracker tracker;
    private ArrayList<Object> pendingObjects = new ArrayList<>();
    private ArrayList<BackgroundTask> jobs = new ArrayList<>();
    /**
     * Pre-incremented in attachListener, so the first task gets id 1, the second id 2, and so on.
     */
    private int jobCounter = 0;
    public boolean enabled = false;
    private static boolean parseInitialized;
    /**
     * Shared by every task that attachListener starts, so jobs holds each such task from its start
     * until it reports being finished.
     */
    private TaskManager.OnTaskFinishedListener jobListener = new TaskManager.OnTaskFinishedListener() {
        @Override
        public void onTaskFinished(BackgroundTask job) {
            jobs.remove(job);
        }
    };

    /**
     * Returns the application instance. It stays null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the other init steps, so crash reporting is already active while they
        // run.
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        // Set before the init calls that follow, so anything they reach through getInstance
        // gets this instance.
        instance = this;
        initImageLoader(getApplicationContext());
        L.writeLogs(false);
        initialize();
        initNotifications();
        // The push receiver runs on Parse, which is set up once per process.
        if (!parseInitialized) {
            Parse.initialize(new Parse.Configuration.Builder(this).applicationId(getPackageName()).build());
            parseInitialized = true;
        }
        ButterKnife.setDebug(true);
    }

    /**
     * Three loader threads, with the most recently queued image loaded first (LIFO), and disk
     * cache files named from hash codes.
     */
    private void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Created on first call from the application context and then reused; addRequestWithTag always
     * goes through here.
     */
    public RequestQueue getVolleyQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        return requestQueue;
    }

    @Override
    public <T> void addRequestWithTag(Request<T> request, String tag) {
        // A null or empty tag falls back to "Metro Log", so cancelRequests("Metro Log") cancels
        // every untagged request.
        request.setTag(TextUtils.isEmpty(tag) ? "Metro Log" : tag);
        // The same timeout and no retries as BaseApplication.addRequestWithTimeout.
        request.setRetryPolicy(new DefaultRetryPolicy(getDefaultTimeout() * 1000, 0, 1f));
        VolleyLog.d("Adding request to queue: %s", request.getUrl());
        getVolleyQueue().add(request);
    }

    @Override
    public void cancelRequests(Object tag) {
        // Reads the field rather than getVolleyQueue, so cancelling never creates a queue; if the
        // field is null, no request was ever added.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    @Override
    public int getDefaultTimeout() {
        return 90;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public Gson getGson() {
        // Passes a JsonTypeAdapter and the date pattern to createGson on every call.
        return createGson(new JsonTypeAdapter(), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void attachListener(BackgroundTask job) {
        // The task is added to jobs before it is executed, so the finish listener's remove always
        // finds it.
        jobs.add(job);
        job.setOnTaskFinishedListener(jobListener);
        job.setTaskId(++jobCounter);
        TaskExecutor.execute(true, job, (Void[]) null);
    }


    /**
     * Fallback for a call made before initialize; onCreate's initialize call replaces any helper
     * created here.
     */
    public BaseDatabaseHelper getDataManager() {
        if (dataManager == null) {
            dataManager = new DatabaseHelper(this);
        }
        return dataManager;
    }

    @Override
    protected void initialize() {
        dataManager = new DatabaseHelper(this);
    }

    private void initNotifications() {
        // Notifications are shown even while the app is in the foreground, the device unsubscribes
        // when the user turns notifications off, and opened notifications go to
        // NotificationHandler.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new NotificationHandler(this))
                .init();
    }

    @Override
    public synchronized Tracker getTracker() {
        // The log level is reset on every call, but the tracker is built once from
        // R.xml.global_tracker; synchronized so two threads can't each create one.
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(0);
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

}
