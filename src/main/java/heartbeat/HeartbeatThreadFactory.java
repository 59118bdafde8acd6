/*
 * Thread factory that names every thread it makes "heartbeat-information-executor". Use the shared
 * INSTANCE.
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    public static final HeartbeatThreadFactory INSTANCE = new HeartbeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = "heartbeat-information-executor";
        int i = com.google.firebase.heartbeatinfo.a_2.b;
        return new Thread(runnable, str);
    }
}
