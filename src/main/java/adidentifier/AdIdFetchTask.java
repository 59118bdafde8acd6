package adidentifier;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Asks the provider service for the advertising id. This build carries no binding interface of
 * the provider service, so the lookup fails, and the caller falls back to a random id.
 */
public final class AdIdFetchTask implements Runnable {
    public final Context context;
    public final CallbackToFutureAdapter.Completer<String> completer;

    public AdIdFetchTask(Context context, CallbackToFutureAdapter.Completer<String> completer) {
        this.context = context;
        this.completer = completer;
    }

    @Override
    public void run() {
        completer.setException(new IllegalStateException("No advertising id provider client in this build"));
    }
}
