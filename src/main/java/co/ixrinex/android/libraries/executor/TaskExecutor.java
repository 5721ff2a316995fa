package co.ixrinex.android.libraries.executor;

import android.os.AsyncTask;

import co.ixrinex.android.libraries.task.BackgroundTask;

/**
 * Starts background tasks, side by side on the shared pool or one after another.
 */
public class TaskExecutor {

    @SafeVarargs
    public static <Params> void execute(boolean parallel, BackgroundTask<Params, ?, ?> task, Params... params) {
        if (parallel) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }
}
