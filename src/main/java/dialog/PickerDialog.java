package dialog;

import android.app.AlertDialog;
import android.content.Context;

import app.ui.PermissionDialogListener;
import jp.tortetor.app.R;
import kotlin.jvm.functions.Function0;

/**
 * Avatar source choice: the album runs {@link #albumAction} (the screen's image picker); the
 * settings button opens the system's permission screen for the app.
 */
public final class PickerDialog {
    public Context context;
    public AlertDialog dialog;
    /** Runs when the album is chosen; set by the screen that opens the dialog. */
    public Function0<?> albumAction;

    public PickerDialog(Context context) {
        this.context = context;
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.picker_title)
                .setItems(new CharSequence[]{context.getString(R.string.picker_album)}, (d, which) -> {
                    d.dismiss();
                    if (albumAction != null) {
                        albumAction.invoke();
                    }
                })
                .setPositiveButton(R.string.picker_settings, new PermissionDialogListener(this, 2))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
