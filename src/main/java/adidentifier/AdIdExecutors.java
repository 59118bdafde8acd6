/*
 * Two app-wide single threads: one runs the advertising-id lookup and the other schedules its
 * timeout. Because the lookup executor has one thread, lookups run one at a time.
 */
package adidentifier;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Threads of the advertising-id lookup and its timeout. */
public final class AdIdExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
}
