/*
 * Filters the asked permissions down to those not yet granted and answers at once when none
 * remain. Otherwise it requests them and sorts the answers into exactly one of the three
 * callbacks.
 */
package permission;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Asks for permissions not yet granted: none missing or all granted → onRequestPermissionSuccess;
 * any refused for good (no rationale to show) → onRequestPermissionFailureWithAskNeverAgain(those);
 * otherwise onRequestPermissionFailure(refused). Errors go to the error handler.
 */
public final class PermissionRequester {
    public interface Callback {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);

        void onRequestPermissionFailure(List<String> permissions);
    }

    public static void request(Callback callback, RxPermissions rxPermissions, RxErrorHandler errorHandler,
                               String... permissions) {
        // Only missing permissions are requested, so an empty argument list or all already granted
        // goes straight to success without a dialog.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!rxPermissions.isGranted(p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onRequestPermissionSuccess();
            return;
        }
        // buffer(missing.size()) gathers one result per requested permission into a single list,
        // so the callback below runs once for the whole batch.
        rxPermissions.requestEach(missing.toArray(new String[0])).buffer(missing.size()).subscribe(results -> {
            List<String> forGood = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (RxPermissions.Permission p : results) {
                // A refusal with no rationale to show counts as refused for good; a refusal with a
                // rationale counts as a plain refusal.
                if (!p.granted) (p.shouldShowRequestPermissionRationale ? denied : forGood).add(p.name);
            }
            // Refused-for-good wins: with one of each kind of refusal, only the ask-never-again
            // callback runs.
            if (!forGood.isEmpty()) {
                callback.onRequestPermissionFailureWithAskNeverAgain(forGood);
            } else if (denied.isEmpty()) {
                callback.onRequestPermissionSuccess();
            } else {
                callback.onRequestPermissionFailure(denied);
            }
        }, errorHandler::handleError);
    }
}
