/*
 * Saves one order through the center's order database with a single execute call.
 */
package jp.tortetor.app.mvp.pay

import jp.tortetor.app.mvp.model.db.PurchaseOrder

private class SaveOrderTask2(
    private val center: GooglePayCenter,
    private val order: PurchaseOrder,
) {
    fun execute(): Unit? = center.orderDb?.save(order)
}
