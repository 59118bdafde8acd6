/*
 * Adapts a one-argument Kotlin function to Sentry's OptionsConfiguration interface. configure
 * hands each options object straight to that function and drops the Unit it returns.
 */
package monitoring;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Applies the app's Sentry options. */
public final class SentryConfigurator implements Sentry.OptionsConfiguration<SentryAndroidOptions> {
    public final Context context;
    public final Function1<SentryAndroidOptions, Unit> config;

    public SentryConfigurator(Context context, Function1<SentryAndroidOptions, Unit> config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        // Every option choice lives in config, and this class sets none of its own.
        config.invoke(options);
    }
}
