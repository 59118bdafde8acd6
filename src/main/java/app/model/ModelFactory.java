package app.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.tortetor.app.mvp.model.WalletModel;

/**
 * Builds a screen's model from the repository manager (the Gson and Application providers are
 * taken as the callers pass them); the type picks the model: 6 the wallet's WalletModel.
 */
public final class ModelFactory implements Factory {
    public final Provider<ProvidedModelG> repositoryManager;
    public final Provider<Gson> gson;
    public final Provider<Application> application;
    public final int type;

    public ModelFactory(Provider repositoryManager, Provider gson, Provider application, int type) {
        this.repositoryManager = repositoryManager;
        this.gson = gson;
        this.application = application;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 6:
                return new WalletModel(repositoryManager.get());
            default:
                throw new IllegalArgumentException("no model of type " + type);
        }
    }
}
