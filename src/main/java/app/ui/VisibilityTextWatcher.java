/*
 * Text watcher on the login fragment that shows clearPasswordIcon while the password text is
 * non-empty. ActionClickListener's action 0 calls setText(""), which also reaches this watcher and
 * leaves the icon hidden.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class VisibilityTextWatcher implements TextWatcher {
    public final LoginFragment owner;

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null editable hides the icon.
        this.owner.clearPasswordIcon.setVisibility(editable != null && editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
    public VisibilityTextWatcher(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }
}
