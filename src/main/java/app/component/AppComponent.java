/*
 * Holds the five objects given at construction and returns each one through several getters, so
 * either naming reaches the same instance. ProvidedModelE is not stored: each call reads it from
 * ProvidedModelE.instance(). The device id and user agent are read from the ad-id manager in
 * AppGlobals at call time.
 */
package app.component;

import android.app.Application;

import com.google.gson.Gson;

import advertising.AdIdManager;
import app.core.AppGlobals;
import app.data.LocalDataSource;
import app.model.ProvidedModelE;
import app.model.ProvidedModelG;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The application's component (MVPArms' AppComponent), built by BaseApplication: application, gson,
 * error handler, image loader, app manager, repository manager.
 */
public final class AppComponent {
    private final Application application;
    private final Gson gson;
    private final RxErrorHandler rxErrorHandler;
    /**
     * The image loader is a LocalDataSource; imageLoader, localDataSource and getLocalDataSource
     * all return this field.
     */
    private final LocalDataSource imageLoader;
    /**
     * Returned by four getters, getRetrofit among them, which returns this ProvidedModelG and not
     * a Retrofit object.
     */
    private final ProvidedModelG repositoryManager;

    public AppComponent(Application application, Gson gson, RxErrorHandler rxErrorHandler,
                        LocalDataSource imageLoader, ProvidedModelG repositoryManager) {
        this.application = application;
        this.gson = gson;
        this.rxErrorHandler = rxErrorHandler;
        this.imageLoader = imageLoader;
        this.repositoryManager = repositoryManager;
    }

    public Application application() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public Gson gson() {
        return gson;
    }

    public Gson getGson() {
        return gson;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    public RxErrorHandler getRxErrorHandler() {
        return rxErrorHandler;
    }

    public LocalDataSource imageLoader() {
        return imageLoader;
    }

    public LocalDataSource localDataSource() {
        return imageLoader;
    }

    public LocalDataSource getLocalDataSource() {
        return imageLoader;
    }

    public ProvidedModelG repositoryManager() {
        return repositoryManager;
    }

    public ProvidedModelG getRetrofit() {
        return repositoryManager;
    }

    public ProvidedModelG providedModelG() {
        return repositoryManager;
    }

    public ProvidedModelG getProvidedModelG() {
        return repositoryManager;
    }

    public ProvidedModelE providedModelE() {
        return ProvidedModelE.instance();
    }

    public ProvidedModelE getProvidedModelE() {
        return ProvidedModelE.instance();
    }

    /**
     * Reads AppGlobals.adIdManager at call time, so it throws NullPointerException if that field
     * has not been set yet.
     */
    public String equipId() {
        return adIdManager().getAdId();
    }

    public String userAgent() {
        return adIdManager().getUserAgent();
    }

    private static AdIdManager adIdManager() {
        return AppGlobals.adIdManager;
    }
}
