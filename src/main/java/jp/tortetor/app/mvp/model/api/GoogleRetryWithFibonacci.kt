/*
 * Runs a suspend block and repeats it after growing Fibonacci-second pauses while a predicate on
 * the transformed result holds, returning the last result once the predicate fails or retries run
 * out.
 */
package jp.tortetor.app.mvp.model.api

import androidx.core.util.Predicate
import kotlinx.coroutines.delay
import androidx.arch.core.util.Function

class GoogleRetryWithFibonacci(retries: Int = 3) {

    /**
     * Never reset, so one instance spends its retry budget across all its calls.
     */
    private var retryCount = 0
    /**
     * Capped at 10 so every index stays inside fibonacciDelays.
     */
    private val maxRetries = minOf(retries, 10)
    private val fibonacciDelays = intArrayOf(2, 3, 5, 8, 13, 21, 34, 55, 89, 144)

    // Calls the block and retries with a Fibonacci-second delay while the predicate holds for the transformed result
    suspend fun <T, R, V> callSuspendRetry(
        input: T,
        block: suspend (T) -> R,
        predicate: Predicate<V>,
        transform: Function<R, V>
    ): R {
        var result = block(input)
        while (predicate.test(transform.apply(result))) {
            if (retryCount >= maxRetries) {
                return result
            } else {
                // With the default 3 retries, the pauses are 2, 3, then 5 seconds.
                val delayMillis = fibonacciDelays[retryCount] * 1000L
                retryCount++
                delay(delayMillis)
                result = block(input)
            }
        }
        return result
    }
}
