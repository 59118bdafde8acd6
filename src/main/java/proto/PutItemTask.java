package proto;

import android.os.Bundle;

/**
 * Stores an item under its parent, replacing one with the same id.
 */
public class PutItemTask implements Runnable {
    private final TaskQueue queue;
    private final String parentId;
    private final String itemId;
    private final Bundle item;

    public PutItemTask(TaskQueue queue, String parentId, String itemId, Bundle item) {
        this.queue = queue;
        this.parentId = parentId;
        this.itemId = itemId;
        this.item = item;
    }

    @Override
    public void run() {
        queue.itemsOf(parentId).put(itemId, new Bundle(item));
    }
}
