package app.module;

import app.ui.recycler.CommentAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a screen's adapter over the list it shares with the presenter: 3 the comment detail's
 * CommentAdapter (reply rows open nothing).
 */
public final class AdapterFactory implements Factory<Object> {
    public final Provider listProvider;
    public final int type;

    public AdapterFactory(Provider listProvider, int type) {
        this.listProvider = listProvider;
        this.type = type;
    }

    @Override
    public Object get() {
        if (type != 3) throw new IllegalArgumentException("No adapter for type " + type);
        return new CommentAdapter((List) listProvider.get(), false);
    }
}
