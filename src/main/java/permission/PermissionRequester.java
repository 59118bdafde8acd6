package permission;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Asks for permissions not yet granted: none missing → onNoPermissionNeeded; all granted →
 * onAccepted(granted); otherwise onDenied(denied). Errors go to the error handler.
 */
public final class PermissionRequester {
    public interface Callback {
        void onNoPermissionNeeded();

        void onAccepted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    public static void request(Callback callback, RxPermissions rxPermissions, RxErrorHandler errorHandler,
                               String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!rxPermissions.isGranted(p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onNoPermissionNeeded();
            return;
        }
        rxPermissions.requestEach(missing.toArray(new String[0])).buffer(missing.size()).subscribe(results -> {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (RxPermissions.Permission p : results) {
                (p.granted ? granted : denied).add(p.name);
            }
            if (denied.isEmpty()) {
                callback.onAccepted(granted);
            } else {
                callback.onDenied(denied);
            }
        }, errorHandler::handleError);
    }
}
