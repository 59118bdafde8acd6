/*
 * Runs on the queue's worker, reads or removes one item under a parent, and hands a copy of it to
 * the holder.
 */
package proto;

import android.os.Bundle;

/**
 * Answers a stored item's values, removing the item when asked to.
 */
public class ExtrasQueryTask implements Runnable {
    private final TaskQueue queue;
    private final String parentId;
    private final String itemId;
    private final boolean remove;
    private final ResultHolder holder;

    public ExtrasQueryTask(TaskQueue queue, String parentId, String itemId, boolean remove, ResultHolder holder) {
        this.queue = queue;
        this.parentId = parentId;
        this.itemId = itemId;
        this.remove = remove;
        this.holder = holder;
    }

    @Override
    public void run() {
        // itemsOf creates an empty map for an unknown parent, so a missing parent answers null,
        // just as a missing item does.
        Bundle item = remove ? queue.itemsOf(parentId).remove(itemId) : queue.itemsOf(parentId).get(itemId);
        // The copy keeps the caller from changing what the queue stores.
        holder.set(item == null ? null : new Bundle(item));
    }
}
