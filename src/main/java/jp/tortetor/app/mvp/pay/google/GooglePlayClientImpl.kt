/*
 * Wraps the Play Billing client for one-time in-app products and reports outcomes to a
 * PurchaseFlow listener. The constructor builds the client and connects at once. Disconnects or
 * failed setup trigger reconnects with a doubling delay, and a good setup resets that delay and
 * calls listener.startRetry. Purchases are launched tagged with the account id and the app's order
 * id, and Play's answer arrives in onPurchasesUpdated. Consuming, history and product queries run
 * through GoogleRetryWithFibonacci on the IO dispatcher and return false or null when no client is
 * set. Consume outcomes are saved to OrderDatabase, and a synchronized set blocks a second consume
 * of the same purchase while one is in flight.
 */
package jp.tortetor.app.mvp.pay.google

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.google.gson.Gson
import app.database.OrderDatabase
import jp.tortetor.app.mvp.model.api.GoogleRetryWithFibonacci
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.pay.PurchaseFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ProvidedModelE
import app.logging.LogUtils
import payclient.PlayClient
import jp.tortetor.app.mvp.pay.PurchaseView as OrderView
import paymodel.RetryFilter
import report.reportOrderEvent
import java.util.Collections

/**
 * The class is itself both the purchases listener and the connection listener, so init passes this
 * to setListener and connect passes it to startConnection.
 */
