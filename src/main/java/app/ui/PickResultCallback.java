package app.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.util.AvatarCropper;

/** The image picker's result callback: a picked image goes on to the crop screen. */
public final class PickResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Fragment fragment;

    public PickResultCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            AvatarCropper.startCrop(fragment, data, AvatarCropper.createCropUri());
        }
    }
}
