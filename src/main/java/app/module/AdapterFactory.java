package app.module;

import app.ui.recycler.CommentAdapter;
import app.ui.recycler.HomeFlowAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a screen's adapter over the list it shares with the presenter: 3 the comment detail's
 * CommentAdapter (reply rows open nothing), 4 the home flow's adapter.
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
        switch (type) {
            case 3:
                return new CommentAdapter((List) listProvider.get(), false);
            case 4:
                return new HomeFlowAdapter((List) listProvider.get());
            default:
                throw new IllegalArgumentException("No adapter for type " + type);
        }
    }
}
