package app.logging

import android.os.Build
import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.min

/**
 * The app's log helpers; each output line is at most 4000 characters.
 */
object LogUtils {
const val NONE = 0

@JvmStatic
fun log(tag: String?, message: String) = logChunked(tag, message)

@JvmStatic
fun info(tag: String?, message: String) = logChunked(tag, message)

/**
 * 返回异常的堆栈跟踪
 *
 * @return 异常的堆栈跟踪
 */
@JvmStatic
fun getStackTraceString(t: Throwable): String {
    // Initial capacity only presizes the buffer; longer traces grow it as needed.
    val writer = StringWriter(256)
    val pw = PrintWriter(writer, false)
    t.printStackTrace(pw)
    // The writer has no auto-flush, so it is flushed before the buffer is read.
    pw.flush()
    return writer.toString()
}

/**
 * 记录异常的堆栈跟踪
 *
 * @param tr 异常对象
 */
@JvmStatic
fun logError(tr: Throwable?) {
    // Tag comes from the exception's own class; a null exception logs nothing.
    val tag = tr?.let { getTag(it) }
    if (tr != null) logChunked(tag, getStackTraceString(tr))
}

/**
 * 记录异常的堆栈跟踪
 *
 * @param tag 日志标签，默认取异常的类名
 */
@JvmStatic
fun Throwable.logError(tag: String? = getTag(this)) =
    logChunked(tag, getStackTraceString(this))

/** logError with the tag given, or (bit 1 of mask set) the exception's own. */
@JvmStatic
fun logErrorOrDefault(t: Throwable, tag: String?, mask: Int) =
    logChunked(if (mask and 1 != 0) getTag(t) else tag, getStackTraceString(t))

/**
 * 分段记录日志
 *
 * @param tag 日志标签
 * @param message 日志消息
 */
@JvmStatic
fun logChunked(tag: String?, message: String) {
    var tag = tag
    if (tag != null && tag.length > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        tag = tag.substring(0, 23)
    }

    if (message.length < 4000) {
        Log.d(tag, message)
        return
    }

    var i = 0
    val length = message.length
    // Message is split at each newline, and any line longer than 4000 chars is cut further: a
    // 9000-char line gives pieces 0–4000, 4000–8000 and 8000–9000.
    while (i < length) {
        // May be -1, that's OK; it means "all the rest".
        var newline = message.indexOf('\n', i)
        newline = if (newline != -1) newline else length
        do {
            val end = min(newline, i + 4000)
            Log.d(tag, message.substring(i, end))
            i = end
        } while (i < newline)
        // Steps past the newline itself, so it is never part of a piece.
        i++
    }
}

/**
 * 获取日志标签
 *
 * @receiver 对象
 * @return 日志标签
 */
@JvmStatic
fun getTag(obj: Any): String {
        val tag = obj.javaClass.name
        // Inner and lambda classes use the outer class name, and file classes drop "Kt":
        // "app.logging.LogUtilsKt" gives "LogUtils", "a.b.Outer$Inner" gives "Outer". An empty
        // result falls back to the full name.
        return tag.substringBefore('$')
            .substringAfterLast('.')
            .let { if (it.isEmpty()) tag else it.removeSuffix("Kt") }
    }

/**
 * 以 MainFragment 标签记录日志
 *
 * @param action 生成日志消息的函数
 */
@JvmStatic
fun Any?.logMainFragment(action: () -> String) = logChunked("MainFragment", action())

/**
 * 以 MainFragment 标签记录日志
 *
 * @param action 生成日志消息的函数
 */
@JvmStatic
fun Any.logMainFragmentChecked(action: () -> String) = logChunked("MainFragment", action())
}
