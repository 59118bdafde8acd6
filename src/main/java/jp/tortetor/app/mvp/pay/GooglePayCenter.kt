/*
 * Connects Google Play purchases to a local order database and to server verification.
 * startPurchase launches the Play flow and records the order in the database, in pendingOrders and
 * in pendingOrdersById. googlePaySuccess marks the order paid and hands it to
 * consumeOrderAndVerify, and onPurchasesUpdated reports failures and restarts the retry loop. That
 * loop runs loadOrdersVerify, which matches Play purchase history against stored orders and
 * consumes or verifies each one. Construction starts the loop, onLogin restarts it and
 * clearPending stops it.
 */
package jp.tortetor.app.mvp.pay

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import api.ApiService as PayApi
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import app.database.OrderDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.pay.google.GooglePlayClientImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.LogUtils
import app.core.AppGlobals
import payment.OrderStore
import jp.tortetor.app.mvp.pay.PurchaseView as OrderView
import payclient.PlayClient
import report.reportOrderEvent
import retry.RetryPolicy
import app.utils.CommonUtils
import app.utils.CommonUtils.Companion.getStringSafely as resString

class GooglePayCenter(context: Context) : PurchaseFlow {

    internal var viewRef: WeakReference<OrderView>? = null
    internal val orderDb = OrderDatabase(context)

    // Shared client instance, created once under the companion's lock
    private val playClient: PlayClient<out OrderView, ProductDetails> =
        GooglePlayClientImpl.instance ?: synchronized(GooglePlayClientImpl) {
            // Reads the instance again inside the lock, so two centers built at once do not each
            // create a client.
            GooglePlayClientImpl.instance
                ?: GooglePlayClientImpl(context, this).also { GooglePlayClientImpl.instance = it }
        }

