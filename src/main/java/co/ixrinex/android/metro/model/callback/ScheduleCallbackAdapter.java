/*
 * No-op schedule and list callbacks, so callers override only the events they handle.
 */
package co.ixrinex.android.metro.model.callback;

import co.ixrinex.android.metro.model.Schedule;

import java.util.ArrayList;

public class ScheduleCallbackAdapter implements ScheduleCallback {
    @Override
    public void onScheduleLoaded(Schedule schedule) {

    }

    @Override
    public void onListLoaded(ArrayList list) {

    }
}
