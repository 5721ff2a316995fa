/*
 * Computes the minute difference between two hour:minute clock strings.
 */
package co.ixrinex.android.metro.util;

public class TimeUtils {

    public static int minutesBetween(String fromTime, String toTime) {
        String trimmedToTime = toTime.trim();
        int separatorIndex = trimmedToTime.indexOf(":");
        int toHour = Integer.parseInt(trimmedToTime.substring(0, separatorIndex));
        int toMinute = Integer.parseInt(trimmedToTime.substring(separatorIndex + 1, trimmedToTime.length()));
        // fromTime is not trimmed, so surrounding spaces make parseInt throw. A string with no
        // colon makes substring throw.
        separatorIndex = fromTime.indexOf(":");
        int fromHour = Integer.parseInt(fromTime.substring(0, separatorIndex));
        int fromMinute = Integer.parseInt(fromTime.substring(separatorIndex + 1, fromTime.length()));
        // Gives to minus from and applies no day wrap. For 23:50 to 00:10 it returns 10 - 50 + (0
        // - 23) * 60 = -1420.
        return toMinute - fromMinute + (toHour - fromHour) * 60;
    }

}
