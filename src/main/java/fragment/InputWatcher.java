package fragment;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.holder.NowPlayingViews;

/** Mirrors the text typed in the now-playing comment dialog into the screen's comment box. */
public final class InputWatcher implements TextWatcher {
    private final NowPlayingViews holder;

    public InputWatcher(NowPlayingViews holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.commentBox.setText(s);
    }
}
