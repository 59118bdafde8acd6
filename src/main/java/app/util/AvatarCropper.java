package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;

import app.core.AppGlobals;
import app.crop.CropFragment;
import app.ui.CropImageFragment;
import org.simple.eventbus.EventBus;

/** Sends a picked image to the crop screen, which writes a square crop to a cache file. */
public final class AvatarCropper {
    /** A new file:// Uri in the app's cache for the cropped image. */
    public static Uri createCropUri() {
        File dir = new File(AppGlobals.getApplication().getCacheDir(), "crop");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    /** Opens the crop screen over {@code fragment} for the image in {@code data}. */
    public static void startCrop(Fragment fragment, Intent data, Uri destination) {
        Uri source = data.getData();
        if (source == null) {
            return;
        }
        CropImageFragment cropImageFragment = new CropImageFragment();
        cropImageFragment.setArguments(new Bundle());
        cropImageFragment.setUCropFragment(CropFragment.newInstance(source, destination));
        EventBus.getDefault().post(cropImageFragment, "start_fragment");
    }
}
