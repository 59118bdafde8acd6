/*
 * Adds a fixed set of headers to each outgoing OkHttp request: user agent, a channel tag, gzip
 * content encoding and a JSON Accept header. It then passes the rebuilt request on down the chain.
 */
package net.alveto;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.core.AppGlobals;
public final class DefaultHeadersInterceptor implements Interceptor {
            /**
             * Read once when the interceptor is built, so later changes to the global user agent
             * are not picked up.
             */
            public String userAgent = AppGlobals.instance.userAgent();

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // header() replaces any value the caller already set for that name rather than
                // adding a second one.
                builder.header("User-Agent",userAgent);
                Objects.requireNonNull(AppGlobals.instance);
                builder.header("channel", "mimi_google");
                builder.header("Content-Encoding", "gzip");
                builder.header("Accept", "application/json");
                return chain.proceed(builder.build());
            }
        }
