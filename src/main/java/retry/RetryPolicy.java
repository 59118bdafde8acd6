/*
 * Error-stream handler that maps every incoming error through a RetryOnIoError bound to this
 * policy, so IO failures retry along the back-off table.
 */
package retry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 遇到 IO 异常时按退避间隔（秒）重试，最多重试 maxRetries 次
 */
public final class RetryPolicy implements Function<Observable<Throwable>, Observable<?>> {

    /**
     * Evaluates to 3, so only the first three back-off entries are reached.
     */
    public final int maxRetries = Math.min(3, 10);
    public final int[] backoffSeconds = new int[]{2, 3, 5, 8, 13, 21, 34, 55, 89, 144};
    /**
     * Retries taken so far. RetryOnIoError advances it, and nothing in this class resets it.
     */
    public int retryCount;

    @Override
    public final Observable<?> apply(Observable<Throwable> objectObservable) throws Exception {
        return objectObservable.flatMap(new RetryOnIoError(this));
    }
}
