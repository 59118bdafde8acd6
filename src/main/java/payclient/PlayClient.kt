package payclient

import com.android.billingclient.api.Purchase
import jp.tortetor.app.mvp.model.db.PurchaseOrder

/**
 * The Play billing client as the pay center uses it; V is the view type of the purchase flow, P
 * the product details type.
 */
interface PlayClient<V, P> {
    /** Starts Play's purchase flow; true only means it was requested. */
    fun launchPurchaseFlow(order: PurchaseOrder, productDetails: P, accountId: Long): Boolean

    /** Consumes the order's purchase; true when Play consumed it. */
    suspend fun consumePurchase(order: PurchaseOrder, timing: String?, pending: MutableList<PurchaseOrder>): Boolean

    /** The account's purchased, unconsumed purchases, or null when Play gave no answer. */
    suspend fun queryHistory(accountId: Long): MutableList<Purchase?>?

    suspend fun queryProduct(productId: String): P?
}
