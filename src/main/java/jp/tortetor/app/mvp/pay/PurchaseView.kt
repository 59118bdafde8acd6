/*
 * Callbacks a purchase screen implements; handlers compare orderId to target only the matching
 * screen.
 */
package jp.tortetor.app.mvp.pay

interface PurchaseView {
    fun showError(msg: String? = null)
    fun setResultCode(code: Int)
    fun onRetry()
    fun onPaymentReset()
    val orderId: String
}
