package app.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the soft keyboard for a view (posted after the view takes focus). */
public final class ShowKeyboardRunnable implements Runnable {
    private final InputMethodManager inputMethodManager;
    private final View view;

    public ShowKeyboardRunnable(InputMethodManager inputMethodManager, View view) {
        this.inputMethodManager = inputMethodManager;
        this.view = view;
    }

    @Override
    public void run() {
        inputMethodManager.showSoftInput(view, 0);
    }
}
