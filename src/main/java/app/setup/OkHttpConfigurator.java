/*
 * Applies the client settings to an OkHttp builder. It sets timeouts, a connection pool, a cookie
 * jar and a default-headers application interceptor, then a signature network interceptor. Last,
 * it registers the builder with RetrofitUrlManager.
 */
package app.setup;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import net.cookie.AppCookieJar;
import net.alveto.DefaultHeadersInterceptor;
import net.alveto.SignatureInterceptor;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import config.OkHttpConfiguration;

public final class OkHttpConfigurator implements OkHttpConfiguration {
    public static final OkHttpConfigurator INSTANCE = new OkHttpConfigurator();

    @Override
    public void configure(OkHttpClient.Builder builder) {
        // Write timeout is 10 s, connect and read timeouts are 30 s, and the pool keeps up to 10
        // idle connections for 5 minutes. The final clear() empties any network interceptors
        // already on the builder before the signature one is added.
        builder.writeTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(10, 5L, TimeUnit.MINUTES))
                .cookieJar(new AppCookieJar())
                .addInterceptor(new DefaultHeadersInterceptor())
                .networkInterceptors()
                .clear();
        builder.addNetworkInterceptor(new SignatureInterceptor());
        // Registers this builder with RetrofitUrlManager once all the other settings are in place.
        RetrofitUrlManager.getInstance().with(builder);
    }
}
