/*
 * An edit text that limits input to CODE_LENGTH characters with a length filter. It calls a
 * listener with the whole text whenever an edit leaves exactly that many characters.
 */
package jp.tortetor.app.mvp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Input for a six-digit verification code; reports the code once all six digits are typed. */
public class CodeEditText extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public interface OnTextFinishListener {
        void onTextFinish(String text);
    }

    public OnTextFinishListener textFinishListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The filter drops typed or pasted characters beyond six, so the text never grows past the
        // length the finish check looks for.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit that ends at six characters. For example, deleting the
                // last digit and typing another calls the listener a second time. With no listener
                // set, the finished code is not reported.
                if (s.length() == CODE_LENGTH && textFinishListener != null) {
                    textFinishListener.onTextFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.textFinishListener = listener;
    }
}
