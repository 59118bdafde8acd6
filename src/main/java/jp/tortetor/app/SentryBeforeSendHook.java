/*
 * Plugs into Sentry's before-send step as a pass-through; returning the event rather than null
 * keeps it from being dropped.
 */
package jp.tortetor.app;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;

/** Sends every event unchanged. */
public final class SentryBeforeSendHook implements SentryOptions.BeforeSendCallback {
    /**
     * One stateless instance serves every caller.
     */
    public static final SentryBeforeSendHook INSTANCE = new SentryBeforeSendHook();

    @Override
    public SentryEvent execute(SentryEvent event, Hint hint) {
        return event;
    }
}
