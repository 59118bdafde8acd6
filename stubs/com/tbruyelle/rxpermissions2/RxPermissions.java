// Stands in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: asks for
// runtime permissions through a headless fragment and emits one Permission per name.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission per name, in order; names already granted are not asked again. */
    public Observable<Permission> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            List<Permission> all = new ArrayList<>();
            for (String p : permissions) all.add(new Permission(p, true, false));
            return Observable.fromIterable(all);
        }
        // Asked once subscribed, so that an answer given at once reaches the subscriber.
        return Observable.create(emitter -> {
            PermissionFragment fragment = fragment();
            fragment.emitter = emitter;
            fragment.asked = permissions;
            fragment.requestPermissions(missing.toArray(new String[0]), 42);
        });
    }

    /** True when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            for (Permission p : list) {
                if (!p.granted) return false;
            }
            return true;
        });
    }

    private PermissionFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof PermissionFragment) return (PermissionFragment) found;
        PermissionFragment fragment = new PermissionFragment();
        fm.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    public static class Permission {
        public final String name;
        public final boolean granted;
        /** False for a refused permission that the system will not ask for again. */
        public final boolean shouldShowRequestPermissionRationale;

        public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }

    public static class PermissionFragment extends Fragment {
        ObservableEmitter<Permission> emitter;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (emitter == null) return;
            for (String p : asked) {
                emitter.onNext(new Permission(p, ContextCompat.checkSelfPermission(requireContext(), p)
                        == PackageManager.PERMISSION_GRANTED, shouldShowRequestPermissionRationale(p)));
            }
            emitter.onComplete();
        }
    }
}
