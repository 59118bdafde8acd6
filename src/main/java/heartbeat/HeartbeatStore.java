/*
 * Remembers, per key, the last recorded time in the "FirebaseAppHeartBeat" preferences. It reports
 * whether a given time falls on a new calendar day for that key.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HeartbeatStore {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartbeatStore instance = null;

    public final SharedPreferences prefs;


    public HeartbeatStore(Context context){
        prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    /**
     * 检查指定 Key 在当前日期（按默认时区）是否为首次写入，如果是则更新为当前时间戳并返回 true。
     */
    public final synchronized boolean recordIfNewDay(String key, long currentTime) {
        // Calendar-day strings are compared, not elapsed time. 23:00 and 01:00 the next morning
        // differ, so that counts as new. 00:05 and 23:55 on the same day do not, and the older
        // timestamp is kept.
        if (prefs.contains(key)) {
            long newTimestamp = prefs.getLong(key, -1);
            Date oldDate = new Date(newTimestamp);
            Date newDate = new Date(currentTime);
            if (!DATE_FORMAT.format(oldDate).equals(DATE_FORMAT.format(newDate))) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later call already sees the new time.
                prefs.edit().putLong(key, currentTime).apply();
                return true;
            }
        } else {
            prefs.edit().putLong(key, currentTime).apply();
            return true;
        }
        return false;
    }

}
