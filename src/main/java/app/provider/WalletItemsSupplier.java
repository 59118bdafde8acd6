/*
 * Dagger factory that builds a fixed list of six WalletItem entries on every get() call. The
 * entries have ids 7 through 12, and each has a product id, a count and a price string with the
 * same digits as the count. The list and its items are new on each call, so a caller that edits
 * them does not change later results. InstanceHolder keeps one shared factory instance.
 */
package app.provider;

import java.util.ArrayList;

import jp.tortetor.app.mvp.model.entity.WalletItem;

import dagger.internal.Factory;

public final class WalletItemsSupplier implements Factory {
  @Override
  public Object get() {
    ArrayList<WalletItem> list = new ArrayList<>();

    // One local variable is reassigned for each entry, but each entry is a new object. They are
    // appended in turn, so the list is ordered by id, 7 to 12.
    WalletItem item = new WalletItem();
    item.setId(7);
    item.setProductId("jp.tortetor.app.item0013");
    item.setNum(120);
    item.setPrice("120");
    list.add(item);

    item = new WalletItem();
    item.setId(8);
    item.setProductId("jp.tortetor.app.item0008");
    item.setNum(400);
    item.setPrice("400");
    list.add(item);

    item = new WalletItem();
    item.setId(9);
    item.setProductId("jp.tortetor.app.item0009");
    item.setNum(1000);
    item.setPrice("1000");
    list.add(item);

    item = new WalletItem();
    item.setId(10);
    item.setProductId("jp.tortetor.app.item0010");
    item.setNum(3000);
    item.setPrice("3000");
    list.add(item);

    item = new WalletItem();
    item.setId(11);
    item.setProductId("jp.tortetor.app.item0011");
    item.setNum(5000);
    item.setPrice("5000");
    list.add(item);

    item = new WalletItem();
    item.setId(12);
    item.setProductId("jp.tortetor.app.item0012");
    item.setNum(10000);
    item.setPrice("10000");
    list.add(item);

    return list;
  }

  public static final class InstanceHolder {
    public static final WalletItemsSupplier INSTANCE = new WalletItemsSupplier();
  }
}
