/*
 * A one-shot latch paired with a volatile field: the worker stores the answer with set or setValue
 * and counts the latch down, and the waiting caller then reads it.
 */
package proto;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One answer handed from the worker to a waiting caller, who waits at most the given time.
 */
public class ResultHolder {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle result;

    void set(Bundle bundle) {
        result = bundle;
        done.countDown();
    }

    void setValue(Object value) {
        Bundle bundle = new Bundle();
        // Answers go under key "r"; a value of a type not listed here leaves the bundle empty, so
        // unwrap later gives null.
        if (value instanceof String) bundle.putString("r", (String) value);
        else if (value instanceof Long) bundle.putLong("r", (Long) value);
        else if (value instanceof Integer) bundle.putInt("r", (Integer) value);
        else if (value instanceof java.util.ArrayList) bundle.putParcelableArrayList("r", (java.util.ArrayList) value);
        else if (value instanceof Bundle) bundle.putBundle("r", (Bundle) value);
        set(value == null ? null : bundle);
    }

    public Bundle awaitBundle(long timeoutMs) {
        try {
            // A timeout, an interrupt and a null answer all return null, so they look the same to
            // the caller.
            if (!done.await(timeoutMs, TimeUnit.MILLISECONDS)) return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared when it threw.
            Thread.currentThread().interrupt();
            return null;
        }
        return result;
    }

    public String awaitString(long timeoutMs) {
        return unwrap(awaitBundle(timeoutMs), String.class);
    }

    /** The answer inside the bundle when it has the wanted type, else null. */
    public static <T> T unwrap(Bundle bundle, Class<T> type) {
        if (bundle == null) return null;
        Object value = bundle.get("r");
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
