/*
 * Text watcher on the login fragment that shows clearAccountIcon while the watched text is
 * non-empty and hides it otherwise; only afterTextChanged acts.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ClearButtonWatcher implements TextWatcher {
    public final LoginFragment owner;

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after every edit, including programmatic setText calls; a null editable hides the
        // icon.
        this.owner.clearAccountIcon.setVisibility(editable != null && editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
    public ClearButtonWatcher(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }
}
