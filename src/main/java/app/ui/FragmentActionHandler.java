/*
 * Adapts two UserSettingFragment callbacks to one two-argument function, chosen by action. Action
 * 0 receives a list and a never-ask-again flag. It shows the fragment's picker dialog only when
 * that flag is true, and creates the dialog lazily. Any other action receives a result tag and
 * bundle. It reads the crop result intent, stores its output URI on the fragment as avatarUri, and
 * uploads it as the avatar. Both paths return null.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.crop.CropFragment;

import java.util.List;
import java.util.Objects;

import dialog.PickerDialog;
import app.logging.LogUtils;
import kotlin.jvm.functions.Function2;

public final class FragmentActionHandler implements Function2 {
    public final int action;
    public final UserSettingFragment fragment;

    public FragmentActionHandler(UserSettingFragment userSettingFragment, int action) {
        this.action = action;
        this.fragment = userSettingFragment;
    }

    @Override
    public final Object invoke(Object arg1, Object note) {
        switch (action) {
            case 0: {
                UserSettingFragment fragment = this.fragment;
                List list = (List) arg1;
                // Unboxing askNeverAgain in the condition below throws NullPointerException if a
                // null flag is passed.
                Boolean askNeverAgain = (Boolean) note;
                int i = UserSettingFragment.ZERO_CODE;
                Objects.requireNonNull(fragment);
                // Only a refusal for good opens the picker. The dialog is created once and reused on
                // later refusals.
                if (askNeverAgain) {
                    if (fragment.pickerDialog == null) {
                        fragment.pickerDialog = new PickerDialog(fragment.host);
                    }
                    fragment.pickerDialog.dialog.show();
                }
                return null;
            }
            default: {
                String tag = (String) arg1;
                Bundle arguments = (Bundle) note;
                UserSettingFragment fragment = this.fragment;
                int i = UserSettingFragment.ZERO_CODE;
                Objects.requireNonNull(fragment);
                // A null bundle throws here. A bundle without the "key_crop_result" entry yields
                // null, and the result is dropped without upload or logging.
                Intent newIntent = (Intent) arguments.getParcelable("key_crop_result");
                if (newIntent != null) {
                    try {
                        // avatarUri is stored before the upload starts. Any Throwable from reading
                        // it or from uploadAvatar goes to LogUtils.logError and is not rethrown.
                        fragment.avatarUri = (Uri) newIntent.getParcelableExtra(CropFragment.EXTRA_OUTPUT_URI);
                        fragment.uploadAvatar(fragment.avatarUri);
                    } catch (Throwable th) {
                        LogUtils.logError(th);
                    }
                }
                return null;
            }
        }
    }
}
