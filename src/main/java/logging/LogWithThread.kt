package logging

/**
 * Logs the message with the name of the thread it runs on.
 */
fun logWithThread(message: String) = Logger2.log("[${Thread.currentThread().name}] $message")
