package jp.tortetor.app.di.module;

import java.util.List;

import javax.inject.Provider;

import app.ui.recycler.HomeFlowAdapter;
import dagger.internal.Factory;

/**
 * The home flow's adapter (index 4) over the list the presenter fills.
 */
public final class AdapterFactory implements Factory {
    public final Provider listProvider;
    public final int type;

    public AdapterFactory(Provider listProvider, int type) {
        this.listProvider = listProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type == 4) {
            return new HomeFlowAdapter((List) listProvider.get());
        }
        throw new IllegalArgumentException("type " + type);
    }
}
