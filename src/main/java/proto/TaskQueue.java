package proto;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the client's tasks one after another on a worker thread, over the state they share:
 * the configuration, the subscriptions and the stored items per parent.
 */
public class TaskQueue {
    /** Bumped by the client each time it makes up a counter value itself. */
    public long counter;

    final ExecutorService worker = Executors.newSingleThreadExecutor();
    final Bundle config = new Bundle();
    final Set<String> subscriptions = new HashSet<>();
    final Map<String, LinkedHashMap<String, Bundle>> items = new HashMap<>();
    final String id = UUID.randomUUID().toString();
    long issued;

    public void submit(Runnable task) {
        worker.execute(task);
    }

    LinkedHashMap<String, Bundle> itemsOf(String parentId) {
        LinkedHashMap<String, Bundle> map = items.get(parentId);
        if (map == null) {
            map = new LinkedHashMap<>();
            items.put(parentId, map);
        }
        return map;
    }
}
