/*
 * A Kotlin two-argument callback acting on RegisterFragment. Mode 0 opens the shared PickerDialog
 * when the refusal says never ask again. Other modes take the cropped image's URI, decode the
 * image into avatarImage and show avatarView. Every path returns null.
 */
package app.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.InputStream;
import java.util.List;

import kotlin.jvm.functions.Function2;
import dialog.PickerDialog;
import app.crop.CropFragment;
import app.logging.LogUtils;

/**
 * Type 0 receives a permission refusal as (list, askNeverAgain). Any other type receives a crop result as
 * (key, bundle).
 */
public final class CropResultCallback implements Function2 {
    public final RegisterFragment owner;
    public final int type;

    public CropResultCallback(RegisterFragment _this, int i) {
        this.type = i;
        this.owner = _this;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (type) {
            case 0:
                RegisterFragment _this = owner;
                List list = (List) obj;
                Boolean askNeverAgain = (Boolean) obj2;
                // A plain refusal does nothing. Only the never-ask-again case opens the dialog.
                if (askNeverAgain) {
                    // The picker dialog is created once and reused on later refusals.
                    if (_this.pickerDialog == null) {
                        _this.pickerDialog = new PickerDialog(_this._mActivity);
                    }
                    _this.pickerDialog.dialog.show();
                    break;
                }
                break;
            default:
                RegisterFragment registerFragment = owner;
                String key = (String) obj;
                Bundle bundle = (Bundle) obj2;
                // Without an intent under "key_crop_result", the avatar is left as it was.
                Intent intent = (Intent) bundle.getParcelable("key_crop_result");
                if (intent != null) {
                    try {
                        // EXTRA_OUTPUT_URI is the extra in which the crop screen returns the
                        // cropped image's URI.
                        registerFragment.imageUri = (Uri) intent.getParcelableExtra(CropFragment.EXTRA_OUTPUT_URI);
                        // try-with-resources closes the stream after decoding. imageUri is stored
                        // first, so it stays set even if opening or decoding fails.
                        try (InputStream in = registerFragment._mActivity.getContentResolver().openInputStream(registerFragment.imageUri)) {
                            registerFragment.avatarImage.setImageBitmap(BitmapFactory.decodeStream(in));
                        }
                        registerFragment.avatarView.setVisibility(View.VISIBLE);
                        break;
                    } catch (Throwable th) {
                        // Any failure is logged, and avatarView keeps its earlier visibility.
                        LogUtils.logError(th);
                        break;
                    }
                }
                break;
        }
        return null;
    }
}
