/*
 * Builds a new account-screen model on each get() call, choosing the class by the index fixed at
 * construction and giving it the repository manager from the first provider. The two-argument
 * constructor passes null for the other two providers, and get() skips a provider only when it is
 * null. An index outside the listed cases is not checked at construction and fails only when get()
 * runs.
 */
package jp.tortetor.app.model;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.model.ProvidedModelG;
import jp.tortetor.app.mvp.model.ChangePasswordModel;
import jp.tortetor.app.mvp.model.ChangeUserNameModel;
import jp.tortetor.app.mvp.model.CodeModel;
import jp.tortetor.app.mvp.model.LoginModel;
import jp.tortetor.app.mvp.model.RecommendCommentModel;
import jp.tortetor.app.mvp.model.SubscribedDramaModel;

/**
 * Models of the account screens over the repository manager (gson and application are read and
 * not kept). The index picks the model: 1 ChangePassword, 2 ChangeUserName, 3 Code,
 * 4 RecommendComment, 6 the subscribed and bought drama lists, 12 Login.
 */
public final class ModelFactory implements Factory<Object> {
    public final Provider repositoryManagerProvider;
    public final Provider gsonProvider;
    public final Provider applicationProvider;
    public final int index;

    public ModelFactory(Provider repositoryManagerProvider, Provider gsonProvider, Provider applicationProvider, int index) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.index = index;
    }

    public ModelFactory(Provider repositoryManagerProvider, int index) {
        this(repositoryManagerProvider, null, null, index);
    }

    @Override
    public Object get() {
        // Read before the switch, so an unknown index still pulls a repository manager before
        // throwing.
        ProvidedModelG repositoryManager = (ProvidedModelG) repositoryManagerProvider.get();
        if (gsonProvider != null) gsonProvider.get();
        if (applicationProvider != null) applicationProvider.get();
        switch (index) {
            case 1:
                return new ChangePasswordModel(repositoryManager);
            case 2:
                return new ChangeUserNameModel(repositoryManager);
            case 3:
                return new CodeModel(repositoryManager);
            case 4:
                return new RecommendCommentModel(repositoryManager);
            case 6:
                return new SubscribedDramaModel(repositoryManager);
            case 12:
                return new LoginModel(repositoryManager);
            default:
                // Reached for indices such as 5 or 7 to 11; for example, index 5 throws "no model
                // 5".
                throw new IllegalArgumentException("no model " + index);
        }
    }
}
