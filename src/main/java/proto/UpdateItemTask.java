/*
 * Runs on the worker and merges values into the item stored under a parent and id, creating the
 * item when it is absent.
 */
package proto;

import android.os.Bundle;

/**
 * Merges new values into a stored item (storing it when it is new).
 */
public class UpdateItemTask implements Runnable {
    private final TaskQueue queue;
    private final String parentId;
    private final String itemId;
    private final Bundle values;

    public UpdateItemTask(TaskQueue queue, String parentId, String itemId, Bundle values) {
        this.queue = queue;
        this.parentId = parentId;
        this.itemId = itemId;
        this.values = values;
    }

    @Override
    public void run() {
        Bundle stored = queue.itemsOf(parentId).get(itemId);
        if (stored == null) {
            // A new item is stored as a copy, so later changes to the caller's bundle do not reach
            // it.
            queue.itemsOf(parentId).put(itemId, new Bundle(values));
        } else {
            // Merges in place: matching keys are overwritten and other keys are kept.
            stored.putAll(values);
        }
    }
}
