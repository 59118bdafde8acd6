package report

import app.logging.LogUtils
import jp.tortetor.app.mvp.pay.PurchaseFlow

/**
 * Reports a step of an order (status ORDER_PAID, ORDER_CONSUMED, ...). The backend has no report
 * endpoint, so the event is logged.
 */
fun PurchaseFlow.reportOrderEvent(
    orderId: String,
    productId: String?,
    status: String?,
    timing: String? = "RETRY",
    message: String? = null,
    code: String? = null,
) {
    LogUtils.info(
        "OrderEvent",
        "order: $orderId, product: $productId, status: $status, timing: $timing, message: $message, code: $code"
    )
}
