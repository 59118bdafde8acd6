/*
 * Builds an adapter over the provider's list, picked by type code: 5 gives a DramaView and 4 a
 * CvAdapter. Any other code throws IllegalArgumentException. The list is fetched from the provider
 * on each get, and its result is cast to a raw List.
 */
package app.di.factory;

import java.util.List;

import javax.inject.Provider;

import app.ui.recycler.CvAdapter;
import app.ui.recycler.DramaView;
import dagger.internal.Factory;

/**
 * Adapters over a provided list: 5 the episode list (DramaView), 4 the CV list (CvAdapter).
 */
public final class ListAdapterFactory implements Factory {
    public final Provider listProvider;
    public final int type;

    public ListAdapterFactory(Provider listProvider, int type) {
        this.listProvider = listProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 5:
                return new DramaView((List) listProvider.get());
            case 4:
                return new CvAdapter((List) listProvider.get());
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
