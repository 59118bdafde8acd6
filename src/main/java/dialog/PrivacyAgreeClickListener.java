package dialog;

import android.view.View;

import com.tencent.mmkv.MMKV;

import app.settings.AppSettings;

/**
 * While the dialog is in its loading state, a click only turns it into a normal message with its
 * title, link and button texts. A later click closes it, hands modifiedTime to the MMKV store and calls
 * onConfirm.
 */
public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final MessageDialog.MessageDialogBuilder holder;
    public final long modifiedTime;
    public final String agreedContent;


    public PrivacyAgreeClickListener(MessageDialog.MessageDialogBuilder holder, long modifiedTime, String agreedContent) {
        this.holder = holder;
        this.modifiedTime = modifiedTime;
        this.agreedContent = agreedContent;
    }

    @Override
    public final void onClick(View view) {
        MessageDialog messageDialog = holder.content;
        if (!messageDialog.loading) {
            if (messageDialog.dialog.isShowing()) {
                messageDialog.dialog.dismiss();
            }
            MMKV mmkv = AppSettings.instance.getMmkv();
            // When the store is unavailable, the dialog is still dismissed and the listener is
            // still notified.
            if (mmkv != null) {
                mmkv.encode("privacy_modified_time", modifiedTime);
            }
            MessageDialog.ActionListener actionListener = holder.listener;
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        } else {
            messageDialog.linkView.setVisibility(View.VISIBLE);
            holder.content.titleView.setVisibility(View.VISIBLE);
            holder.content.contentView.setText(agreedContent);
            MessageDialog okDialog = holder.content;
            okDialog.okButton.setText(okDialog.context.getString(2131755140));
            MessageDialog cancelDialog = holder.content;
            cancelDialog.cancelButton.setText(cancelDialog.context.getString(2131755041));
            // Clearing the flag makes the next click take the confirm branch.
            holder.content.loading = false;
        }
    }

}
