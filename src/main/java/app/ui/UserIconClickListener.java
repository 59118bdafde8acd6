package app.ui;

import com.allen.library.SuperTextView;

import org.simple.eventbus.EventBus;

import prefs.KeyValueStore;

/** The mine page's user row icon: opens the account's security settings while logged in. */
public final class UserIconClickListener implements SuperTextView.OnLeftIconClickListener {
    public static final UserIconClickListener INSTANCE = new UserIconClickListener();

    @Override
    public void onLeftIconClick() {
        if (KeyValueStore.getBoolean("is_login")) {
            EventBus.getDefault().post(new AccountSecurityFragment(), "start_fragment");
        }
    }
}
