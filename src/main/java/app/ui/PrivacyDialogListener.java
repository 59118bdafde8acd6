/*
 * Handles the privacy dialog's actions for MainFragment. A link click opens the URL through a VIEW
 * intent started from the fragment. Confirm sets AppSettings.privacyConfirmed and starts content
 * loading with 0.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.settings.AppSettings;
import app.startup.MainContentLoader;
import dialog.MessageDialog;

public final class PrivacyDialogListener implements MessageDialog.ActionListener {
    public final MainFragment activity;
    public final MainFragment.MainTabHost callback;

    public PrivacyDialogListener(MainFragment mainFragment, MainFragment.MainTabHost mainTabHost) {
        this.activity = mainFragment;
        this.callback = mainTabHost;
    }

    @Override
    public final void onLinkClick(String str) {
        // Null or empty links are ignored and never parsed.
        if (TextUtils.isEmpty(str))
            return;
        Uri uri = Uri.parse(str);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }

    @Override
    public final void onConfirm() {
        // callback has to be a MainContentLoader, which is what MainFragment passes in.
        AppSettings.privacyConfirmed = true;
        ((MainContentLoader) callback).load(0);
    }
}
