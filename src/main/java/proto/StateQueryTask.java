/*
 * Answers into the holder on the worker thread: kind 0 reads "token" from the configuration, and
 * any other kind gives the queue's random per-instance UUID.
 */
package proto;

/**
 * Kind 0 answers the configured token, kind 1 this client's id.
 */
public class StateQueryTask implements Runnable {
    private final TaskQueue queue;
    private final ResultHolder holder;
    private final int kind;

    public StateQueryTask(TaskQueue queue, ResultHolder holder, int kind) {
        this.queue = queue;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        holder.setValue(kind == 0 ? queue.config.getString("token") : queue.id);
    }
}
