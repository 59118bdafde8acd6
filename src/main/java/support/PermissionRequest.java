package support;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import permission.PermissionRequester;

/** A permission callback made of two functions: onRetry when nothing is needed, onResult(list, granted). */
public final class PermissionRequest implements PermissionRequester.Callback {
    public final Function0<Unit> onRetry;
    public final Function2<List<String>, Boolean, Unit> onResult;

    public PermissionRequest(Function0<Unit> onRetry, Function2<List<String>, Boolean, Unit> onResult) {
        this.onRetry = onRetry;
        this.onResult = onResult;
    }

    @Override
    public void onNoPermissionNeeded() {
        onRetry.invoke();
    }

    @Override
    public void onAccepted(List<String> permissions) {
        onResult.invoke(permissions, true);
    }

    @Override
    public void onDenied(List<String> permissions) {
        onResult.invoke(permissions, false);
    }
}
