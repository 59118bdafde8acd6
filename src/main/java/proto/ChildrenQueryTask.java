package proto;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Answers the items stored under a parent whose "kind" matches (every item when no kind is
 * given).
 */
public class ChildrenQueryTask implements Runnable {
    private final TaskQueue queue;
    private final String parentId;
    private final String kind;
    private final ResultHolder holder;

    public ChildrenQueryTask(TaskQueue queue, String parentId, String kind, ResultHolder holder) {
        this.queue = queue;
        this.parentId = parentId;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        ArrayList<Bundle> children = new ArrayList<>();
        for (Bundle item : queue.itemsOf(parentId).values()) {
            if (kind == null || kind.equals(item.getString("kind"))) children.add(new Bundle(item));
        }
        holder.setValue(children);
    }
}
