package app.integration;

public final class AutoLayoutConfig {
    /** -1 not checked, 0 design size missing, 1 configured. */
    public static int designMetaState = -1;
}
