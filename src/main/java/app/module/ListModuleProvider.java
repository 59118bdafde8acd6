package app.module;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import app.ui.recycler.WalletAdapter;

/**
 * Builds a list adapter over the list its provider gives; the type picks it: 13 the wallet's
 * WalletAdapter.
 */
public final class ListModuleProvider implements Factory {
    public final Provider<List> items;
    public final int type;

    public ListModuleProvider(Provider items, int type) {
        this.items = items;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 13:
                return new WalletAdapter(items.get());
            default:
                throw new IllegalArgumentException("no adapter of type " + type);
        }
    }
}
