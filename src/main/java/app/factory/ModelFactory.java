package app.factory;

import javax.inject.Provider;

import app.model.ProvidedModelG;
import dagger.internal.Factory;
import jp.tortetor.app.mvp.model.SubscribedDramaModel;

/**
 * Models from (repository manager, gson, application) and an index: 6 is the subscribed and
 * bought drama lists' model.
 */
public final class ModelFactory implements Factory {
    public final Provider repositoryManagerProvider;
    public final Provider gsonProvider;
    public final Provider applicationProvider;
    public final int type;

    public ModelFactory(Provider repositoryManagerProvider, Provider gsonProvider, Provider applicationProvider, int type) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type == 6) {
            return new SubscribedDramaModel((ProvidedModelG) repositoryManagerProvider.get());
        }
        throw new IllegalArgumentException("type " + type);
    }
}
