package app.player;

public final class CenteredItemB extends CenteredItem {
    public CenteredItemB(AnimationParams timing) {
        super(timing);
    }

    @Override
    public final int getType() {
        // Differs from CenteredItem only in the type code it reports.
        return 4;
    }
}
