/*
 * Retries verification of an unfinished purchase order from the recharge history. It attaches a
 * temporary order view to MiMiApplication.payCenter and starts consume-and-verify. On either
 * outcome it dismisses the loading dialog and reloads the first page.
 */
package jp.tortetor.app.mvp.ui.fragment

import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import app.utils.CommonUtils
import jp.tortetor.app.mvp.pay.PurchaseView as OrderView

import java.lang.ref.WeakReference

import jp.tortetor.app.MiMiApplication
import jp.tortetor.app.R
import jp.tortetor.app.mvp.model.db.PurchaseOrder

import kotlinx.coroutines.launch

/**
 * Strong reference to the attached view, which the pay center receives only weakly; it keeps that
 * view alive until a result or an error clears it.
 */
private var pendingOrderView: OrderView? = null

/**
 * Handle pending purchase order (retry verification)
 */
fun FinanceHistoryFragment.handlePurchase(order: PurchaseOrder) {
    lifecycleScope.launch {
        if (MiMiApplication.payCenter != null) {
            progressHelper?.show()
            MiMiApplication.payCenter!!.attachView(WeakReference<OrderView>(object : OrderView {
                override fun onRetry() {}
                override val orderId: String
                    get() = order.orderId

                override fun onPaymentReset() {}

                override fun setResultCode(code: Int) {
                    pendingOrderView = null
                    progressHelper?.dismiss()
                    loadFirstPage()
                }

                override fun showError(message: String?) {
                    pendingOrderView = null
                    progressHelper?.dismiss()
                    // Shows a fixed retry message while the order is still stored locally, and
                    // otherwise the incomplete-recharge text.
                    val msg = if (orderStore?.findOrder(order.orderId) != null) {
                        "後でもう一度やり直してください"
                    } else {
                        CommonUtils.getStringSafely(R.string.recharge_incomplete)
                    }
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
                    loadFirstPage()
                }
            }.also { pendingOrderView = it }))
        }
        if (MiMiApplication.payCenter != null) {
            // Retry is requested when the order status is empty, ORDER_CONSUME_FAILED or
            // ORDER_PAID.
            val shouldRetry = TextUtils.isEmpty(order.orderStatus) ||
                    TextUtils.equals(order.orderStatus, "ORDER_CONSUME_FAILED") ||
                    TextUtils.equals(order.orderStatus, "ORDER_PAID")
            MiMiApplication.payCenter!!.consumeOrderAndVerify(order, shouldRetry, "MANUAL_RETRY")
        }
    }
}
