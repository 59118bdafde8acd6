package app.model;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.tortetor.app.mvp.model.CropImageModel;

/** The crop screen's model over the repository manager; the application is read and not kept. */
public final class CropImageModelFactory implements Factory<Object> {
    public final Provider repositoryManagerProvider;
    public final Provider applicationProvider;

    public CropImageModelFactory(Provider repositoryManagerProvider, Provider applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        applicationProvider.get();
        return new CropImageModel((ProvidedModelG) repositoryManagerProvider.get());
    }
}
