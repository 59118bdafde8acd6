/*
 * Runs on the queue's worker thread. Depending on kind, it reads the queue's configuration or
 * counter into a holder, or adds an id to the subscriptions.
 */
package proto;

/**
 * Kind 0 the service name, 1 a counter value, 2 the account (each answered into the holder);
 * kind 3 subscribes an id.
 */
public class QueryTask implements Runnable {
    private final TaskQueue queue;
    private final String id;
    private final ResultHolder holder;
    private final int kind;

    /**
     * Leaves the holder null, so this constructor only suits kind 3 or another value outside 0 to
     * 2; those kinds subscribe the id.
     */
    public QueryTask(TaskQueue queue, String id, int kind) {
        this(queue, id, null, kind);
    }

    public QueryTask(TaskQueue queue, ResultHolder holder, int kind) {
        this(queue, null, holder, kind);
    }

    private QueryTask(TaskQueue queue, String id, ResultHolder holder, int kind) {
        this.queue = queue;
        this.id = id;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                holder.setValue(queue.config.getString("name"));
                break;
            case 1:
                // Pre-increments on the worker thread, so the first kind-1 answer is 1 and the
                // next is 2, each stored as a Long.
                holder.setValue(++queue.issued);
                break;
            case 2:
                holder.setValue(queue.config.getString("account"));
                break;
            default:
                queue.subscriptions.add(id);
        }
    }
}
