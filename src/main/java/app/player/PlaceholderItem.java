/*
 * Text-only item with type code 0 that takes no part in layout: layout and animate do nothing, it
 * is never active, has no bounds and reports zero for every edge.
 */
package app.player;

import danmaku.util.Builders;

public final class PlaceholderItem extends LayoutItem {
    public PlaceholderItem(CharSequence content) {
        // The text is set through Builders.setText rather than by writing the text field.
        Builders.setText(this, content);
    }

    @Override public final int getType() { return 0; }
    @Override public final void layout(DisplaySettings config, boolean forceLayout) {}
    @Override public final float[] getBounds(DisplaySettings config, long fadeDirection) { return null; }
    @Override public final void animate(DisplaySettings config, float deltaTime) {}
    @Override public final boolean isActive() { return false; }
    @Override public final float getLeft() { return 0; }
    @Override public final float getTop() { return 0; }
    @Override public final float getRight() { return 0; }
    @Override public final float getBottom() { return 0; }
}
