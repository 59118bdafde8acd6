package text;

/** A StringBuilder started with a text. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }
}
