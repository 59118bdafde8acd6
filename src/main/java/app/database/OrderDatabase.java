package app.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.tortetor.app.mvp.model.db.PurchaseOrder;

import logging.Logger2;

/**
 * The purchase_order table (ORMLite over MimiDatabaseHelper): the app's Play orders until the
 * server has verified them. Rows are keyed by the app's order id; saving an order writes it
 * whether it is new or not (createOrUpdate).
 */
public final class OrderDatabase {
    private final Context context;

    public OrderDatabase(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public Dao<PurchaseOrder, Integer> getPurchaseOrderDao() throws SQLException {
        return MimiDatabaseHelper.getInstance(context).getDao(PurchaseOrder.class);
    }

    /** The orders of one user. */
    public List<PurchaseOrder> queryOrders(int uid) {
        try {
            return getPurchaseOrderDao().queryBuilder().where().eq("user_id", uid).query();
        } catch (SQLException e) {
            Logger2.error(e);
            return new ArrayList<>();
        }
    }

    public PurchaseOrder queryOrder(String orderId) {
        try {
            List<PurchaseOrder> rows = getPurchaseOrderDao().queryBuilder().where().eq("order_id", orderId).query();
            return rows.isEmpty() ? null : rows.get(0);
        } catch (SQLException e) {
            Logger2.error(e);
            return null;
        }
    }

    public PurchaseOrder findOrder(String orderId) {
        return queryOrder(orderId);
    }

    /** Writes the order: a new one is created (ORMLite then sets its row id), a stored one updated. */
    public void updateOrder(PurchaseOrder order) {
        try {
            getPurchaseOrderDao().createOrUpdate(order);
        } catch (SQLException e) {
            Logger2.error(e);
        }
    }

    public void insertOrder(PurchaseOrder order) {
        updateOrder(order);
    }

    public void insert(PurchaseOrder order) {
        updateOrder(order);
    }

    public void save(PurchaseOrder order) {
        updateOrder(order);
    }

    public void deleteOrder(String orderId) {
        try {
            com.j256.ormlite.stmt.DeleteBuilder<PurchaseOrder, Integer> builder = getPurchaseOrderDao().deleteBuilder();
            builder.where().eq("order_id", orderId);
            builder.delete();
        } catch (SQLException e) {
            Logger2.error(e);
        }
    }

    public void deleteByOrderId(String orderId) {
        deleteOrder(orderId);
    }

    public void delete(String orderId) {
        deleteOrder(orderId);
    }
}
