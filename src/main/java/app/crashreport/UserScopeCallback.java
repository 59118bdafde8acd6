/*
 * Sentry scope callback that builds a new User on every run, fills it from the ad-id manager and,
 * when logged in, from the current user session, then installs it on the scope in place of the
 * previous user.
 */
package app.crashreport;

import app.core.AppGlobals;
import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.protocol.User;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.mvp.model.entity.UserInfo;

import kotlin.Pair;

import kotlin.collections.MapsKt;

/**
 * Sentry Scopeにユーザー情報をセットするコールバック。
 *
 * <p>equip_id は常に付与する。</p>
 *
 * <ul>
 *     <li>`loggedIn=true`: 現在のユーザー名/IDを付与</li>
 *     <li>`loggedIn=false`: ユーザー名/IDをクリア</li>
 * </ul>
 */
public final class UserScopeCallback implements ScopeCallback {
    public final boolean loggedIn;

    /**
     * @param loggedIn ログイン状態。true はユーザー情報付与、false はクリア。
     */
    public UserScopeCallback(final boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public final void run(final IScope it) {
        final User user = new User();
        final String equipId = AppGlobals.adIdManager.getAdId();
        // The data map carries only this one entry, so custom user data set on the scope by other
        // code does not survive the replacement below.
        user.setData(MapsKt.mapOf(
                new Pair<>("equip_id", equipId)
        ));

        if (loggedIn) {
            final UserInfo user2 = MiMiApplication.userSession.getCurrentUser();
            // A logged-in flag with no current user still sends a user that holds only equip_id.
            if (user2 != null) {
                user.setUsername(user2.getUserName());
                user.setId(String.valueOf(user2.getId()));
            }
        } else {
            user.setUsername(null);
            user.setId(null);
        }
        it.setUser(user);
    }
}
