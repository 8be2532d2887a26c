package cn.solraren.job.library.utils;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Date strings of the server and the pickers, through Joda time.
 */
public class JodaTimeUtils {

    /**
     * Re-formats time from inPattern to outPattern. A time that does not fit inPattern is read as
     * an ISO date-time; one that fits neither comes back unchanged, null as "".
     */
    public static String formatTime(String time, String inPattern, String outPattern) {
        DateTime dateTime = parse(time, inPattern);
        if (dateTime == null) {
            return time == null ? "" : time;
        }
        return dateTime.toString(outPattern);
    }

    /**
     * Millis of time read with pattern (or as an ISO date-time); 0 when it cannot be read.
     */
    public static long getTimeMillis(String time, String pattern) {
        DateTime dateTime = parse(time, pattern);
        return dateTime == null ? 0 : dateTime.getMillis();
    }

    public static String formatMillsecondsTime(long millis, String pattern) {
        return new DateTime(millis).toString(pattern);
    }

    /**
     * True when both ISO date-times fall on the same calendar day; false when either is unreadable.
     */
    public static boolean isEqualsDay(String time1, String time2) {
        DateTime d1 = parse(time1, null);
        DateTime d2 = parse(time2, null);
        return d1 != null && d2 != null && d1.toLocalDate().equals(d2.toLocalDate());
    }

    private static DateTime parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (!TextUtils.isEmpty(pattern)) {
            try {
                return DateTimeFormat.forPattern(pattern).parseDateTime(time.trim());
            } catch (IllegalArgumentException ignored) {
                // falls through to ISO
            }
        }
        try {
            return ISODateTimeFormat.dateTimeParser().parseDateTime(time.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
