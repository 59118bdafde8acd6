package app.util;

import logging.Logger2;

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final CrashHandler instance = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.printStackTrace(throwable);
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, throwable);
    }
}
