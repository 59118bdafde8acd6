/*
 * Decides for each error whether the shared RetryPolicy allows another attempt. An IOException
 * within budget yields a timer for the next back-off delay. Any other error, or an exhausted
 * budget, comes back as an error observable.
 */
package retry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

public final class RetryOnIoError implements Function<Throwable, Observable<?>> {

    public final RetryPolicy retry;

    public RetryOnIoError(RetryPolicy retry) {
        this.retry = retry;
    }

    @Override
    public Observable<?> apply(Throwable error) {
        RetryPolicy retry = this.retry;
        if (error instanceof IOException) {
            Logger2.log("属于 IO 异常，需重试");
            int count = retry.retryCount;
            if (count < retry.maxRetries) {
                // The back-off table is indexed by retries taken so far, and seconds become
                // milliseconds. With maxRetries 3 the delays are 2000, 3000 and 5000 ms, and a
                // fourth IOException falls through to the error.
                long delay = retry.backoffSeconds[count] * 1000;
                count++;
                retry.retryCount = count;
                return Observable.timer(delay, TimeUnit.MILLISECONDS, Schedulers.trampoline());
            }
        }
        return Observable.error(error);
    }
}
