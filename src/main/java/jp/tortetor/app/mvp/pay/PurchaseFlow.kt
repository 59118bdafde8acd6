/*
 * Declares the billing operations callers drive: starting and retrying purchases, handling store
 * updates, fetching product details, consuming and verifying orders, and session and view
 * lifecycle.
 */
package jp.tortetor.app.mvp.pay

import jp.tortetor.app.mvp.pay.PurchaseView as OrderView
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import java.lang.ref.WeakReference
import jp.tortetor.app.mvp.model.db.PurchaseOrder

/**
 * Billing operations, implemented by [GooglePayCenter].
 */
interface PurchaseFlow {
    fun clearPending()
    /**
     * The view is passed only as a nullable WeakReference, so a purchase can run with no screen
     * and never keeps one alive.
     */
    fun startPurchase(order: PurchaseOrder, productInfo: ProductDetails, amountMicros: Long, wpView: WeakReference<OrderView>?)
    fun startRetry()
    fun onPurchasesUpdated(billingResult: BillingResult?, purchases: Purchase?)
    fun googlePaySuccess(purchase: Purchase)
    /**
     * This suspends, and a null result must be handled by the caller.
     */
    suspend fun fetchProductDetails(productId: String): ProductDetails?
    suspend fun consumeOrderAndVerify(order: PurchaseOrder, needConsume: Boolean = true, timing: String? = "RETRY")
    fun onLogin()
    fun disconnect()
    fun release()
    /**
     * Unlike startPurchase, this requires a non-null reference.
     */
    fun attachView(view: WeakReference<OrderView>)
}
