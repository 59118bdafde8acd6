/*
 * Exposes two screen-view measurement flags. Both are created once in the static initializer
 * through a FlagFactory over the default FlagSource, each under its key with true as the second
 * argument. The getters unbox each flag's current value, and refresh does nothing.
 */
package proto;

public final class ScreenViewFlags implements ScreenFlags {

    public static final Flag manualScreenViewLogging;
    public static final Flag disableAutomaticReporting;

    static {
        FlagFactory factory = new FlagFactory(FlagSource.defaultSource());

        manualScreenViewLogging = (Flag) factory.createFlag("measurement.sdk.screen.manual_screen_view_logging", true);
        disableAutomaticReporting = (Flag) factory.createFlag("measurement.sdk.screen.disabling_automatic_reporting", true);
    }

    @Override
    public final boolean isManualScreenViewLoggingEnabled() {
        return (Boolean) manualScreenViewLogging.getValue();
    }

    @Override
    public final boolean isAutomaticReportingDisabled() {
        return (Boolean) disableAutomaticReporting.getValue();
    }

    @Override
    public final void refresh() {
    }
}
