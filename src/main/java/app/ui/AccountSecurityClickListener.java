/*
 * Click handler for the account security screen, where the action code picks the behaviour. Code 0
 * opens a code-entry screen for the loaded member's email by posting it on the event bus. Any
 * other code opens the account deletion page through the deep link handler.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.simple.eventbus.EventBus;

import app.util.DeepLinks;

public final class AccountSecurityClickListener implements View.OnClickListener {
    public final int action;
    public final AccountSecurityFragment fragment;

    public AccountSecurityClickListener(AccountSecurityFragment accountSecurityFragment, int b) {
        this.action = b;
        this.fragment = accountSecurityFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Nothing happens until showMemberInfo has stored a member, so a tap before the
                // member request completes is ignored.
                if (this.fragment.memberInfo != null) {
                    EventBus.getDefault().post(CodeFragment.newInstanceWithAccount(5, this.fragment.memberInfo.getEmail()), "start_fragment");
                    return;
                }
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                int ZERO_CODE = AccountSecurityFragment.ZERO_CODE;
                // Without an attached context the tap is dropped rather than opening the link.
                if (fragment.getContext() != null) {
                    DeepLinks.handleDeepLinkString(fragment.getContext(), "https://m.audioapp.example/account/delete");
                    return;
                }
                return;
            }
        }
    }
}
