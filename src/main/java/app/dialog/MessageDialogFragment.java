/*
 * Alert dialog fragment that shows a message with an OK button that dismisses it. newInstance
 * stores an empty title and the message in the arguments, so they survive recreation, and
 * onCreateDialog reads them back to build the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.tortetor.app.R;

public class MessageDialogFragment extends DialogFragment {
    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_title", "");
        args.putString("extra_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("extra_title");
        String message = getArguments().getString("extra_message");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // An empty title is skipped, so dialogs from newInstance have no title bar. A null or
        // empty message is likewise left out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.button_ok, new DismissDialogListener());
        return builder.create();
    }
}
