package models;

import javax.inject.Provider;

import app.model.ProvidedModelG;
import dagger.internal.Factory;
import jp.tortetor.app.mvp.model.SoundModelImpl;

/** Models by kind; kind 3 is the now-playing screen's SoundModel. */
public final class ModelFactory implements Factory<Object> {
    private final Provider<?> repositoryManager;
    private final int kind;

    public ModelFactory(Provider<?> repositoryManager, Provider<?> gson, Provider<?> application, int kind) {
        this.repositoryManager = repositoryManager;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 3:
                return new SoundModelImpl((ProvidedModelG) repositoryManager.get());
            default:
                throw new IllegalArgumentException("model kind " + kind);
        }
    }
}
