/*
 * One mutable app-wide flag, false until some code sets it.
 */
package app.config;

public final class DebugConfig {
    public static boolean isDebug = false;
}
