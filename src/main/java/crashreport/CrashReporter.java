package crashreport;

import app.crashreport.UserScopeCallback;
import io.sentry.Sentry;

/** Puts the user (or none) on the crash reporter's scope when the login state changes. */
public final class CrashReporter {
    public static void setLoginState(boolean loggedIn) {
        Sentry.configureScope(new UserScopeCallback(loggedIn));
    }
}
