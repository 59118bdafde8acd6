/*
 * Handles a verified order. It removes the order from the order store, the database and the
 * center's pending list. It then reports ORDER_COMPLETED with the caller's reason and passes a
 * result code to a view bound to the same order. Everything it changes belongs to the
 * GooglePayCenter given at construction.
 */
package jp.tortetor.app.mvp.pay

import android.text.TextUtils
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.model.entity.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import report.reportOrderEvent
import app.utils.CommonUtils

internal class OrderVerifiedHandler(
    private val center: GooglePayCenter,
    private val order: PurchaseOrder,
    private val reason: String,
) : (HttpResult<Any>) -> Unit {
    override fun invoke(result: HttpResult<Any>) {
        center.orderStore.removePurchase(order.orderId)
        // The delete is launched and not awaited, so the report below can go out before the row is
        // gone.
        CommonUtils.scope.launch(center.launchContext + Dispatchers.IO) {
            center.orderDb.deleteOrder(order.orderId)
        }
        center.pendingOrders.remove(order)
        center.reportOrderEvent(order.orderId, order.purchaseId, "ORDER_COMPLETED", reason)
        center.viewRef?.get()?.let { v ->
            if (TextUtils.equals(order.orderId, v.orderId)) {
                // Only the attached view showing this same order gets a code; info that isn't a
                // number gives -1.
                v.setResultCode((result.info as? Number)?.toInt() ?: -1)
            }
        }
    }
}
