/*
 * Adapts PermissionRequester's three callbacks onto two Kotlin functions. Success calls onGranted,
 * and both kinds of failure call onResult with the refused permissions and a flag that is true
 * only in the ask-never-again case.
 */
package support;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import permission.PermissionRequester;

/** A permission callback made of two functions: onGranted when all are granted, onResult(list, askNeverAgain). */
public final class PermissionRequest implements PermissionRequester.Callback {
    public final Function0<Unit> onGranted;
    public final Function2<List<String>, Boolean, Unit> onResult;

    public PermissionRequest(Function0<Unit> onGranted, Function2<List<String>, Boolean, Unit> onResult) {
        this.onGranted = onGranted;
        this.onResult = onResult;
    }

    @Override
    public void onRequestPermissionSuccess() {
        onGranted.invoke();
    }

    @Override
    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
        onResult.invoke(permissions, true);
    }

    @Override
    public void onRequestPermissionFailure(List<String> permissions) {
        // False tells onResult that the prompt may still be shown again.
        onResult.invoke(permissions, false);
    }
}
