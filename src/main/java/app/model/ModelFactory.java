package app.model;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.tortetor.app.mvp.model.DramaModel;
import jp.tortetor.app.mvp.model.UserModel;
import jp.tortetor.app.mvp.model.WalletModel;

/**
 * Models from the repository manager (gson and application are taken but unused) and an index:
 * 4 the drama detail's, 6 the wallet's, 13 the mine page's user model.
 */
public final class ModelFactory implements Factory {
    public final Provider repositoryManagerProvider;
    public final int type;

    public ModelFactory(Provider repositoryManagerProvider, Provider gsonProvider, Provider applicationProvider, int type) {
        this(repositoryManagerProvider, type);
    }

    public ModelFactory(Provider repositoryManagerProvider, int type) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        ProvidedModelG repositoryManager = (ProvidedModelG) repositoryManagerProvider.get();
        switch (type) {
            case 4:
                return new DramaModel(repositoryManager);
            case 6:
                return new WalletModel(repositoryManager);
            case 13:
                return new UserModel(repositoryManager);
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
