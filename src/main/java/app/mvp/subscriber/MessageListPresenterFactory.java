/*
 * Dagger factory that builds one of two list presenters on each get(), chosen by the index fixed
 * at construction. Every call reads the six common providers in order, then the three slot
 * providers. A slot's meaning depends on the index: the same slot field feeds an adapter for one
 * presenter and a list for the other. Dependencies are set as fields after the constructor
 * returns, so a presenter's constructor cannot use them.
 */
package app.mvp.subscriber;

import android.view.View;

import java.util.List;

import javax.inject.Provider;

import app.mvp.contract.ContextView;
import app.mvp.contract.DramaListView;
import app.mvp.contract.EpisodeModel;
import app.mvp.contract.MessageModel;
import app.ui.recycler.DramaAdapter;
import app.ui.recycler.MultiItemAdapter;
import dagger.internal.Factory;
import jp.tortetor.app.mvp.presenter.MessageListPresenter;
import jp.tortetor.app.mvp.presenter.SubscribedDramaPresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * List presenters: model, view, error handler (application, image loader, app manager read and not
 * kept), then three list slots. 0 MessageList: adapter, list, empty view; 1 SubscribedDrama: list,
 * adapter, empty view.
 */
public final class MessageListPresenterFactory implements Factory<Object> {
    public final Provider modelProvider;
    public final Provider viewProvider;
    public final Provider errorHandlerProvider;
    public final Provider applicationProvider;
    public final Provider imageLoaderProvider;
    public final Provider appManagerProvider;
    /**
     * The slots are typed only by the casts in get(). A provider of the wrong type surfaces as a
     * ClassCastException when the presenter is built, not when this factory is created.
     */
    public final Provider slot7;
    public final Provider slot8;
    public final Provider slot9;
    public final int index;

    public MessageListPresenterFactory(Provider modelProvider, Provider viewProvider, Provider errorHandlerProvider,
                                       Provider applicationProvider, Provider imageLoaderProvider,
                                       Provider appManagerProvider, Provider slot7, Provider slot8, Provider slot9,
                                       int index) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appManagerProvider = appManagerProvider;
        this.slot7 = slot7;
        this.slot8 = slot8;
        this.slot9 = slot9;
        this.index = index;
    }

    @Override
    public Object get() {
        Object model = modelProvider.get();
        Object view = viewProvider.get();
        RxErrorHandler errorHandler = (RxErrorHandler) errorHandlerProvider.get();
        // These results are thrown away. The calls still run each provider once per get().
        applicationProvider.get();
        imageLoaderProvider.get();
        appManagerProvider.get();
        switch (index) {
            case 0: {
                // These casts fix which model and view interfaces the injected objects must
                // implement. A mismatch throws here.
                MessageListPresenter p = new MessageListPresenter((MessageModel) model, (ContextView) view);
                p.errorHandler = errorHandler;
                // The adapter and the list come from separate providers, and nothing in this
                // method ties the adapter to this list. The wiring has to supply the matching
                // pair.
                p.messageAdapter = (MultiItemAdapter) slot7.get();
                p.messages = (List) slot8.get();
                p.emptyView = (View) slot9.get();
                return p;
            }
            case 1: {
                SubscribedDramaPresenter p = new SubscribedDramaPresenter((EpisodeModel) model, (DramaListView) view);
                p.errorHandler = errorHandler;
                p.dramas = (List) slot7.get();
                p.dramaAdapter = (DramaAdapter) slot8.get();
                p.emptyView = (View) slot9.get();
                return p;
            }
            default:
                // Any index other than 0 or 1 fails only here, after all nine providers were
                // already read.
                throw new IllegalArgumentException("No presenter for index " + index);
        }
    }
}
