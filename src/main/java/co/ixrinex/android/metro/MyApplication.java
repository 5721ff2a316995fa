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

import com.a.a.a.k;
import com.a.a.l;
import com.a.a.m;
import com.a.a.t;
import com.c.a.a.a.b.b_2;
import com.c.a.b.a.g;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.a.f;
import com.google.android.gms.a.e;
import com.google.android.gms.a.i;
import com.onesignal.ab;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application singleton. It keeps the request queue, the running background jobs and the database
 * helper for the whole process.
 */
public class MyApplication extends BaseApplication {
    public static int counter = 0;
    private static MyApplication instance2;
    private static int lastIndex = -1;
    HashMap<Object, i> trackers = new HashMap<>();
    protected DatabaseHelper dataManager;
    private m requestQueue2;
    private i tracker;
    private ArrayList<Object> pendingObjects = new ArrayList<>();
    private ArrayList<BackgroundTask> jobs = new ArrayList<>();
    private int jobCounter = 0;
    public boolean enabled = false;
    /**
     * Drops each job from the jobs list once it finishes, so the list holds only jobs still
     * running.
     */
    private TaskManager.OnTaskFinishedListener jobListener = new TaskManager.OnTaskFinishedListener() {
        @Override
        public void onTaskFinished(BackgroundTask job) {
            jobs.remove(job);
        }
    };

    /**
     * Returns the application instance, not a queue. It stays null until onCreate has run.
     */
    public static synchronized MyApplication getRequestQueue() {
        return instance2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reporting is set up before the other steps, so it is already active while they
        // run.
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        // Set before the init calls that follow, so anything they reach through getRequestQueue
        // gets this instance.
        instance2 = this;
        initImageLoader(getApplicationContext());
        com.c.a.c.c.b(false);
        initialize();
        initNotifications();
        ButterKnife.setDebug(true);
    }

    private void initImageLoader(Context context) {
        e_2 config = new e_2.a_2(context)
                .a(3)
                .a(new b_2())
                .a(g.LIFO)
                .a();
        d_2.a().a(config);
    }

    /**
     * The queue is created on first use and reused after that. Until this has been called,
     * cancelRequests does nothing.
     */
    public m onListenerRemoved() {
        if (requestQueue2 == null)
            requestQueue2 = k.a(getApplicationContext());

        return requestQueue2;
    }

    @Override
    public <T> void addRequestWithTag(l<T> request, String tag) {
        // A null or empty tag becomes "Metro Log", so all untagged requests share one tag.
        request.b(TextUtils.isEmpty(tag) ? "Metro Log" : tag);
        t.b("Adding request to queue: %s", request.g());
        onListenerRemoved().a(request);
    }

    @Override
    public void cancelRequests(Object tag) {
        // No queue exists yet, so there is nothing to cancel.
        if (requestQueue2 != null) {
            requestQueue2.a(tag);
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
    public f getGson() {
        // A new instance is built on every call. Dates use year-month-day and a 24-hour time to
        // the second.
        return createGson(new JsonTypeAdapter(), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void attachListener(BackgroundTask job) {
        // The job is added and its listener set before it starts, so its finish can always remove
        // it.
        jobs.add(job);
        job.setOnTaskFinishedListener(jobListener);
        // Ids start at 1 and keep counting up for the life of the process.
        job.setTaskId(++jobCounter);
        TaskExecutor.execute(true, job, (Void[]) null);
    }


    public BaseDatabaseHelper getDataManager() {
        // Covers calls made before initialize has run.
        if (dataManager == null) {
            dataManager = new DatabaseHelper(this);
        }
        return dataManager;
    }

    @Override
    protected void initialize() {
        // Always replaces any helper getDataManager may already have created.
        dataManager = new DatabaseHelper(this);
    }

    private void initNotifications() {
        ab.a(this)
                .a(ab.h.Notification)
                .a(true)
                .a(new NotificationHandler(this))
                .a();
    }

    @Override
    public synchronized i getTracker() {
        e.a((Context) this).g().a(0);
        // Created once. Later calls return the same tracker.
        if (tracker == null) {
            tracker = e.a((Context) this).a(R.xml.global_tracker);
        }
        return tracker;
    }

}
