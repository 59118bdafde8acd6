package app.ui;

import app.event.Event;
import app.function.BubbleClickAction;
import app.picker.PickerLauncher;

/**
 * Picks one of four actions by kind. 0 and 1 build a log message from a Boolean or an Event, 2
 * opens a RegisterFragment's image picker, and any other kind opens a UserSettingFragment's. value
 * must match its kind, or the cast throws.
 */
public final class LogMessageSupplier implements BubbleClickAction {
    public final int kind;
    public final Object value;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean isPlaying = (Boolean) this.value;
                int defaultTab = MainFragment.DEFAULT_TAB;
                return "\u662f\u5426\u6b63\u5728\u64ad\u653e: " + isPlaying;
            case 1:
                Event event = (Event) this.value;
                int tab = MainFragment.DEFAULT_TAB;
                return "\u66f4\u65b0\u5a92\u4f53\u6570\u636e: " + event;
            case 2:
                RegisterFragment registerFragment = (RegisterFragment) this.value;
                PickerLauncher.launch(registerFragment.pickImageLauncher);
                return null;
        }
        UserSettingFragment userSettingFragment = (UserSettingFragment) this.value;
        PickerLauncher.launch(userSettingFragment.pickImageLauncher);
        return null;
    }

    public LogMessageSupplier(Object object, int kind) {
        this.kind = kind;
        this.value = object;
    }
}
