package danmaku.util;

import app.player.LayoutItem;

/** Helpers over layout items. */
public final class Builders {
    private Builders() {
    }

    /** Sets the item's text and its lines (split at line breaks when there is more than one). */
    public static void setText(LayoutItem item, CharSequence text) {
        item.text = text;
        if (text == null || text.toString().indexOf('\n') < 0) {
            item.lines = null;
        } else {
            item.lines = text.toString().split("\n", -1);
        }
    }

    /** Two items of the same type placed on the same row. */
    public static boolean inSameRow(LayoutItem a, LayoutItem b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getType() != b.getType()) {
            return false;
        }
        return a.isActive() && b.isActive() && a.getTop() == b.getTop();
    }
}
