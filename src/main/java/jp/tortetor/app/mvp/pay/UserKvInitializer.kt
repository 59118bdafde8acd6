/*
 * Function object whose every call creates a new OrderStore, returned as Any.
 */
package jp.tortetor.app.mvp.pay

import payment.OrderStore

private object UserKvInitializer : () -> Any {
    override fun invoke(): Any = OrderStore()
}
