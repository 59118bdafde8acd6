package app.di.wrapper;

import app.ui.recycler.CommentAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a screen's adapter over the list it shares with the presenter: 11 the recommended
 * comments' CommentAdapter.
 */
public final class ProviderWrapper2 implements Factory<Object> {
    public final Provider listProvider;
    public final int type;

    public ProviderWrapper2(Provider listProvider, int type) {
        this.listProvider = listProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type != 11) throw new IllegalArgumentException("No adapter for type " + type);
        return new CommentAdapter((List) listProvider.get());
    }
}
