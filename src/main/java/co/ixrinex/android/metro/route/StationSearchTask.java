package co.ixrinex.android.metro.route;

import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.metro.dao.ScheduleDao;
import co.ixrinex.android.metro.model.Schedule;
import co.ixrinex.android.metro.model.callback.ScheduleCallback;
import co.ixrinex.android.metro.util.TimeUtils;

/**
 * Loads the schedule for one station on one line. It then marks the first departure for the given
 * time in the chosen day list.
 */
public class StationSearchTask extends BackgroundTask<Void, Void, Schedule> {

    private int lineId;
    private int stationId;
    private ScheduleCallback listener;
    private int searchMode;
    private String query;

    public StationSearchTask(int lineId, int stationId, ScheduleCallback listener, int searchMode, String query) {
        this.lineId = lineId;
        this.stationId = stationId;
        this.listener = listener;
        this.searchMode = searchMode;
        this.query = query;
    }

    @Override
    protected Schedule doInBackground(Void... params) {
        ScheduleDao scheduleDao = new ScheduleDao();
        Schedule result = scheduleDao.findSchedule(lineId, stationId);
        // A missing schedule is passed on as null, and no search is done.
        if (result != null)
            switch (searchMode) {
                case 0:
                    int count = result.holidays.size();
                    for (int i = 0; i < count; i++) {
                        // The first entry with a positive minutesBetween(query, time) wins. If
                        // none is positive, sequence keeps its loaded value.
                        if (TimeUtils.minutesBetween(query, result.holidays.get(i).time) > 0) {
                            result.sequence = i;
                            break;
                        }
                    }
                    break;
                case 1:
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
