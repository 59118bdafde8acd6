package playback;

import mediabrowser.BrowserServiceBase;

/**
 * A browser service that owns one player, created when the service is created.
 */
public abstract class BasePlayerService extends BrowserServiceBase {

    public abstract void createPlayer();

    @Override
    public void onCreate() {
        super.onCreate();
        createPlayer();
    }
}
