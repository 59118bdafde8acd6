package adidentifier;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

/** Fails the lookup and stops its task when the provider has not answered in time. */
public final class AdIdTimeoutTask implements Runnable {
    public final Future<?> task;
    public final CallbackToFutureAdapter.Completer<String> completer;

    public AdIdTimeoutTask(Future<?> task, CallbackToFutureAdapter.Completer<String> completer) {
        this.task = task;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (completer.setException(new TimeoutException("Timed out getting the advertising id"))) {
            task.cancel(true);
        }
    }
}
