package co.ixrinex.android.libraries.task;

import android.os.AsyncTask;

/**
 * A job that works off the main thread and hands its result back on it. The result is delivered
 * only when the job was not cancelled; the finish listener hears of the job either way.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private int taskId;
    private TaskManager.OnTaskFinishedListener onTaskFinishedListener;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setOnTaskFinishedListener(TaskManager.OnTaskFinishedListener listener) {
        this.onTaskFinishedListener = listener;
    }

    /**
     * Receives the result of doInBackground on the main thread.
     */
    public abstract void deliverResult(Result data);

    public void cancel() {
        cancel(true);
    }

    @Override
    protected void onPostExecute(Result result) {
        deliverResult(result);
        finish();
    }

    @Override
    protected void onCancelled() {
        finish();
    }

    private void finish() {
        if (onTaskFinishedListener != null) {
            onTaskFinishedListener.onTaskFinished(this);
        }
    }
}
