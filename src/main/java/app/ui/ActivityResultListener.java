/*
 * Serves UserSettingFragment in two roles: a back action for a header's left icon, and an
 * activity-result callback that passes a returned data intent to AvatarCropper with a newly
 * created crop destination URI.
 */
package app.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.allen.library.SuperTextView;

import java.util.Objects;

import app.util.AvatarCropper;

public final class ActivityResultListener implements SuperTextView.OnLeftIconClickListener, ActivityResultCallback {
    public final UserSettingFragment host;

    public ActivityResultListener(UserSettingFragment UserSettingFragment) {
        this.host = UserSettingFragment;
    }

    @Override
    public final void onLeftIconClick() {
        // host.host is the fragment's activity, so a tap on the left icon runs that activity's
        // back handling.
        this.host.host.onBackPressed();
    }

    @Override
    public final void onActivityResult(Object obj) {
        UserSettingFragment fragment = host;
        // The callback receives a raw Object, and any type other than ActivityResult throws
        // ClassCastException here.
        ActivityResult result = (ActivityResult) obj;
        int i = UserSettingFragment.ZERO_CODE;
        Objects.requireNonNull(fragment);
        Intent intent = result.getData();
        // A result whose data intent is null is ignored. Otherwise cropping starts with that intent
        // and a newly created destination URI.
        if (intent !=null) {
            AvatarCropper.startCrop(fragment, intent, AvatarCropper.createCropUri());
        }
    }
}
