package payment

import android.content.Context
import app.core.AppGlobals
import com.android.billingclient.api.Purchase
import org.json.JSONObject

/**
 * Play purchases cached by the app's order id, so a later retry round can still find the token
 * after Play stops listing the purchase. Keeps Play's original JSON and signature and rebuilds the
 * purchase from them.
 */
class OrderStore {
    private val prefs by lazy {
        AppGlobals.getAppContext().getSharedPreferences("order_store", Context.MODE_PRIVATE)
    }

    fun savePurchase(orderId: String, purchase: Purchase) {
        val json = JSONObject().put("json", purchase.originalJson).put("signature", purchase.signature)
        prefs.edit().putString(orderId, json.toString()).apply()
    }

    fun getPurchase(orderId: String): Purchase? {
        val stored = prefs.getString(orderId, null) ?: return null
        return runCatching {
            val json = JSONObject(stored)
            Purchase(json.getString("json"), json.getString("signature"))
        }.getOrNull()
    }

    fun removePurchase(orderId: String) {
        prefs.edit().remove(orderId).apply()
    }
}
