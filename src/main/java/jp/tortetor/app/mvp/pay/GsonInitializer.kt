/*
 * Function object whose every call builds a new default Gson, returned as Any.
 */
package jp.tortetor.app.mvp.pay

import com.google.gson.Gson

internal object GsonInitializer : () -> Any {
    override fun invoke(): Any = Gson()
}
