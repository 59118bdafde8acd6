/*
 * Dagger factory that picks one of four presenters by presenterType (0 comment detail, 1 home, 2
 * recommended comments, anything else wallet) and builds a new one on each get(). Every branch
 * calls all eight providers exactly once, in the same slot order, but what each slot holds depends
 * on the branch. The last two slots hold an adapter and then a list in case 0, and a list and then
 * an adapter in case 2 and the default. In case 1 the providedModel slot gives the list and the
 * last slot gives a TextView. Values are cast from raw providers, so a binding that does not match
 * its branch fails with ClassCastException when get() runs.
 */
package app.mvp.subscriber;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.app.Application;
import android.widget.TextView;

import java.util.List;

import app.mvp.contract.BalanceModel;
import app.mvp.contract.CommentView;
import app.mvp.contract.CommentLikeModel;
import app.mvp.contract.HomeModel;
import app.mvp.contract.HomeView;
import app.mvp.contract.LikeView;
import app.mvp.contract.LikeModel;
import app.data.LocalDataSource;
import app.model.ProvidedModelE;
import app.mvp.contract.WalletView;
import jp.tortetor.app.mvp.presenter.CommentDetailPresenter;
import jp.tortetor.app.mvp.presenter.HomePresenter;
import jp.tortetor.app.mvp.presenter.RecommendCommentPresenter;
import jp.tortetor.app.mvp.presenter.WalletPresenter;
import app.ui.recycler.CommentAdapter;
import app.ui.recycler.HomeFlowAdapter;
import app.ui.recycler.WalletAdapter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PresenterFactory implements Factory {
    public final int presenterType;
    public final Provider modelProvider;
    public final Provider viewProvider;
    public final Provider errorHandlerProvider;
    public final Provider applicationProvider;
    public final Provider localDataSourceProvider;
    public final Provider providedModelProvider;
    public final Provider adapterProvider;
    public final Provider listProvider;

    public PresenterFactory(Provider modelProvider2, Provider viewProvider2, Provider errorHandlerProvider2, Provider applicationProvider2, Provider localDataSourceProvider2, Provider providedModelProvider2, Provider adapterProvider2, Provider listProvider2, int presenterType2) {
        this.presenterType = presenterType2;
        this.modelProvider = modelProvider2;
        this.viewProvider = viewProvider2;
        this.errorHandlerProvider = errorHandlerProvider2;
        this.applicationProvider = applicationProvider2;
        this.localDataSourceProvider = localDataSourceProvider2;
        this.providedModelProvider = providedModelProvider2;
        this.adapterProvider = adapterProvider2;
        this.listProvider = listProvider2;
    }

    @Override
    public Object get() {
        // Only 0, 1 and 2 are matched. Every other value, negatives included, builds a
        // WalletPresenter.
        switch (this.presenterType) {
            case 0: {
                CommentDetailPresenter presenter = new CommentDetailPresenter((LikeModel) this.modelProvider.get(), (CommentView) this.viewProvider.get());
                presenter.errorHandler = (RxErrorHandler) this.errorHandlerProvider.get();
                // Application, LocalDataSource and ProvidedModelE are fetched and cast but never
                // stored, so a mistyped binding still fails here. The same holds in case 2 and the
                // default.
                Application application = (Application) this.applicationProvider.get();
                LocalDataSource localDataSource = (LocalDataSource) this.localDataSourceProvider.get();
                ProvidedModelE providedModel = (ProvidedModelE) this.providedModelProvider.get();
                // The adapter and the list are separate fields. CommentDetailSubscriber fills
                // comments and then hands it to this adapter, so both must be set before a load
                // runs.
                presenter.commentAdapter = (CommentAdapter) this.adapterProvider.get();
                presenter.comments = (List) this.listProvider.get();
                return presenter;
            }
            case 1: {
                HomePresenter presenter2 = new HomePresenter((HomeModel) this.modelProvider.get(), (HomeView) this.viewProvider.get());
                presenter2.errorHandler = (RxErrorHandler) this.errorHandlerProvider.get();
                // Here the applicationProvider slot holds the Application and localDataSourceProvider
                // the image loader; HomePresenter keeps neither, so neither is cast.
                //
                this.applicationProvider.get();
                this.localDataSourceProvider.get();
                presenter2.homeFlows = (List) this.providedModelProvider.get();
                presenter2.homeFlowAdapter = (HomeFlowAdapter) this.adapterProvider.get();
                // For this type, the slot named listProvider must supply a TextView; a List there
                // fails the cast.
                presenter2.statusText = (TextView) this.listProvider.get();
                return presenter2;
            }
            case 2: {
                RecommendCommentPresenter presenter3 = new RecommendCommentPresenter((CommentLikeModel) this.modelProvider.get(), (LikeView) this.viewProvider.get());
                presenter3.errorHandler = (RxErrorHandler) this.errorHandlerProvider.get();
                Application application = (Application) this.applicationProvider.get();
                LocalDataSource localDataSource = (LocalDataSource) this.localDataSourceProvider.get();
                ProvidedModelE providedModel = (ProvidedModelE) this.providedModelProvider.get();
                // Reversed relative to case 0: the adapterProvider slot supplies the recommends
                // list and listProvider the CommentAdapter, which RecommendCommentListSubscriber
                // fills from that list.
                presenter3.recommends = (List) this.adapterProvider.get();
                presenter3.commentAdapter = (CommentAdapter) this.listProvider.get();
                return presenter3;
            }
            default: {
                WalletPresenter presenter4 = new WalletPresenter((BalanceModel) this.modelProvider.get(), (WalletView) this.viewProvider.get());
                presenter4.errorHandler = (RxErrorHandler) this.errorHandlerProvider.get();
                Application application = (Application) this.applicationProvider.get();
                LocalDataSource localDataSource = (LocalDataSource) this.localDataSourceProvider.get();
                ProvidedModelE providedModel = (ProvidedModelE) this.providedModelProvider.get();
                // As in case 2, the list comes from adapterProvider and the WalletAdapter from
                // listProvider, stored in the field named helper.
                presenter4.walletItems = (List) this.adapterProvider.get();
                presenter4.helper = (WalletAdapter) this.listProvider.get();
                return presenter4;
            }
        }
    }
}
