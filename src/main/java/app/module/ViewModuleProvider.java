package app.module;

import androidx.recyclerview.widget.GridLayoutManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.mvp.contract.WalletView;

/**
 * Builds a layout manager for a screen's list; the type picks it: 11 the wallet's coin grid, three
 * items a row.
 */
public final class ViewModuleProvider implements Factory {
    public final Provider view;
    public final int type;

    public ViewModuleProvider(Provider view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 11:
                return new GridLayoutManager(((WalletView) view.get()).getContext(), 3);
            default:
                throw new IllegalArgumentException("no layout manager of type " + type);
        }
    }
}
