/*
 * A Function0 callback that ticks its checkbox and returns Unit. Both branches do the same thing;
 * kind only selects which branch runs, and the login bubble uses kind 1.
 */
package app.ui;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckBoxChecker implements Function0 {
    public final CheckBox box;
    public final int kind;

    @Override
    public final Object invoke() {
        // Any kind other than 0, including 1, takes the default branch.
        switch (this.kind) {
            case 0:
                CompoundButton compoundButton = this.box;
                int i = CodeFragment.DEFAULT_VALUE;
                compoundButton.setChecked(true);
                return Unit.INSTANCE;
            default:
                CompoundButton compoundButton2 = this.box;
                int i2 = LoginFragment.DEFAULT_VALUE;
                compoundButton2.setChecked(true);
                return Unit.INSTANCE;
        }
    }

    public CheckBoxChecker(CheckBox checkBox, int i) {
        this.kind = i;
        this.box = checkBox;
    }
}
