package app.delegate;

import app.cache.Cache;
import app.component.AppComponent;

/** What the activity lifecycle callback needs of an MVP activity. */
public interface IActivity {
    Cache<String, Object> getCache();

    boolean isUseEventBus();

    void injectComponent(AppComponent appComponent);

    void initData();
}
