/*
 * A Dagger factory whose get switches on index. Index 15 builds a MainModel over the repository
 * manager that the provider returns, and any other index throws IllegalArgumentException.
 */
package module;

import app.model.ProvidedModelG;
import dagger.internal.Factory;
import javax.inject.Provider;
import jp.tortetor.app.mvp.model.MainModel;

/** Builds a model over the repository manager; the index picks the model (15: the main screen's). */
public final class RepositoryBoundFactory implements Factory<Object> {
    public final Provider<?> repositoryManagerProvider;
    public final int index;

    public RepositoryBoundFactory(Provider<?> repositoryManagerProvider, int index) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.index = index;
    }

    @Override
    public Object get() {
        switch (index) {
            case 15:
                // Each call builds a new model. The provider's value is cast to ProvidedModelG, so
                // a provider of another type fails here with ClassCastException.
                return new MainModel((ProvidedModelG) repositoryManagerProvider.get());
            default:
                throw new IllegalArgumentException("No model for index " + index);
        }
    }
}
