/*
 * A contract only. It subscribes and unsubscribes by id, reads, stores and updates Bundle items
 * under a parent id, and gives the service's account, token, id, name, counter, per-key limits and
 * an item's extras.
 */
package api;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The media service's client side: subscriptions, stored items and the service's own values.
 */
public interface MediaClient {
    void subscribe(String id);

    List<Bundle> getChildren(String parentId, String kind);

    void setConfig(Bundle config);

    void putItem(String parentId, String itemId, Bundle item);

    String getAccount();

    void unsubscribe(String id);

    String getToken();

    void updateItem(String parentId, String itemId, Bundle item);

    String getId();

    long getCounter();

    int getLimit(String key);

    Map<String, Object> getExtras(String parentId, String itemId, boolean remove);

    String getName();
}
