package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Hands a finished future's value or failure to a callback. */
public final class FutureUtils {
    public interface Callback<V> {
        void onSuccess(V value);

        void onFailure(Throwable t);
    }

    /**
     * The run method is meant to run once the future has completed; if it has not, get blocks the
     * calling thread until it does.
     */
    public static final class CallbackListener<V> implements Runnable {
        public final Future<V> future;
        public final Callback<? super V> callback;

        public CallbackListener(Future<V> future, Callback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                // The task's own exception is unwrapped, so the callback sees the real cause.
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable t) {
                // Interruption and cancellation reach the callback as they are.
                callback.onFailure(t);
                return;
            }
            // onSuccess runs outside the try, so an exception it throws is not turned into
            // onFailure.
            callback.onSuccess(value);
        }
    }
}
