package co.ixrinex.android.libraries.task;

/**
 * Callbacks of the application's task runner.
 */
public class TaskManager {

    public interface OnTaskFinishedListener {
        void onTaskFinished(BackgroundTask task);
    }
}
