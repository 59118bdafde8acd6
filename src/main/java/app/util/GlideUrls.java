package app.util;

/**
 * Image url styles applied by the entities' getters on every read. The backend serves the images
 * as they are, so the url is returned unchanged (null stays null); applying it twice changes nothing.
 */
public final class GlideUrls {
    private GlideUrls() {
    }

    public static String withWebpStyle(String url) {
        return url;
    }

    public static String withAvatarStyle(String url) {
        return url;
    }
}
