package app.ui;

import android.widget.CompoundButton;

import prefs.KeyValueStore;

/** The mine page's mobile-network switch: stores whether playback may use mobile data. */
public final class MobileNetworkSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final MobileNetworkSwitchListener INSTANCE = new MobileNetworkSwitchListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        KeyValueStore.put("music.sp.key.ENABLE_MOBILE_NETWORK", isChecked);
    }
}
