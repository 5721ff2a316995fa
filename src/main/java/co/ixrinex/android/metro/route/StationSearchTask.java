/*
 * doInBackground finds the schedule for the station and destination pair and sets its sequence
 * field. deliverResult then passes the schedule to onScheduleLoaded. searchMode picks which
 * departure list is scanned.
 */
package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.ScheduleDao;
import co.ixrinex.android.metro.model.Schedule;
import co.ixrinex.android.metro.model.callback.ScheduleCallback;
import co.ixrinex.android.metro.util.TimeUtils;

/**
 * Loads a station's schedule toward a destination. It then marks the first departure for the given
 * time in the chosen day list.
 */
public class StationSearchTask extends BackgroundTask<Void, Void, Schedule> {

    private int stationId;
    private int destinationId;
    private ScheduleCallback listener;
    /**
     * 0 scans holidays, 1 thursdays and 2 others; any other value leaves sequence as findSchedule
     * set it.
     */
    private int searchMode;
    /**
     * A time string compared with each departure's time through TimeUtils.minutesBetween.
     */
    private String query;

    public StationSearchTask(int stationId, int destinationId, ScheduleCallback listener, int searchMode, String query) {
        this.stationId = stationId;
        this.destinationId = destinationId;
        this.listener = listener;
        this.searchMode = searchMode;
        this.query = query;
    }

    @Override
    protected Schedule doInBackground(Void... params) {
        ScheduleDao scheduleDao = new ScheduleDao();
        Schedule result = scheduleDao.findSchedule(stationId, destinationId);
        // A null schedule skips the scan and is delivered as null.
        if (result != null)
            switch (searchMode) {
                case 0:
                    int count = result.holidays.size();
                    for (int i = 0; i < count; i++) {
                        // The scan stops at the first index whose minutesBetween(query, time) is
                        // positive. Example: if entries 3 and 4 both qualify, sequence becomes 3.
                        // If none qualifies, sequence is left unchanged.
                        if (TimeUtils.minutesBetween(query, result.holidays.get(i).time) > 0) {
                            result.sequence = i;
                            break;
                        }
                    }
                    break;
                case 1:
                    // count was declared under case 0, but the whole switch body shares one scope,
                    // so cases 1 and 2 reassign that same variable.
                    count = result.thursdays.size();
                    for (int i = 0; i < count; i++) {
                        if (TimeUtils.minutesBetween(query, result.thursdays.get(i).time) > 0) {
                            result.sequence = i;
                            break;
                        }
                    }
                    break;
                case 2:
                    count = result.others.size();
                    for (int i = 0; i < count; i++) {
                        if (TimeUtils.minutesBetween(query, result.others.get(i).time) > 0) {
                            result.sequence = i;
                            break;
                        }
                    }
                    break;
            }
        return result;
    }

    @Override
    public void deliverResult(Schedule data) {
        if (listener != null)
            listener.onScheduleLoaded(data);
    }
}
