package lifecycle;

import android.app.Application;
import android.content.Context;

/** Set-up step that a config module adds: init, then attach(base context), then setup(app). */
public interface AppInitializer {
    void init();

    void attach(Context context);

    void setup(Application application);
}
