package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.h_2;
import androidx.fragment.app.k_2;

import com.zhihu.matisse.R;

public class MessageDialogFragment extends k_2 {
    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        // Title is stored empty, so dialogs from newInstance never get a title set.
        args.putString("extra_title", "");
        args.putString("extra_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog p0() {
        String title = getArguments().getString("extra_title");
        String message = getArguments().getString("extra_message");
        h_2.a_2 builder = new h_2.a_2(getActivity());
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty argument leaves that
        // builder field unset.
        if (!TextUtils.isEmpty(title)) {
            builder.a.d = title;
        }
        if (!TextUtils.isEmpty(message)) {
            builder.a.f = message;
        }
        // The single OK button only dismisses the dialog.
        builder.c(R.string.button_ok, new DismissDialogListener());
        return builder.a();
    }
}
