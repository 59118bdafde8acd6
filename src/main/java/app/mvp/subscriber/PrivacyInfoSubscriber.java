/*
 * After fetching privacy info, decides whether the home view shows a privacy update or moves on to
 * checkNewVersion. The fetched info is written to the settings store and read back. Its modified
 * time is then compared with a separately stored long. In MMKV mode that time is also written, so
 * the same time on a later run counts as unchanged.
 */
package app.mvp.subscriber;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import prefs.KeyValueStore;
import app.settings.AppSettings;

import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;
import jp.tortetor.app.mvp.presenter.HomePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PrivacyInfoSubscriber extends ErrorHandleSubscriber {
    public final HomePresenter presenter;

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onError(Throwable e) {
        logging.Logger2.error(e);
        // Errors skip the base RxErrorHandler and fall through to checkNewVersion.
        this.presenter.mRootView.checkNewVersion();
    }

    @Override // me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
    public final void onNext(Object o) {
        PrivacyInfo privacyInfo = (PrivacyInfo) ((HttpResult) o).getInfo();
        // A null info or an empty URL shows no dialog; the view goes straight home.
        if (privacyInfo == null || TextUtils.isEmpty(privacyInfo.getUrl())) {
            this.presenter.mRootView.checkNewVersion();
            return;
        }
        KeyValueStore keyValueStore = AppSettings.store;
        keyValueStore.put("PRIVACY_INFO", privacyInfo);
        // Compares against whatever getPrivacyInfo returns after the put above; if that is null,
        // changed stays false.
        PrivacyInfo savedInfo = AppSettings.getPrivacyInfo();
        boolean changed = false;
        if (savedInfo != null) {
            if (AppSettings.useMmkv) {
                long modifiedTime = savedInfo.getModifiedTime();
                MMKV mmkv = keyValueStore.getMmkv();
                if (mmkv != null) {
                    // An absent key reads as 0. For example, a first run with modified time 5
                    // gives 0 != 5, shows the update and stores 5; a later run with 5 proceeds to
                    // checkNewVersion.
                    if (mmkv.decodeLong("privacy_modified_time", 0L) != modifiedTime) {
                        changed = true;
                    }
                    mmkv.encode("privacy_modified_time", modifiedTime);
                }
            } else {
                long modifiedTime = savedInfo.getModifiedTime();
                MMKV mmkv = keyValueStore.getMmkv();
                // Outside MMKV mode the time is only read here, never written; a null MMKV reads
                // as 0.
                if ((mmkv != null ? mmkv.decodeLong("privacy_modified_time", 0L) : 0L) != modifiedTime) {
                    changed = true;
                }
            }
        }
        // Either branch sets changed when the stored time differs. Every other path proceeds home.
        if (changed) {
            this.presenter.mRootView.showPrivacyUpdate();
        } else {
            this.presenter.mRootView.checkNewVersion();
        }
    }

    public PrivacyInfoSubscriber(HomePresenter homePresenter, RxErrorHandler rxErrorHandler) {
        super(rxErrorHandler);
        this.presenter = homePresenter;
    }
}
