package app.model;

import javax.inject.Provider;

import jp.tortetor.app.mvp.model.WebViewModel;

/**
 * Model provider built from the repository manager, Gson and application providers (Gson and the
 * application are not kept by these models). The kind picks the model: 7 WebView.
 */
public final class ServiceProvider implements Provider<Object> {
    public final Provider repositoryManager;
    public final Provider gson;
    public final Provider application;
    public final int kind;

    public ServiceProvider(Provider repositoryManager, Provider gson, Provider application, int kind) {
        this.repositoryManager = repositoryManager;
        this.gson = gson;
        this.application = application;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 7:
                return new WebViewModel((ProvidedModelG) repositoryManager.get());
            default:
                throw new IllegalStateException("unknown model kind " + kind);
        }
    }
}
