/*
 * Abstract base whose subclasses bind a layout item to an arbitrary object.
 */
package app.player;

public abstract class BaseRenderer<T, F> implements DisplaySettings {
    public abstract void bind(LayoutItem layoutItem, Object obj);
}
