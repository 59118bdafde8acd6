package jp.tortetor.app;

import io.sentry.ITransportFactory;
import io.sentry.RequestDetails;
import io.sentry.SentryOptions;
import io.sentry.transport.ITransport;
import io.sentry.transport.NoOpTransport;

/** Sentry transport that sends nothing, so crash reports never need the network here. */
public final class SentryTransportFactory implements ITransportFactory {
    public static final SentryTransportFactory INSTANCE = new SentryTransportFactory();

    @Override
    public ITransport create(SentryOptions options, RequestDetails requestDetails) {
        return NoOpTransport.getInstance();
    }
}
