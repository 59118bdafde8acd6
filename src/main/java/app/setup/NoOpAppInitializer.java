/*
 * Application initializer whose init, attach and setup hooks all do nothing, so registering it
 * adds no startup work.
 */
package app.setup;

import android.app.Application;
import android.content.Context;

import lifecycle.AppInitializer;

public final class NoOpAppInitializer
        implements AppInitializer {
    @Override
    public void init() {
    }

    @Override
    public void attach(Context context) {
    }

    @Override
    public void setup(Application appContext) {
    }
}
