package app.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import jp.tortetor.app.mvp.model.entity.LaunchInfo;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import prefs.KeyValueStore;

/**
 * Start-up settings: the store, the MMKV store (where the privacy consent time is kept under
 * PRIVACY_TIME_KEY), the saved privacy info and the launch info of this run.
 */
public final class AppSettings {
    public static final String PRIVACY_TIME_KEY = "privacy_modified_time";
    public static final KeyValueStore store = new KeyValueStore();
    public static final KeyValueStore instance = store;
    public static final Lazy<MMKV> mmkvHolder = LazyKt.lazy(KeyValueStore::getMmkv);
    public static boolean useMmkv = false;
    public static boolean privacyConfirmed;
    public static LaunchInfo launchInfo;

    public static PrivacyInfo getPrivacyInfo() {
        String json = KeyValueStore.getString("PRIVACY_INFO");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, PrivacyInfo.class);
    }
}
