/*
 * Creates a new model on every get: index 0 gives AccountSecurityModel, and every other index, not
 * only 5, gives UserSettingModel.
 */
package app.model;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.tortetor.app.mvp.model.AccountSecurityModel;
import jp.tortetor.app.mvp.model.UserSettingModel;

/**
 * Models of the account-security (index 0) and user-setting (5) screens over the repository
 * manager; gson and application are read and not kept.
 */
public final class ProviderHolder implements Factory<Object> {
    public final Provider repositoryManagerProvider;
    public final Provider gsonProvider;
    public final Provider applicationProvider;
    /**
     * Not checked at construction; anything other than 0 takes the UserSettingModel branch.
     */
    public final int index;

    public ProviderHolder(Provider repositoryManagerProvider, Provider gsonProvider, Provider applicationProvider, int index) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.index = index;
    }

    @Override
    public Object get() {
        // The cast throws ClassCastException if the provider yields something other than
        // ProvidedModelG.
        ProvidedModelG repositoryManager = (ProvidedModelG) repositoryManagerProvider.get();
        // This and the next line still resolve the gson and application providers on each get,
        // then discard the results.
        gsonProvider.get();
        applicationProvider.get();
        if (index == 0) {
            return new AccountSecurityModel(repositoryManager);
        }
        return new UserSettingModel(repositoryManager);
    }
}
