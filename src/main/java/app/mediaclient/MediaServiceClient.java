/*
 * Implements a media client by turning each call into a task submitted to one shared task queue.
 * subscribe, unsubscribe, setConfig, putItem and updateItem submit their task and return at once.
 * The query methods create a ResultHolder, hand it to the task and then block on it, each with its
 * own wait limit. When the awaited value is null, they fall back to an empty list, an empty map, a
 * limit of 25 or a generated counter.
 */
package app.mediaclient;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public final class MediaServiceClient implements api.MediaClient {
    public final proto.TaskQueue worker;

    public MediaServiceClient(proto.TaskQueue worker) {
        this.worker = worker;
    }

    @Override
    public final void subscribe(String str) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        // The last argument selects the operation the shared QueryTask performs. subscribe uses 3,
        // while getCounter, getAccount and getName use 1, 2 and 0.
        taskQueue.submit(new proto.QueryTask(taskQueue, str, 3));
    }

    @Override
    public final List<Bundle> getChildren(String str, String str2) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.ChildrenQueryTask(taskQueue, str, str2, resultHolder));
        // unwrap is asked for a List. A null result becomes an immutable empty list, so callers
        // never receive null here.
        List list = proto.ResultHolder.unwrap(resultHolder.awaitBundle(5000), List.class);
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final void setConfig(Bundle bundle) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        taskQueue.submit(new proto.SetConfigTask(taskQueue, bundle, 0));
    }

    @Override
    public final void putItem(String str, String str2, Bundle bundle) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        taskQueue.submit(new proto.PutItemTask(taskQueue, str, str2, bundle));
    }

    @Override
    public final String getAccount() {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.QueryTask(taskQueue, resultHolder, 2));
        // Unlike the list, number and map queries, the string queries add no default of their own
        // and return whatever awaitString yields.
        return resultHolder.awaitString(500);
    }

    @Override
    public final void unsubscribe(String str) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        // unsubscribe reuses SetConfigTask with a String argument and selector 1, while setConfig
        // passes a Bundle with selector 0.
        taskQueue.submit(new proto.SetConfigTask(taskQueue, str, 1));
    }

    @Override
    public final String getToken() {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.StateQueryTask(taskQueue, resultHolder, 0));
        // getToken waits with the smallest limit in this class, 50, against 500 for getId,
        // getAccount and getName.
        return resultHolder.awaitString(50);
    }

    @Override
    public final void updateItem(String str, String str2, Bundle bundle) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        taskQueue.submit(new proto.UpdateItemTask(taskQueue, str, str2, bundle));
    }

    @Override
    public final String getId() {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.StateQueryTask(taskQueue, resultHolder, 1));
        return resultHolder.awaitString(500);
    }

    @Override
    public final long getCounter() {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.QueryTask(taskQueue, resultHolder, 1));
        // When no Long comes back, the result is a random long, seeded from nanoTime XOR
        // currentTimeMillis, plus the queue's pre-incremented counter. Each such miss therefore
        // also bumps the shared counter field on the queue.
        Long l = proto.ResultHolder.unwrap(resultHolder.awaitBundle(500), Long.class);
        // Without an answer, fall back to a locally generated value
        return l == null ? new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong() + ++taskQueue.counter
                : l.longValue();
    }

    @Override
    public final int getLimit(String str) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.LimitQueryTask(taskQueue, str, resultHolder));
        Integer num = proto.ResultHolder.unwrap(resultHolder.awaitBundle(10000), Integer.class);
        // Without an Integer answer, getLimit reports 25.
        if (num == null) {
            num = 25;
        }
        return num.intValue();
    }

    @Override
    public final Map<String, Object> getExtras(String str, String str2, boolean z) {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.ExtrasQueryTask(taskQueue, str, str2, z, resultHolder));
        BaseBundle bundle = resultHolder.awaitBundle(5000);
        // A null or empty bundle yields an immutable empty map.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap hashMap = new HashMap(bundle.size());
        for (String str3 : bundle.keySet()) {
            Object obj = bundle.get(str3);
            // Only Double, Long and String values are copied. A key holding an Integer, a Boolean,
            // a nested Bundle or null is dropped, so the map can be smaller than the bundle.
            if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                hashMap.put(str3, obj);
            }
        }
        return hashMap;
    }

    @Override
    public final String getName() {
        proto.TaskQueue taskQueue = worker;
        Objects.requireNonNull(taskQueue);
        proto.ResultHolder resultHolder = new proto.ResultHolder();
        taskQueue.submit(new proto.QueryTask(taskQueue, resultHolder, 0));
        return resultHolder.awaitString(500);
    }
}
