/*
 * DialogFragment in which the user types a short message of up to 30 characters, with emoji
 * stripped, for a reward transaction. onCreate reloads the context, dramaInfo and transactionId
 * from the activity and the arguments. onCreateDialog inflates the layout, caches the views that
 * other classes reach into, such as the input, the status text, the container and the counter, and
 * attaches the text watcher and the click and key listeners. ResultConsumer code 0 later swaps the
 * form for a status line. Each dismissal posts true under "reward_update", and onDestroy disposes
 * any subscription held in disposable.
 */
package dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.message.ui.ActionClickListener;
import app.ui.ClickListener;

import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.DramaInfo;

import org.simple.eventbus.EventBus;

/**
 * dramaInfo and transactionId travel in the arguments, and the context is the activity, so the
 * framework can recreate the dialog after a rotation or a process restore.
 */
@SuppressLint({"ValidFragment"})
public final class RewardMessageDialog extends DialogFragment {

    public static final int initialCount = 0;
    public View submitView;
    public TextView statusView;
    public View rootView;
    public DramaInfo dramaInfo;
    public TextView countView;
    public EditText inputField;
    public long transactionId;
    public RelativeLayout container;
    public Context context;
    // Enforces the message rules after each edit: the counter shows the current length out of 30,
    // emoji in the listed ranges are removed, and text over 30 characters is trimmed. Each
    // correction calls setText or edits the Editable, which re-enters afterTextChanged, so the
    // watcher runs again until the text passes both checks.
    public TextWatcher textWatcher= new TextWatcher() {
        public int selectionStart;
        public int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public void afterTextChanged(Editable editable) {
            // The selection is read before any change so that the over-length branch knows where
            // the cursor stood after the user's edit.
            this.selectionStart = inputField.getSelectionStart();
            this.selectionEnd = inputField.getSelectionEnd();

            // length counts UTF-16 chars, so a character beyond U+FFFF counts as 2 toward the 30.
            countView.setText(editable.length() + "/30");
            String s = editable.toString();
            // The \x{...} ranges match whole code points, so a character written as a surrogate
            // pair is removed as one unit.
            String regex = "[\\x{1F600}-\\x{1F64F}\\x{1F300}-\\x{1F5FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]";
            if (Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(s).find()) {
                s = editable.toString();

                StringBuilder stringBuilder = null;
                String cleaned = null;

                // Strip emoji, then drop characters that are not valid XML characters
                cleaned = s.replaceAll(regex, "");
                if (!TextUtils.isEmpty(cleaned)) {

                    // The string is rebuilt char by char only when this class finds a character
                    // outside its ranges. For example, "a" followed by U+0001 keeps only "a".
                    if(Pattern.compile("[^\\x00\\t\\n\\r\\x20-\\x{D7FF}\\x{E000}-\\x{FFFD}\\x{10000}-\\x{10FFFF}]").matcher(cleaned).find()){
                        int length = cleaned.length();
                        for(int char_index=0;char_index<length;++char_index){
                            char c=cleaned.charAt(char_index);
                            boolean valid = c == 0 || c == '\t' || c == '\n' || c == '\r' || c >= ' ' && c <= '\ud7ff' || c >= '\ue000' && c <= '\ufffd' || c >= 65536 && c <= 1114111;
                            if (valid) {
                                if (stringBuilder == null) {
                                    stringBuilder = new StringBuilder(cleaned.length());
                                }
                                stringBuilder.append(c);
                            }
                        }
                        // The rebuilt string replaces cleaned only when at least one char was
                        // dropped.
                        if (stringBuilder != null && stringBuilder.length() != length) {
                            cleaned = stringBuilder.toString();
                        }
                    }


                }
                // setText calls this watcher again. The stripped text no longer matches, so that
                // second call only cuts it to 30 characters.
                inputField.setText(cleaned);
                // setText leaves the cursor at the start, and this moves it after the last
                // character.
                inputField.setSelection(inputField.length());
            } else if (editable.length() > 30) {
                // The character before the cursor is removed. For example, typing a 31st character
                // at the end gives a selection of 31 to 31, so the range 30 to 31 is deleted.
                // Edits made inside afterTextChanged re-enter it, so trimming repeats while the
                // text is still over 30. With the cursor at 0 (text set at once, as by setText) the
                // characters past 30 go instead.
                if (this.selectionStart > 0) editable.delete(this.selectionStart - 1, this.selectionEnd);
                else editable.delete(30, editable.length());
                // Setting the trimmed Editable back re-enters the watcher once more with the
                // shorter text.
                inputField.setText(editable);
                inputField.setSelection(editable.length());
            }

        }
    };
    public InputMethodManager inputMethodManager;
    public Disposable disposable;

    // The framework uses this no-argument constructor to recreate the fragment. The fields stay
    // unset until onCreate reads the arguments.
    public RewardMessageDialog() {
    }

    // The fields set here are overwritten in onCreate from getActivity() and the arguments, so
    // both creation paths end with the same values.
    public RewardMessageDialog(Context context, DramaInfo dramaInfo, long transactionId) {
        super();
        this.context = context;
        this.dramaInfo = dramaInfo;
        this.transactionId = transactionId;
        Bundle args = new Bundle();
        args.putParcelable("dramaInfo", dramaInfo);
        args.putLong("transactionId", transactionId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog reads this field, which works because the framework calls onCreate before
        // onCreateDialog.
        this.context = getActivity();
        this.dramaInfo = getArguments().getParcelable("dramaInfo");
        this.transactionId = getArguments().getLong("transactionId");
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.rootView = View.inflate(this.context, 2131427385, null);
        // The fragment shows the dialog once it is set up. Its layout is the root view
        // inflated just above.
        Dialog dialog = new Dialog(this.getActivity(), 2131821254);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // EnterKeyListener reads this field and skips hiding the keyboard while it is null.
        this.inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
        TextView charactersText = this.rootView.findViewById(R.id.characters);
        this.statusView = this.rootView.findViewById(R.id.info);
        this.inputField = this.rootView.findViewById(R.id.edit_message);
        this.container = this.rootView.findViewById(R.id.message_container);
        this.countView = this.rootView.findViewById(R.id.counter);
        // The watcher is added only after countView is found, because each run writes to the
        // counter.
        this.inputField.addTextChangedListener(this.textWatcher);
        this.submitView = this.rootView.findViewById(R.id.submit);

        this.rootView.findViewById(2131230829).setOnClickListener(new ClickListener(this,9));
        this.submitView.setOnClickListener(new ActionClickListener(this,10));
        this.inputField.setOnKeyListener(new EnterKeyListener(this));
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the decor padding and setting width to MATCH_PARENT (-1) and height to
            // WRAP_CONTENT (-2) makes the dialog span the full screen width at its content height.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -1;
            params.height = -2;
            window.setAttributes(params);
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops the held subscription from delivering results after the fragment is
        // destroyed.
        if (this.disposable != null) {
            this.disposable.dispose();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the superclass handles the dismissal, on every close, including a touch
        // outside, the back key or ResultConsumer's delayed dismiss.
        EventBus.getDefault().post(true, "reward_update");
    }

}
