/*
 * Dagger factory that makes a new object on every get() call, using the one provider it holds. The
 * type fixed at construction decides both what that provider must supply and what comes back. Any
 * other type throws.
 */
package app.module;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.recycler.MultiItemAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import jp.tortetor.app.R;

/**
 * The message list's pieces: 9 the MultiItemAdapter over the shared list, 8 the empty-state view
 * inflated on the view's activity.
 */
public final class ModuleFactory implements Factory<Object> {
    public final Provider provider;
    public final int type;

    public ModuleFactory(Provider provider, int type) {
        this.provider = provider;
        this.type = type;
    }

    @Override
    public Object get() {
        switch (type) {
            case 8:
                // Here the provider must give a Fragment. The view is inflated with no parent
                // root.
                return View.inflate(((Fragment) provider.get()).getActivity(), R.layout.view_empty_default, null);
            case 9:
                // Here the provider must give a List, which the adapter is built on. A provider of
                // another type fails at this cast.
                return new MultiItemAdapter((List) provider.get());
            default:
                throw new IllegalArgumentException("No module for type " + type);
        }
    }
}
