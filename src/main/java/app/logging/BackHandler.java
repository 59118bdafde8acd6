package app.logging;

/** The now-playing play/pause action. */
public abstract class BackHandler {
    public abstract void handleBack();
}
