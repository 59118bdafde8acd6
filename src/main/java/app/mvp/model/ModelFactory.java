package app.mvp.model;

import app.model.ProvidedModelG;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.tortetor.app.mvp.model.CommentDetailModel;
import jp.tortetor.app.mvp.model.MyMessageModel;
import jp.tortetor.app.mvp.model.RegisterModel;

/**
 * Models over the repository manager, by type: 0 comment detail, 2 message centre hub, 5 register.
 * The Gson and Application slots are read and not kept.
 */
public final class ModelFactory implements Factory<Object> {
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
        ProvidedModelG repositoryManager = (ProvidedModelG) repositoryManagerProvider.get();
        switch (type) {
            case 0:
                return new CommentDetailModel(repositoryManager);
            case 2:
                return new MyMessageModel(repositoryManager);
            case 5:
                return new RegisterModel(repositoryManager);
            default:
                throw new IllegalArgumentException("No model for type " + type);
        }
    }
}
