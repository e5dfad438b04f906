/*
 * Formats a Date as year-month-day hours:minutes:seconds in the default locale and time zone.
 */
package garneno.apemoon.com.jrmspeek.util.retrofit;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化：yyyy-MM-dd HH:mm:ss
 */
public class DateTimeUtils {
    public static String format(Date date) {
        // A new formatter is built on each call, so no instance is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
