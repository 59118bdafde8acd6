/*
 * Supplies an advertising ID and a user-agent string. The constructor does work only when no ID is
 * cached or stored. If the package manager reports an ad ID provider, it starts an asynchronous
 * fetch with a 20-second timeout task and hands the outcome to an AdIdCallback. Otherwise it
 * stores a random UUID under "ad_id" and posts TRUE on the "got_ad_id" tag. getAdId keeps the
 * stored value in a field once it reads one.
 */
package advertising;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import adidentifier.AdIdCallback;
import adidentifier.AdIdExecutors;
import adidentifier.AdIdFetchTask;
import adidentifier.AdIdProviders;
import adidentifier.AdIdTimeoutTask;

import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import app.core.AppGlobals;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import futures.FutureUtils;
import prefs.KeyValueStore;

public final class AdIdManager {

    /**
     * Filled lazily by getAdId. While the store has no value it stays empty, so each call reads
     * the store again.
     */
    private String adId;

    public AdIdManager() {
        if (TextUtils.isEmpty(getAdId())) {
            // 有广告 ID 提供方时异步获取广告 ID，否则生成随机 UUID
            Context context = AppGlobals.getInstance().getApplicationContext();
            if (!AdIdProviders.findProviders(context.getPackageManager()).isEmpty()) {
                Context appContext = context.getApplicationContext();
                // The fetch task, the timeout task or the catch below settles the completer. The
                // returned string is only a label the adapter attaches to the future.
                ListenableFuture<String> future = CallbackToFutureAdapter.<String>getFuture(completer -> {
                    try {
                        Future task = AdIdExecutors.executor.submit(new AdIdFetchTask(appContext, completer));
                        // 20 秒超时
                        AdIdExecutors.scheduler.schedule(new AdIdTimeoutTask(task, completer), 20L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        // If submitting or scheduling fails, the future fails at once instead of
                        // waiting for a result that cannot arrive.
                        completer.setException(e);
                    }
                    return "getAdvertisingIdInfo";
                });
                AdIdCallback callback = new AdIdCallback();
                FutureUtils.CallbackListener listener = new FutureUtils.CallbackListener<>(future, callback);
                // The listener runs on the shared executor once the future completes, with the
                // future and callback it was built from.
                future.addListener(listener, AdIdExecutors.executor);
            } else {
                // Only the store is written here, not the adId field, so the next getAdId call
                // finds the field empty and loads this UUID.
                KeyValueStore.put("ad_id", UUID.randomUUID().toString());
                EventBus.getDefault().post(Boolean.TRUE, "got_ad_id");
            }
        }
    }


    /**
     * 返回缓存的广告 ID，为空时从本地存储读取
     */
    public final String getAdId() {
        String adId = this.adId;
        if (TextUtils.isEmpty(adId)) {
            adId = KeyValueStore.get("ad_id");
            this.adId = adId;
        }
        return adId;
    }


    /**
     * Builds "<name>/<version> (Android;<release>;<brand> <model> <device>)". Brand and model each
     * get a trailing space only when non-empty. For example, release 13 with an empty brand, model
     * m1 and device d1 gives "(Android;13;m1 d1)".
     */
    public final String getUserAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append("MiMiApp/")
                .append("1.1.3")
                .append(" ")
                .append("(Android;").append(Build.VERSION.RELEASE).append(";")
                .append(TextUtils.isEmpty(Build.BRAND) ? "" : (Build.BRAND + " "))
                .append(!TextUtils.isEmpty(Build.MODEL) ? (Build.MODEL) + " " : "")
                .append(Build.DEVICE)
                .append(")");
        return builder.toString();
    }
}
