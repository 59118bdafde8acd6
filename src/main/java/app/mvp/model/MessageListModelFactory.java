package app.mvp.model;

import app.model.ProvidedModelG;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.tortetor.app.mvp.model.MessageListModel;

/**
 * The message lists' model (type 1) over the repository manager.
 */
public final class MessageListModelFactory implements Factory<Object> {
    public final Provider repositoryManagerProvider;
    public final Provider gsonProvider;
    public final Provider applicationProvider;
    public final int type;

    public MessageListModelFactory(Provider repositoryManagerProvider, Provider gsonProvider, Provider applicationProvider, int type) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type != 1) throw new IllegalArgumentException("No model for type " + type);
        return new MessageListModel((ProvidedModelG) repositoryManagerProvider.get());
    }
}
