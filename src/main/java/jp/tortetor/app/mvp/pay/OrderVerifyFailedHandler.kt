/*
 * Handles a failed verification. It takes a code and message from an HTTP error body when one
 * parses, then marks the order ORDER_FINAL_FAILED. It saves the order on an IO coroutine, reports
 * the event with the server message, and shows an error on a view bound to the same order. Unlike
 * the success handler, the order row is updated and kept rather than deleted.
 */
package jp.tortetor.app.mvp.pay

import android.text.TextUtils
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.model.entity.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import report.reportOrderEvent
import retrofit2.HttpException
import app.utils.CommonUtils

internal class OrderVerifyFailedHandler(
    private val center: GooglePayCenter,
    private val order: PurchaseOrder,
    private val reason: String,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // These defaults survive any parse failure. For a non-HTTP error, fromJson gets null and
        // returns null, so r.code throws and the catch leaves code empty.
        var code = ""; var desc = "Unknown Server Error"
        try {
            val r = center.gson.fromJson(
                // Read the error body from a copy of the buffer so it stays unconsumed
                (e as? HttpException)?.response()?.errorBody()?.source()?.let { src ->
                    src.request(Long.MAX_VALUE);
                    // request(Long.MAX_VALUE) first pulls the whole body into the buffer, so the
                    // clone reads all of it.
                    src.buffer.clone().readString(Charsets.UTF_8)
                }, HttpResult::class.java
            )
            // An info that is null, empty or not a String keeps the default; for example, info ""
            // leaves desc as "Unknown Server Error".
            code = r.code.toString(); desc = (r.info as? String).takeIf { !it.isNullOrEmpty() } ?: desc
        } catch (_: Exception) {
        }
        // The status is set first so that both the saved row and the report carry the final state.
        order.orderStatus = "ORDER_FINAL_FAILED"
        CommonUtils.scope.launch(center.launchContext + Dispatchers.IO) { center.orderDb.updateOrder(order) }
        center.reportOrderEvent(
            order.orderId,
            order.purchaseId,
            order.orderStatus,
            reason,
            "server: $desc",
            code
        )
        center.viewRef?.get()?.takeIf { TextUtils.equals(order.orderId, it.orderId) }?.showError()
    }
}
