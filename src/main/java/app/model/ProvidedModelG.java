package app.model;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.AppConfig;
import http.HttpConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The repository manager: makes and keeps one Retrofit
 * service per interface. Retrofit is built on first use, since the HTTP client's interceptors need
 * the ad-id manager, which exists only after the application's own set-up.
 */
public final class ProvidedModelG {
    private final HttpConfig config;
    private final Gson gson;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private Retrofit retrofit;

    public ProvidedModelG(HttpConfig config, Gson gson) {
        this.config = config;
        this.gson = gson;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (config.okHttpConfigurator != null) config.okHttpConfigurator.configure(client);
            retrofit = new Retrofit.Builder()
                    .baseUrl((String) AppConfig.defaultConfig.baseUrl)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> T obtainRetrofitService(Class<T> service) {
        return (T) services.computeIfAbsent(service, c -> retrofit().create(c));
    }

    public <T> T obtainService(Class<T> service) {
        return obtainRetrofitService(service);
    }
}
