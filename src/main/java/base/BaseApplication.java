/*
 * Startup runs in a fixed order. The configuration first fills an HTTP options builder, and the
 * builder is frozen into an HttpConfig. Each initializer then runs. Gson, the error handler and
 * the app component are built from that snapshot. Lifecycle callbacks are registered, and the
 * configuration's finish comes last. Everything happens inside onCreate, so the component exists
 * before any activity is created.
 */
package base;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import app.component.AppComponent;
import app.core.AppGlobals;
import app.data.LocalDataSource;
import app.delegate.ActivityDelegateCallbacks;
import app.lifecycle.ActivityLifecycleObserver;
import app.lifecycle.FragmentLifecycleObserverFactory;
import app.model.ProvidedModelE;
import app.model.ProvidedModelG;
import app.utils.CommonUtils;
import http.HttpConfig;
import jp.tortetor.app.ResponseErrorListenerImpl;
import jp.tortetor.core.GlobalConfiguration;
import lifecycle.AppInitializer;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * MVPArms' application base: reads the config module, runs its initializers, builds the component
 * and registers the lifecycle callbacks (lifecycle subjects, the resumed-activity tracker, and the
 * delegate that registers activities with the event bus and injects them).
 */
public class BaseApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set ahead of every configuration and initializer call below, so those
        // calls can already reach the application.
        AppGlobals.application = this;
        CommonUtils.application = this;
        GlobalConfiguration configuration = new GlobalConfiguration();
        HttpConfig.Builder builder = new HttpConfig.Builder();
        configuration.applyOptions(builder);
        configuration.prepare();
        // build copies the builder's fields into final fields, so anything set on the builder
        // after this line is not seen.
        HttpConfig httpConfig = builder.build();
        List<AppInitializer> initializers = new ArrayList<>();
        configuration.addInitializers(initializers);
        // Initializers run in list order. Each one gets init, then attach with the base context,
        // then setup with the application, all before the component exists.
        for (AppInitializer initializer : initializers) {
            initializer.init();
            initializer.attach(getBaseContext());
            initializer.setup(this);
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        // A null configurator leaves Gson's defaults.
        if (httpConfig.gsonConfigurator != null) httpConfig.gsonConfigurator.configure(gsonBuilder);
        Gson gson = gsonBuilder.create();
        RxErrorHandler errorHandler = new RxErrorHandler(this, new ResponseErrorListenerImpl());
        // The component is set once here. The image loader and the whole HttpConfig are handed on
        // to the data source and the model.
        AppGlobals.setComponent(new AppComponent(this, gson, errorHandler,
                new LocalDataSource(httpConfig.imageLoader), new ProvidedModelG(httpConfig, gson)));

        ActivityLifecycleObserver observer = new ActivityLifecycleObserver();
        observer.callbacks = FragmentLifecycleObserverFactory.InstanceHolder.instance;
        registerActivityLifecycleCallbacks(observer);
        registerActivityLifecycleCallbacks(ProvidedModelE.instance());
        registerActivityLifecycleCallbacks(new ActivityDelegateCallbacks());
        // finish runs only after all three callbacks are registered.
        configuration.finish();
    }
}
