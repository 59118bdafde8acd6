package proto;

/**
 * Answers the configured limit for a key, or nothing when none is configured.
 */
public class LimitQueryTask implements Runnable {
    private final TaskQueue queue;
    private final String key;
    private final ResultHolder holder;

    public LimitQueryTask(TaskQueue queue, String key, ResultHolder holder) {
        this.queue = queue;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setValue(queue.config.containsKey(key) ? (Object) queue.config.getInt(key) : null);
    }
}
