/*
 * Click handler for the login screen, where the action number selects one of four behaviours.
 * Action 0 toggles password visibility and 1 clears the account field. Action 2 opens the code
 * screen, and any other action goes back.
 */
package app.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import app.fragment.SupportBaseFragment;

import org.simple.eventbus.EventBus;

public final class PasswordToggleListener implements View.OnClickListener {
    public final int action;
    public final LoginFragment fragment;

    public PasswordToggleListener(LoginFragment loginFragment, int action) {
        this.action = action;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                LoginFragment fragment = this.fragment;
                // A selected icon means the password is currently shown: tapping masks it again,
                // otherwise the text is revealed, and the selected state flips afterwards.
                // Example: unselected gives plain text and the icon becomes selected.
                fragment.passwordInput.setTransformationMethod(fragment.showPasswordIcon.isSelected()
                        ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                Editable text = fragment.passwordInput.getText();
                if (text != null) {
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    Selection.setSelection(text, text.length());
                }
                ImageView toggle = fragment.showPasswordIcon;
                toggle.setSelected(!toggle.isSelected());
                return;
            }
            case 1: {
                LoginFragment fragment = this.fragment;
                fragment.accountInput.setText("");
                // The clear icon is hidden because the field is now empty.
                fragment.clearAccountIcon.setVisibility(View.GONE);
                return;
            }
            case 2:
                // Posted on "start_fragment" for the subscriber that opens screens, with
                // CodeFragment built for type 0.
                EventBus.getDefault().post(CodeFragment.newInstance(0), "start_fragment");
                return;
            default: {
                SupportBaseFragment fragment = this.fragment;
                fragment.host.onBackPressed();
                return;
            }
        }
    }
}
