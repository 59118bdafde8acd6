package paymodel

import androidx.arch.core.util.Function
import androidx.core.util.Predicate
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.PurchasesResult

/**
 * What GoogleRetryWithFibonacci retries on: each result type gives its response code, and RETRY
 * holds for the codes that are worth another try (connection or service trouble).
 */
object RetryFilter {
    @JvmField
    val CONSUME = Function<ConsumeResult, Int> { it.billingResult.responseCode }

    @JvmField
    val PRODUCT = Function<ProductDetailsResult, Int> { it.billingResult.responseCode }

    @JvmField
    val PURCHASES = Function<PurchasesResult, Int> { it.billingResult.responseCode }

    @JvmField
    val RETRY = Predicate<Int> {
        it == BillingResponseCode.SERVICE_DISCONNECTED || it == BillingResponseCode.SERVICE_UNAVAILABLE
            || it == BillingResponseCode.ERROR || it == BillingResponseCode.NETWORK_ERROR
    }
}
