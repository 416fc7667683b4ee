/*
 * Builds a colon-separated local-time stamp from a fresh Calendar, giving day, 1-based month,
 * year, hour, minute and second, with no zero padding.
 */
package com.moengage.core.internal.data.events;

import java.util.Calendar;

public final class TimestampFormatter {

    /**
     * Indexed by Calendar.MONTH, which is 0-based, so index 0 gives 1 and index 11 gives 12.
     */
    public static final int[] MONTH_NUMBERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * Returns the current time as day:month:year:hour:minute:second.
     */
    public static String currentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY (0-23), MINUTE and SECOND. For example,
        // day 5, month index 2, at 09:07:03 gives 5:3:<year>:9:7:3.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(5));
        sb.append(":");
        sb.append(MONTH_NUMBERS[calendar.get(2)]);
        sb.append(":");
        sb.append(calendar.get(1));
        sb.append(":");
        sb.append(hour);
        sb.append(":");
        sb.append(minute);
        sb.append(":");
        sb.append(second);
        return sb.toString();
    }
}
