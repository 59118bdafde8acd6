package app.player;

/**
 * Stamps shared by every item of one context. Bumping a stamp invalidates the matching per-item
 * state at once: layoutStamp the measured size, activeStamp the placement, attachedStamp the
 * cache attachment, stateStamp the time offset.
 */
public final class LayoutState {
    public int layoutStamp;
    public int activeStamp;
    public int attachedStamp;
    public int stateStamp;

    /** Items measure again on their next layout (text size or style changed). */
    public void invalidateLayout() {
        layoutStamp++;
        activeStamp++;
    }

    /** Items are placed again (visibility or rows changed). */
    public void invalidatePlacement() {
        activeStamp++;
    }
}
