/*
 * Stores a local record of an in-app purchase order in the purchase_order table through ORMLite,
 * and is Serializable so a whole record can also be handed between components. A new order is
 * built from its order id, time, count and purchase id, and starts in status ORDER_CREATE. The
 * purchase token, the raw purchase JSON and later statuses are filled in afterwards through the
 * setters.
 */
package jp.tortetor.app.mvp.model.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import jp.tortetor.app.MiMiApplication;

@DatabaseTable(tableName = "purchase_order")
public class PurchaseOrder implements Serializable {
    /**
     * The database generates this id on insert, so it stays 0 until the row is first saved; no
     * setter exists.
     */
    @DatabaseField(columnName = "_id", generatedId = true, dataType = DataType.INTEGER)
    private int id;
    /**
     * Nullable column, empty at creation and filled later through setPurchaseToken.
     */
    @DatabaseField(columnName = "purchase_token", dataType = DataType.STRING)
    private String purchaseToken;
    @DatabaseField(canBeNull = false, columnName = "num" , dataType = DataType.INTEGER)
    private int num;

    /**
     * Raw purchase text stored as is; null until setPurchaseJson is called.
     */
    @DatabaseField(columnName = "purchase_json", dataType = DataType.STRING)
    private String purchaseJson;

    /**
     * 发起交易的用户id
     */
    @DatabaseField(canBeNull = false, columnName = "user_id", dataType = DataType.INTEGER)
    private int userId;

    /**
     * purchase_id and order_id are declared not-null, so both strings must be non-null before the
     * order is saved or the database rejects the insert.
     */
    @DatabaseField(canBeNull = false, columnName = "purchase_id", dataType = DataType.STRING)
    private String purchaseId;

    @DatabaseField(canBeNull = false, columnName = "order_id", dataType = DataType.STRING)
    private String orderId;

    @DatabaseField(canBeNull = false, columnName = "create_time", dataType = DataType.LONG)
    private long createTime;
    /**
     * 订单状态
     */
    @DatabaseField(columnName = "order_status", dataType = DataType.STRING)
    private String orderStatus;

    /**
     * No-argument constructor for ORMLite, which creates the object by reflection and then fills
     * its fields from the row's columns.
     */
    public PurchaseOrder(){}

    /**
     * Records the order against the current user at construction time. getId() is called on
     * getCurrentUser()'s result with no null check, so a current user must exist.
     */
    public PurchaseOrder(String orderId, long createTime, int num, String purchaseId ){
        this.orderId = orderId;
        this.createTime = createTime;
        this.num = num;
        this.purchaseId = purchaseId;
        this.userId = MiMiApplication.getCurrentUser().getId();
        // Every new order starts in ORDER_CREATE, and later values are written with
        // setOrderStatus.
        this.orderStatus = "ORDER_CREATE";
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final int getNum() {
        return num;
    }

    public final String getOrderId(){
        return orderId;
    }

    public final String getOrderStatus(){
        return orderStatus;
    }

    public final String getPurchaseId() {
        return purchaseId;
    }

    public final String getPurchaseJson() {
        return purchaseJson;
    }

    public final String getPurchaseToken() {
        return purchaseToken;
    }

    public final int getUserId() {
        return userId;
    }


    public final void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public final void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public final void setPurchaseJson(String purchaseJson) {
        this.purchaseJson = purchaseJson;
    }


}
