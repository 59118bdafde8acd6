package jp.tortetor.app.mvp.ui.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import app.message.ui.ActionClickListener;


import jp.tortetor.app.R;

import app.listener.ItemClickListener;

/**
 * Dialog holding a text field with send and cancel buttons. Its KeyboardLayout reports keyboard
 * changes back to this dialog.
 */
public final class KeyboardDialog extends AppCompatDialog {

    /** Receives the text when send is tapped (empty text gets a toast instead). */
    public interface OnSubmitListener {
        void onSubmit(KeyboardDialog dialog, String text);
    }

    /** Longest comment or danmaku text. */
    public static final int MAX_LENGTH = 100;


    public boolean cancelable;
    public OnSubmitListener listener;
    /** Empty the field after a submit. */
    public boolean clearOnSubmit;
    public Context context;
    public int duration;
    public EditText editText;
    public boolean focusable;
    public KeyboardLayout keyboardLayout;

    public KeyboardDialog(Context context) {
        super(context, 0);
        duration = 400;
        cancelable = true;
        focusable = true;
        this.context = context;
        setCanceledOnTouchOutside(true);
        // Inflated without a parent. Size and placement come from the window settings below.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.keyboard_layout, null);
        keyboardLayout = inflate.findViewById(R.id.keyboardView);
        editText = (EditText) inflate.findViewById(R.id.editText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus goes to the field at creation so typed input lands there without a tap.
        editText.requestFocus();
        inflate.findViewById(R.id.send).setOnClickListener(new ActionClickListener(this, 12));
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        keyboardLayout.setKeyboardListener(new ItemClickListener(this, 19));
        Window window = getWindow();
        // requestFeature must stay before setContentView, because Android throws once content has
        // been added to the window.
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(inflate);
            window.setGravity(80);
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            window.setLayout(-1, -1);
            window.clearFlags(131080);
            window.setSoftInputMode(21);
        }
    }
}
