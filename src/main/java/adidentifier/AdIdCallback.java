package adidentifier;

import org.simple.eventbus.EventBus;

import app.utils.CommonUtils;
import futures.FutureUtils;
import prefs.KeyValueStore;

/** Stores the id and posts "got_ad_id"; on failure a random id is made instead. */
public final class AdIdCallback implements FutureUtils.Callback<String> {
    @Override
    public void onSuccess(String adId) {
        KeyValueStore.put("ad_id", adId);
        EventBus.getDefault().post(Boolean.TRUE, "got_ad_id");
    }

    @Override
    public void onFailure(Throwable t) {
        CommonUtils.nullInstance.reportAdId();
    }
}
