package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class VisibilityTextWatcher implements TextWatcher {
    public final LoginFragment owner;

    @Override
    public final void afterTextChanged(Editable editable) {
        // 0 is View.VISIBLE and 8 is View.GONE; a null editable hides the icon.
        this.owner.clearAccountIcon.setVisibility(editable != null && editable.length() > 0 ? 0 : 8);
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
