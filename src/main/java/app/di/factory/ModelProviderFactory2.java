package app.di.factory;

import app.model.ProvidedModelG;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.tortetor.app.mvp.model.RecommendCommentModel;

/**
 * The recommended comments' model (type 4) over the repository manager.
 */
public final class ModelProviderFactory2 implements Factory<Object> {
    public final Provider repositoryManagerProvider;
    public final Provider gsonProvider;
    public final Provider applicationProvider;
    public final int type;

    public ModelProviderFactory2(Provider repositoryManagerProvider, Provider gsonProvider, Provider applicationProvider, int type) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type != 4) throw new IllegalArgumentException("No model for type " + type);
        return new RecommendCommentModel((ProvidedModelG) repositoryManagerProvider.get());
    }
}
