package app.picker;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** Opens the system's image picker through the screen's result launcher. */
public final class PickerLauncher {
    public static void launch(ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        launcher.launch(intent);
    }
}
