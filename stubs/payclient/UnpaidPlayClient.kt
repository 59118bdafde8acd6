// Stands in for Google Play's billing service, which is not here (the served billing client gets
// no answer from a Play Store on this machine). It answers as Play does when nothing is paid: a
// started purchase is reported cancelled, and Play lists no purchases. Only a test's own call to
// payNextWith(token) makes the next started purchase report a payment (with that token); the
// backend replacement credits a token only after that same test marks it paid.
package payclient

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.mvp.model.db.PurchaseOrder
import jp.tortetor.app.mvp.pay.PurchaseView
import org.json.JSONArray
import org.json.JSONObject
import android.os.Handler
import android.os.Looper
import app.core.AppGlobals
import app.database.OrderDatabase

class UnpaidPlayClient : PlayClient<PurchaseView, ProductDetails> {
    private val main = Handler(Looper.getMainLooper())
    private var nextToken: String? = null

    /** Purchases started through this stand-in. */
    @JvmField
    var launched = 0
    private val paidTokens = HashSet<String>()

    /** The next started purchase reports a payment with this token (a test's call only). */
    fun payNextWith(token: String) {
        nextToken = token
    }

    override fun launchPurchaseFlow(order: PurchaseOrder, productDetails: ProductDetails, accountId: Long): Boolean {
        val token = nextToken
        nextToken = null
        launched++
        answer(order) {
            val flow = MiMiApplication.payCenter ?: return@answer
            if (token == null) {
                // USER_CANCELED: what Play answers when the purchase sheet is closed unpaid.
                flow.disconnect()
            } else {
                paidTokens.add(token)
                flow.googlePaySuccess(purchase(order, productDetails.productId, accountId, token))
            }
        }
        return true
    }

    /** Answers once the app has stored the order it launched, as Play answers after its sheet. */
    private fun answer(order: PurchaseOrder, result: () -> Unit) {
        main.postDelayed({
            val stored = OrderDatabase(AppGlobals.getAppContext()).queryOrder(order.orderId) != null
            if (stored) result() else answer(order, result)
        }, 100L)
    }

    override suspend fun consumePurchase(order: PurchaseOrder, timing: String?, pending: MutableList<PurchaseOrder>): Boolean {
        val token = order.purchaseToken ?: return false
        if (token !in paidTokens) return false
        return true
    }

    override suspend fun queryHistory(accountId: Long): MutableList<Purchase?>? = ArrayList()

    override suspend fun queryProduct(productId: String): ProductDetails? {
        val json = JSONObject()
            .put("productId", productId)
            .put("type", "inapp")
            .put("title", productId)
            .put("name", productId)
            .put("description", "")
            .put("oneTimePurchaseOfferDetails", JSONObject()
                .put("priceAmountMicros", 0).put("priceCurrencyCode", "JPY").put("formattedPrice", ""))
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return constructor.newInstance(json.toString())
    }

    private fun purchase(order: PurchaseOrder, productId: String, accountId: Long, token: String): Purchase {
        val json = JSONObject()
            .put("orderId", "GPA.standin-" + order.orderId)
            .put("packageName", "jp.tortetor.app")
            .put("productIds", JSONArray().put(productId))
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", token)
            .put("obfuscatedAccountId", accountId.toString())
            .put("obfuscatedProfileId", order.orderId)
        return Purchase(json.toString(), "")
    }
}
