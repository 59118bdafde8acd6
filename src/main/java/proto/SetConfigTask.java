/*
 * Runs on the queue's worker and changes shared state: kind 0 merges keys into the configuration,
 * any other kind removes a subscription.
 */
package proto;

import android.os.Bundle;

/**
 * Kind 0 merges a configuration bundle, kind 1 drops a subscription.
 */
public class SetConfigTask implements Runnable {
    private final TaskQueue queue;
    private final Bundle config;
    private final String id;
    private final int kind;

    /**
     * The config constructor leaves id null, so running it with a kind other than 0 removes a null
     * id.
     */
    public SetConfigTask(TaskQueue queue, Bundle config, int kind) {
        this.queue = queue;
        this.config = config;
        this.id = null;
        this.kind = kind;
    }

    public SetConfigTask(TaskQueue queue, String id, int kind) {
        this.queue = queue;
        this.config = null;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // putAll overwrites keys that are already present; a null bundle changes nothing.
            if (config != null) queue.config.putAll(config);
        } else {
            queue.subscriptions.remove(id);
        }
    }
}
