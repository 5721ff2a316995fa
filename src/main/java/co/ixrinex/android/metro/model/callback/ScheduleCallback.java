/*
 * List callback that can also deliver a single loaded Schedule.
 */
package co.ixrinex.android.metro.model.callback;

import co.ixrinex.android.metro.model.Schedule;

public interface ScheduleCallback extends ListCallback {
    void onScheduleLoaded(Schedule schedule);
}
