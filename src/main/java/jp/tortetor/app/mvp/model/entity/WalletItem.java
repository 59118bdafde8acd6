/*
 * A top-up menu entry mapped from JSON, with product_id renamed to productId. Unlike the other
 * entities, every field also has a setter, so an entry can be built or changed in code.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One top-up menu entry: num coins for price, bought through the store product productId.
 */
public class WalletItem {
    private int id;
    @SerializedName("product_id")
    private String productId;
    private int num;
    /**
     * Kept as text, so nothing here does arithmetic or formatting on the price.
     */
    private String price;

    public int getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
