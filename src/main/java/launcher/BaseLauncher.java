package launcher;

/** Opens the now-playing list sheet. */
public abstract class BaseLauncher {
    public abstract void showNowPlayingList();
}
