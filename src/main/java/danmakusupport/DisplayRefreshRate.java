package danmakusupport;

/** The display's refresh rate in Hz, measured once (0 until then). */
public final class DisplayRefreshRate {
    public static int value;

    private DisplayRefreshRate() {
    }
}
