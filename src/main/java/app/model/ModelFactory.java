/*
 * Builds a new model on every get, choosing the class by the type fixed at construction, and gives
 * each one the repository manager cast to ProvidedModelG. The four-argument constructor drops the
 * gson and application providers and chains to the two-argument one, so those providers are never
 * queried.
 */
package app.model;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.tortetor.app.mvp.model.CommentDetailModel;
import jp.tortetor.app.mvp.model.DramaModel;
import jp.tortetor.app.mvp.model.MessageListModel;
import jp.tortetor.app.mvp.model.MyMessageModel;
import jp.tortetor.app.mvp.model.RegisterModel;
import jp.tortetor.app.mvp.model.SoundModelImpl;
import jp.tortetor.app.mvp.model.UserModel;
import jp.tortetor.app.mvp.model.WalletModel;

/**
 * Models from the repository manager (gson and application are taken but unused) and an index:
 * 0 comment detail, 1 message lists, 2 message centre hub, 3 the now-playing screen's sound model,
 * 4 the drama detail's, 5 register, 6 the wallet's, 13 the mine page's user model.
 */
public final class ModelFactory implements Factory {
    public final Provider repositoryManagerProvider;
    /**
     * Not checked at construction; a type with no case fails only when get is called.
     */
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
        // Fetched before the switch, so even an unknown type queries the provider; the cast throws
        // ClassCastException if the provider yields anything else.
        ProvidedModelG repositoryManager = (ProvidedModelG) repositoryManagerProvider.get();
        // Indices 7 to 12 have no case; for example, type 7 reaches the default and throws.
        switch (type) {
            case 0:
                return new CommentDetailModel(repositoryManager);
            case 1:
                return new MessageListModel(repositoryManager);
            case 2:
                return new MyMessageModel(repositoryManager);
            case 3:
                return new SoundModelImpl(repositoryManager);
            case 4:
                return new DramaModel(repositoryManager);
            case 5:
                return new RegisterModel(repositoryManager);
            case 6:
                return new WalletModel(repositoryManager);
            case 13:
                return new UserModel(repositoryManager);
            default:
                throw new IllegalArgumentException("type " + type);
        }
    }
}
