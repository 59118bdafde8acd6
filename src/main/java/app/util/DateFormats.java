package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date texts shared by the screens; each call gets its own formatter (SimpleDateFormat is not thread-safe). */
public final class DateFormats {
    /** The X-M-Date request header: RFC 1123 in GMT. */
    public static final SimpleDateFormat headerFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

    static {
        headerFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private DateFormats() {
    }

    public static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** Milliseconds as "yyyy/MM/dd HH:mm". */
    public static String format(long ms) {
        return getFormat("yyyy/MM/dd HH:mm").format(new Date(ms));
    }

    /** Milliseconds as "yyyy/MM/dd". */
    public static String formatDate(long ms) {
        return getFormat("yyyy/MM/dd").format(new Date(ms));
    }

    /** Milliseconds as "yyyy/MM/dd HH:mm:ss". */
    public static String formatDateTime(long ms) {
        return getFormat("yyyy/MM/dd HH:mm:ss").format(new Date(ms));
    }

    /** Seconds as "yyyy/MM/dd HH:mm:ss". */
    public static String formatTime(long seconds) {
        return formatDateTime(seconds * 1000L);
    }

    /** Seconds as the month, "yyyy年M月" (records of one month give equal texts). */
    public static String formatYearMonth(long seconds) {
        return getFormat("yyyy年M月").format(new Date(seconds * 1000L));
    }
}