class GooglePlayClientImpl(context: Context, private val listener: PurchaseFlow): PlayClient<OrderView, ProductDetails>, BillingClientStateListener,
    PurchasesUpdatedListener {
    /**
     * Set once in init; methods still copy it to a local or null-check it before each use.
     */
    private var billingClient: BillingClient? = null

    /**
     * Holds the status of each order after a consume, and loses an order's row when Play answers
     * ITEM_ALREADY_OWNED.
     */
    private val purchaseDb = OrderDatabase(context)
    private val retryConfig = RetryFilter.RETRY
    /**
     * Purchase ids whose consume is in progress; the set is synchronized because consumePurchase
     * may run on several coroutines at once.
     */
    private val consumingOrderIds = Collections.synchronizedSet(HashSet<String?>())

    /**
     * Stops connect from calling startConnection again while a setup is pending; both connection
     * callbacks clear it.
     */
    private var isConnecting = false
    /**
     * Delay for the next reconnect: scheduleReconnect doubles it and a successful setup puts it
     * back to the base value.
     */
    private var currentRetryDelay = RETRY_BASE_DELAY_MS

    companion object {
        /**
         * Shared main-thread handler, so every delayed reconnect runs connect on the main looper.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        const val RETRY_BASE_DELAY_MS = 1000L
        /**
         * With doubling from 1s, the tenth reconnect waits 512s; the next computed value, 1024s,
         * is capped to 900s, which then holds.
         */
        const val RETRY_MAX_DELAY_MS = 15 * 60 * 1000L // max 15 minutes

        @Volatile
        var instance: PlayClient<OrderView, ProductDetails>? = null
    }

    /**
     * The client must be assigned before connect runs, since connect does nothing while
     * billingClient is null.
     */
    init {
        val builder = BillingClient.newBuilder(context)
        billingClient = builder
            .setListener(this)
            .enablePendingPurchases()
            .build()
        connect()
    }

    /**
     * Returns false only when there is no current activity; otherwise true even if the client is
     * null, because the launch result is not checked and the outcome comes later through
     * onPurchasesUpdated.
     */
    override fun launchPurchaseFlow(order: PurchaseOrder, productDetails: ProductDetails, accountId: Long): Boolean {
        val activity = ProvidedModelE.instance().getCurrentActivity() ?: return false
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()

        // The account id and the order id travel with the purchase: queryHistory later matches the
        // account id, and consumePurchase matches the profile id against orderId.
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .setObfuscatedAccountId(accountId.toString())
            .setObfuscatedProfileId(order.orderId)
            .build()

        // Launch the billing flow
        billingClient?.launchBillingFlow(activity, flowParams)
        return true
    }

    /**
     * Returns true only when the consume answers OK, or, for ITEM_ALREADY_OWNED and
     * ITEM_NOT_OWNED, when a fresh query still shows this order as PURCHASED. A missing token, a
     * consume already running, or a missing client give false.
     */
    override suspend fun consumePurchase(
        purchaseOrder: PurchaseOrder,
        purchaseData: String?,
        purchaseSkuList: MutableList<PurchaseOrder>
    ): Boolean {
        if (TextUtils.isEmpty(purchaseOrder.purchaseToken)) {
            LogUtils.logChunked("GooglePlayClientImpl", "order.purchaseToken is null or empty")
            return false
        }
        // The guard is keyed by purchaseId, while the log shows orderId.
        if (consumingOrderIds.contains(purchaseOrder.purchaseId)) {
            LogUtils.logChunked("GooglePlayClientImpl", "order: " + purchaseOrder.orderId + " already consuming")
            return false
        }
        // Retrieve the purchase token
        val purchaseToken = purchaseOrder.purchaseToken
        if (purchaseToken == null) {
            return false
        }

        // Create a ConsumeParams object with the purchase token
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        // Marked before the retried consume and unmarked straight after it, whatever the result.
        consumingOrderIds.add(purchaseOrder.purchaseId)

        val billingClient = billingClient
        // With no client the result stays null, and the method returns false below without
        // touching the database.
        val consumeResult = billingClient?.let {
            withContext(Dispatchers.IO) {
                GoogleRetryWithFibonacci().callSuspendRetry(consumeParams,
                    { params -> it.consumePurchase(params) }, retryConfig, RetryFilter.CONSUME)
            }
        }

        consumingOrderIds.remove(purchaseOrder.purchaseId)

        if (consumeResult == null) {
            LogUtils.logChunked("GooglePlayClientImpl", "consumeResult is null")
            return false
        }
        val consumed = consumeResult.billingResult.responseCode == BillingResponseCode.OK
        purchaseOrder.orderStatus = if (consumed) { "ORDER_CONSUMED" } else { "ORDER_CONSUME_FAILED" }
        // The status is saved before the branch below, so the ITEM_ALREADY_OWNED and
        // ITEM_NOT_OWNED paths also persist ORDER_CONSUME_FAILED first.
        withContext(Dispatchers.IO) { purchaseDb.insert(purchaseOrder) }

        // For these two codes the consume result is not reported via PayUpdater. The answer comes
        // from a fresh purchase query instead: true only if Play still lists a PURCHASED purchase
        // whose profile id (the app's order id, set at launch) equals this order's orderId.
        if (consumeResult.billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED
            || consumeResult.billingResult.responseCode == BillingResponseCode.ITEM_NOT_OWNED) {
            val code = consumeResult.billingResult.responseCode
            if (code == BillingResponseCode.ITEM_ALREADY_OWNED) {
                LogUtils.logChunked("GooglePlayClientImpl",
                    "order: " + purchaseOrder.orderId + " responseCode is ITEM_ALREADY_OWNED")
                // For ITEM_ALREADY_OWNED the row just written is deleted again, and the order is
                // also taken out of the caller's list.
                withContext(Dispatchers.IO) { purchaseDb.deleteByOrderId(purchaseOrder.orderId) }
                purchaseSkuList.remove(purchaseOrder)
            }

            // Reads the field again, since the local copy above is scoped to the earlier let.
            val bClient = this.billingClient ?: return false
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            val purchaseResult = bClient.queryPurchasesAsync(queryPurchasesParams)
            if (purchaseResult != null) {
                LogUtils.logChunked("GooglePlayClientImpl", "queryPurchasesAsync, purchaseResult: $purchaseResult")
                val purchase: Purchase? = purchaseResult.purchasesList.find { it.accountIdentifiers?.obfuscatedProfileId == purchaseOrder.orderId }
                LogUtils.logChunked("GooglePlayClientImpl", "purchase: $purchase")
                return purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            return false
        }

        // No error text on success. Otherwise Play's debug message is used, or "errorCode: " plus
        // the numeric code when that message is empty.
        val errorMessage =
            if (consumed) ""
            else if (!TextUtils.isEmpty(consumeResult.billingResult.debugMessage)) consumeResult.billingResult.debugMessage
            else "errorCode: " + consumeResult.billingResult.responseCode
        // Only the OK and other non-owned codes reach this report; the two owned codes returned
        // earlier.
        listener.reportOrderEvent(purchaseOrder.orderId, purchaseOrder.purchaseId, purchaseOrder.orderStatus,
            purchaseData, "google: " + errorMessage, consumeResult.billingResult.responseCode.toString())

        LogUtils.logChunked("GooglePlayClientImpl", "consumeResult: " + consumed)
        return consumed
    }

    /**
     * Keeps purchases that have both ids set, an account id equal to accountId as a string, a
     * non-empty token and state PURCHASED. For accountId 42, a purchase tagged "42" that is still
     * pending is dropped. Gives null if the client is missing or the query is not OK.
     */
    override suspend fun queryHistory(accountId: Long): MutableList<Purchase?>? {
        val billingClient = billingClient ?: return null
        val result = withContext(Dispatchers.IO) {
            GoogleRetryWithFibonacci().callSuspendRetry(QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build(),
                { param -> billingClient.queryPurchasesAsync(param) }, retryConfig, RetryFilter.PURCHASES)
        }
        if (result.billingResult.responseCode == BillingResponseCode.OK) {
            val filteredList = ArrayList<Purchase?>()
            for (purchase in result.purchasesList) {
                if (TextUtils.isEmpty(purchase.accountIdentifiers?.getObfuscatedProfileId()))
                    continue
                if (TextUtils.isEmpty(purchase.accountIdentifiers?.getObfuscatedAccountId()))
                    continue
                if (TextUtils.equals(
                        purchase.accountIdentifiers?.getObfuscatedAccountId(),
                        accountId.toString()
                    ) && !TextUtils.isEmpty(purchase.purchaseToken) && purchase.purchaseState == PurchaseState.PURCHASED
                ) {
                    filteredList.add(purchase)
                }
            }

            LogUtils.logChunked("GooglePlayClientImpl", "queryHistory: " + Gson().toJson(filteredList))
            return filteredList
        }

        LogUtils.logChunked(
            LogUtils.getTag(billingClient),
            "Problem getting purchases: " + result.billingResult.debugMessage
        )
        return null
    }

    /**
     * Asks for one INAPP product and returns its details only if the list holds that exact
     * productId; a null client, a non-OK code or a null list give null.
     */
    override suspend fun queryProduct(productId: String): ProductDetails? {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(product)

        val billingClient1 = billingClient
        val result = billingClient1?.let {
            withContext(Dispatchers.IO) {
                GoogleRetryWithFibonacci().callSuspendRetry(QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                    { param -> it.queryProductDetails(param) }, retryConfig, RetryFilter.PRODUCT)
            }
        }
        if (result == null || result.billingResult.responseCode != BillingResponseCode.OK)
            return null

        val product1 = result.productDetailsList ?: return null
        return product1.find {it.productId == productId}
    }

    /**
     * The flag is set only after startConnection returns; if it throws, the flag is cleared so a
     * later call can try again.
     */
    fun connect() {
        if (isConnecting) return
        kotlin.runCatching {
            billingClient?.let {
                it.startConnection(this)
                isConnecting = true
            }
        }.onFailure { ex ->
            LogUtils.logChunked("GooglePlayClientImpl", LogUtils.getStackTraceString(ex))
            isConnecting = false
        }
    }

    /**
     * Posts connect with the current delay, then doubles the delay for the next call: 1s, then 2s,
     * then 4s.
     */
    fun scheduleReconnect() {
        mainHandler.postDelayed({ connect() }, currentRetryDelay)
        currentRetryDelay = (currentRetryDelay * 2).coerceAtMost(RETRY_MAX_DELAY_MS)
    }

    override fun onBillingServiceDisconnected() {
        isConnecting = false
        LogUtils.logChunked(LogUtils.getTag(this),"Google billingClient disconnect !")
        scheduleReconnect() // 1s, 2s, 4s, 8s, ... max: 15m
    }

    /**
     * Either outcome clears isConnecting so a later connect is allowed; only success resets the
     * backoff.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        isConnecting = false
        if (billingResult.responseCode == BillingResponseCode.OK) {
            currentRetryDelay = RETRY_BASE_DELAY_MS
            listener.startRetry()
        } else {
            scheduleReconnect()
        }
    }

    /**
     * OK with purchases passes each one to googlePaySuccess, and OK with none calls release.
     * USER_CANCELED calls disconnect, and any other code goes to the listener with at most the
     * first purchase.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            if (purchases != null && purchases.isNotEmpty()) {
                for (purchase in purchases)
                    listener.googlePaySuccess(purchase)
            } else {
                listener.release()
            }
        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            listener.disconnect()
        } else {
            // Handle any other error codes.
            listener.onPurchasesUpdated(billingResult, if (purchases?.isNotEmpty() == true) purchases.get(0) else null)
        }
    }

}