    /**
     * Copy-on-write because the retry loop iterates this list while purchase callbacks add or
     * remove orders on other coroutines.
     */
    internal val pendingOrders = CopyOnWriteArrayList<PurchaseOrder>()
    /**
     * Holds only orders started through startPurchase, keyed by order id. Entries are removed on
     * success, on error, on verify and on release.
     */
    private val pendingOrdersById = HashMap<String, PurchaseOrder>()
    /**
     * Counts retry rounds. Any value of 5 or more ends the loop at its next increment.
     */
    private var retryCount = AtomicInteger(0)
    private var retryJob: Job? = null
    /**
     * True only while the loop is sleeping between rounds, which lets updateRetryState cancel the
     * sleep and run a round at once.
     */
    private var retryWaiting = AtomicBoolean(false)

    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }

    val orderStore: OrderStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OrderStore() }

    /**
     * Swallows every exception from coroutines launched with it, so a failed database or billing
     * call ends only that coroutine.
     */
    internal val launchContext = CoroutineExceptionHandler { _, _ -> }

    init {
        // Takes effect only if a user is already logged in (see updateRetryState).
        startRetry()
    }

    private suspend fun loadOrdersVerify() {
        LogUtils.info("GooglePayCenter", "loadOrdersVerify")
        // With no user, or a non-positive id, the round does nothing and the count is left
        // unchanged.
        val uid = MiMiApplication.getCurrentUser()?.id?.takeIf { it > 0 } ?: return

        if (pendingOrders.isNotEmpty()) {
            // Drops orders left from another account, so only the current user's orders are
            // reconciled.
            pendingOrders.removeAll { it.userId != uid }
        }

        // The database is read only when the memory list is empty, so rows written elsewhere are
        // not reloaded while orders remain in memory.
        if (pendingOrders.isEmpty()) {
            withContext(Dispatchers.IO) {
                pendingOrders.addAll(orderDb.queryOrders(uid))
            }
        }

        // Caches each history purchase by its profile id, so later rounds can still find it
        // through orderStore.getPurchase for orders without a token.
        val purchases = playClient.queryHistory(uid.toLong())?.filterNotNull()
        purchases?.forEach { purchase ->
            val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
            if (obfuscatedProfileId != null) {
                orderStore.savePurchase(obfuscatedProfileId, purchase)
            }
        }

        // Order ids matched to a Play purchase in this round
        val profileIds = ArrayList<String>()
        if (purchases != null) {
            for (purchase in purchases) {
                val orderId = purchase.accountIdentifiers!!.obfuscatedProfileId ?: continue
                val order = pendingOrders.firstOrNull { orderId == it.orderId } ?: continue
                // A token already on the order is kept. Only a missing one is filled, and the
                // order becomes paid.
                if (TextUtils.isEmpty(order.purchaseToken) && !TextUtils.isEmpty(purchase.purchaseToken)) {
                    order.purchaseToken = purchase.purchaseToken
                    order.purchaseJson = gson.toJson(purchase)
                    order.orderStatus = "ORDER_PAID"
                    withContext(Dispatchers.IO) {
                        orderDb.updateOrder(order)
                    }
                    reportOrderEvent(orderId, order.purchaseId, order.orderStatus)
                }
                // Recorded even when nothing changed, so the unmatched pass below skips this
                // order.
                profileIds.add(orderId)
                consumeOrderAndVerify(order)
            }

            // Purchases without a local order get one rebuilt from the purchase
            val unknownPurchases = purchases.filter { purchase ->
                val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId
                obfuscatedProfileId != null && obfuscatedProfileId !in profileIds
            }
            for (purchase in unknownPurchases) {
                val obfuscatedProfileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: continue
                // A purchase with no products yields an empty product id.
                val productId = purchase.products.getOrElse(0) { "" }
                // Play reports milliseconds, and the order stores seconds, e.g. 1700000000123
                // becomes 1700000000.
                val order = PurchaseOrder(obfuscatedProfileId, purchase.purchaseTime / 1000, 0, productId)
                order.purchaseToken = purchase.purchaseToken
                order.purchaseJson = gson.toJson(purchase)
                order.orderStatus = "ORDER_PAID"
                withContext(Dispatchers.IO) {
                    orderDb.insertOrder(order)
                }
                pendingOrders.add(order)
                profileIds.add(order.orderId)
                reportOrderEvent(order.orderId, order.purchaseId, order.orderStatus, "RETRY")
                consumeOrderAndVerify(order)
            }
        }

        // Orders with an id that no history purchase matched this round, including all pending
        // orders when history came back null.
        val unmatchedOrders = pendingOrders.filter {
            !TextUtils.isEmpty(it.orderId) && it.orderId !in profileIds
        }
        for (order in unmatchedOrders) {
            // Only tokenless orders look up a cached purchase, which must be purchaseState 1
            // (PURCHASED in the billing library) with both account ids and a token, or the order
            // is skipped.
            if (TextUtils.isEmpty(order.purchaseToken)) {
                val purchase = orderStore.getPurchase(order.orderId)
                if (purchase == null || purchase.purchaseState != 1
                    || TextUtils.isEmpty(purchase.accountIdentifiers?.obfuscatedProfileId)
                    || TextUtils.isEmpty(purchase.accountIdentifiers?.obfuscatedAccountId)
                    || TextUtils.isEmpty(purchase.purchaseToken)
                ) {
                    continue
                }
                order.purchaseToken = purchase.purchaseToken
                // Marked consumed, so needConsume below is false and the order goes straight to
                // verification.
                order.orderStatus = "ORDER_CONSUMED"
                withContext(Dispatchers.IO) {
                    orderDb.updateOrder(order)
                }
                reportOrderEvent(order.orderId, order.purchaseId, order.orderStatus, "RETRY")
            }
            // Only paid or consume-failed orders are consumed again. Any other status is only
            // verified.
            val needConsume = order.orderStatus == "ORDER_CONSUME_FAILED" || order.orderStatus == "ORDER_PAID"
            consumeOrderAndVerify(order, needConsume)
        }

        // With nothing left to reconcile, setting 5 makes the next increment 6, so the loop ends
        // after its current ten-minute wait.
        if (purchases.isNullOrEmpty() && pendingOrders.isEmpty()) {
            retryCount.set(5)
        }
    }

    /**
     * Disabling always sets the count to 5. Enabling requires a logged-in user, resets the count
     * to 0 and makes sure a loop exists.
     */
    private fun updateRetryState(enabled: Boolean) {
        if (!enabled || MiMiApplication.getCurrentUser() != null) {
            retryCount.set(if (enabled) 0 else 5)
            if (enabled) {
                val existing = retryJob
                if (existing != null) {
                    when {
                        // Restarting skips the remaining wait so a round runs now.
                        retryWaiting.get() -> {
                            existing.cancel(null)
                            retryJob = scheduleWaitRetry()
                        }
                        // A job that is mid-round is left running. The reset count alone gives it
                        // five more rounds.
                        existing.isCompleted -> {
                            retryJob = scheduleWaitRetry()
                        }
                    }
                } else {
                    retryJob = scheduleWaitRetry()
                }
            }
        }
    }

    /**
     * Cancels the order the view currently holds: it leaves both memory structures and the
     * database, then the view is reset on the main thread.
     */
    override fun disconnect() {
        LogUtils.info("GooglePayCenter", "googlePayCancel")
        CommonUtils.scope.launch(launchContext) {
            viewRef?.get()?.orderId?.let { orderId ->
                pendingOrdersById.remove(orderId)
                pendingOrders.removeAll { it.orderId == orderId }
                withContext(Dispatchers.IO) {
                    orderDb.deleteOrder(orderId)
                }
            }
            withContext(Dispatchers.Main) {
                viewRef?.get()?.onPaymentReset()
            }
        }
    }

    /**
     * Reports ORDER_PAY_ERROR on every call, using the view's order id or the text "no orderId",
     * and a null product id when purchases is null.
     */
    override fun onPurchasesUpdated(result: BillingResult?, purchases: Purchase?) {
        LogUtils.info("GooglePayCenter", "googlePayError")
        val orderId = viewRef?.get()?.orderId ?: "no orderId"
        val productId = purchases?.products?.let { if (it.isNotEmpty()) it[0] else "" }
        val debugMessage = result?.debugMessage ?: "google pay error"
        reportOrderEvent(
            orderId,
            productId,
            "ORDER_PAY_ERROR",
            "REAL_TIME",
            "google: $debugMessage",
            "google: ${result?.responseCode ?: ""}",
        )

        // Only code 7 deletes the order. For other codes it stays in the database and
        // pendingOrders, so the retry loop can still reconcile it.
        viewRef?.get()?.orderId?.let { orderId2 ->
            val order = pendingOrdersById[orderId2]
            // 7: the item is already owned
            if (order != null && result != null && result.responseCode == 7) {
                CommonUtils.scope.launch(launchContext + Dispatchers.IO) { orderDb.deleteOrder(order.orderId) }
                pendingOrders.remove(order)
            }
            pendingOrdersById.remove(orderId2)
        }

        CommonUtils.scope.launch(launchContext + Dispatchers.Main) {
            viewRef?.get()?.showError(resString(2131755316))
        }
        // Restarts the retry loop so any purchase Play did record is picked up.
        startRetry()
    }

    /**
     * The retry job is not cancelled. Setting the count to 5 ends it at its next increment.
     */
    override fun clearPending() {
        LogUtils.info("GooglePayCenter", "onLogout")
        if (pendingOrders.isNotEmpty()) {
            pendingOrders.clear()
        }
        LogUtils.info("GooglePayCenter", "cancelRetry")
        updateRetryState(false)
    }

    /**
     * Consumes first when asked, and stops with a view reset if consuming fails. It then asks the
     * server to verify the order, retrying per RetryPolicy on the IO scheduler, and delivers the
     * result on the main thread to OrderVerifiedHandler or OrderVerifyFailedHandler. A null timing
     * is passed on as "RETRY".
     */
    override suspend fun consumeOrderAndVerify(order: PurchaseOrder, needConsume: Boolean, timing: String?) {
        LogUtils.info(
            "GooglePayCenter",
            "consumeOrderAndVerify: order: " + gson.toJson(order) + ". needConsume: " + needConsume + ". timing: " + timing
        )
        // The pending list is passed through to the client along with the order.
        if (needConsume && !playClient.consumePurchase(order, timing, pendingOrders)) {
            viewRef?.get()?.let { view ->
                if (TextUtils.equals(order.orderId, view.orderId)) {
                    withContext(Dispatchers.Main) {
                        view.onPaymentReset()
                    }
                }
            }
            return
        }

        LogUtils.info("GooglePayCenter", "verifyOrder: order: " + gson.toJson(order) + ". timing: " + timing)
        // Called on the caller's thread before the request starts.
        viewRef?.get()?.onRetry()
        AppGlobals.instance.repositoryManager().obtainRetrofitService(PayApi::class.java)
            .verifyGooglePayOrder(order.orderId, order.purchaseId, order.purchaseToken)
            .retryWhen(RetryPolicy())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pendingOrdersById.remove(order.orderId)
                OrderVerifiedHandler(this, order, timing ?: "RETRY")(it)
            }, { error ->
                LogUtils.info("GooglePayCenter", "verifyOrder error: " + error.message + ". timing: " + timing)
                OrderVerifyFailedHandler(this, order, timing ?: "RETRY")(error)
            })
    }

    override fun onLogin() {
        LogUtils.info("GooglePayCenter", "onLogin")
        startRetry()
    }

    /**
     * Handles a successful Play purchase once per order id: it marks the stored order paid, saves
     * the token and JSON, then consumes and verifies it.
     */
    @SuppressLint("WrongConstant")
    override fun googlePaySuccess(purchase: Purchase) {
        LogUtils.info("GooglePayCenter", "googlePaySuccess")
        // Without a logged-in user the purchase is ignored here and left for the retry loop.
        MiMiApplication.getCurrentUser()?.id?.takeIf { it > 0 } ?: return
        // Prefers the order id carried in the purchase and falls back to the view's current order.
        val orderId = purchase.accountIdentifiers?.obfuscatedProfileId
            ?: viewRef?.get()?.orderId
            ?: return
        // Already handled for this order
        if (orderStore.getPurchase(orderId) != null) {
            return
        }
        // Saved before the coroutine starts, so a duplicate callback for the same order returns at
        // the check above.
        orderStore.savePurchase(orderId, purchase)
        CommonUtils.scope.launch(launchContext) {
            // The pending copy, if any, so that its verify takes it out of pendingOrders.
            val order = pendingOrders.firstOrNull { it.orderId == orderId } ?: withContext(Dispatchers.IO) {
                orderDb.queryOrder(orderId)
            }
            // With no stored order there is nothing to verify, so only the matching view is reset.
            if (order == null) {
                viewRef?.get()?.let { view ->
                    if (TextUtils.equals(orderId, view.orderId)) {
                        withContext(Dispatchers.Main) {
                            view.onPaymentReset()
                        }
                    }
                }
                return@launch
            }
            order.orderStatus = "ORDER_PAID"
            order.purchaseToken = purchase.purchaseToken
            order.purchaseJson = gson.toJson(purchase)
            withContext(Dispatchers.IO) {
                orderDb.updateOrder(order)
            }
            reportOrderEvent(order.orderId, order.purchaseId, order.orderStatus, "REAL_TIME")
            pendingOrdersById.remove(order.orderId)
            // Runs on Main because consumeOrderAndVerify touches the view directly.
            withContext(Dispatchers.Main) {
                consumeOrderAndVerify(order, true, "REAL_TIME")
            }
        }
    }

    /**
     * Forgets only the session entry for the view's order. The pending list and database keep it.
     */
    override fun release() {
        viewRef?.get()?.orderId?.let {
            pendingOrdersById.remove(it)
        }
    }

    /**
     * Runs up to five rounds spaced 600000 ms (ten minutes) apart. From a count of 0 the
     * increments give 1 through 5, and 6 exits the loop. The waiting flag is set only around the
     * delay.
     */
    private fun scheduleWaitRetry(): Job {
        return CommonUtils.scope.launch(launchContext) {
            while (retryCount.incrementAndGet() <= 5) {
                retryWaiting.set(false)
                loadOrdersVerify()
                retryWaiting.set(true)
                delay(600000L)
            }
        }
    }

    override fun startRetry() {
        LogUtils.info("GooglePayCenter", "startRetry")
        updateRetryState(true)
    }

    /**
     * Replaces the view that receives resets, errors and onRetry.
     */
    override fun attachView(view: WeakReference<OrderView>) {
        LogUtils.info("GooglePayCenter", "bindView")
        viewRef = view
    }

    /**
     * Records the order only when the client reports the flow launched. It replaces the view and
     * writes the database before adding the order to the memory structures.
     */
    override fun startPurchase(order: PurchaseOrder, productDetails: ProductDetails, price: Long, view: WeakReference<OrderView>?) {
        CommonUtils.scope.launch(launchContext) {
            LogUtils.info("GooglePayCenter", "launchGooglePay")
            if (!playClient.launchPurchaseFlow(order, productDetails, price)) {
                return@launch
            }
            viewRef = view
            withContext(Dispatchers.IO) {
                orderDb.insertOrder(order)
            }
            pendingOrders.add(order)
            pendingOrdersById[order.orderId] = order
        }
    }

    /**
     * Delegates to the shared Play client. It returns null when the client finds no product.
     */
    override suspend fun fetchProductDetails(productId: String): ProductDetails? {
        return playClient.queryProduct(productId)
    }

    companion object {
        /**
         * Volatile so an instance written on one thread is seen by readers on others.
         */
        @JvmField
        @Volatile
        var instance: PurchaseFlow? = null
    }
}
