/*
 * Fetches the wallet balance through the model and hands it to the view. loadBalance runs the
 * model request on the IO scheduler and delivers the result on the Android main thread. It ties
 * the subscription to the view's lifecycle and sends errors to errorHandler, which must be
 * assigned before the call because the constructor never sets it and onDestroy clears it.
 */
package jp.tortetor.app.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

import app.ui.recycler.WalletAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.WalletItem;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import com.jess.arms.utils.RxLifecycleUtils;

import app.mvp.contract.BalanceModel;
import app.mvp.contract.WalletView;

public class WalletPresenter extends BasePresenter<BalanceModel, WalletView> {

    public List<WalletItem> walletItems;
    public WalletAdapter helper;
    /**
     * The constructor never sets this; it is read only when loadBalance builds its subscriber.
     */
    public RxErrorHandler errorHandler;


    public WalletPresenter(BalanceModel balanceModel, WalletView balanceView) {
        super(balanceModel, balanceView);
    }



    public final void loadBalance(){
        // The order matters: subscribeOn moves the fetch off the main thread, and observeOn brings
        // onNext back to it so the view can be touched. The lifecycle compose disposes the
        // subscription when the view's lifecycle ends.
        mModel.fetchBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<HttpResult<BalanceInfo>>(errorHandler) {
                    @Override
                    public final void onNext(HttpResult<BalanceInfo> purchaseInfoHttpResult) {
                        // Only the balance inside the response's info object reaches the view,
                        // through showPurchaseState.
                        WalletPresenter.this.mRootView.showPurchaseState(purchaseInfoHttpResult.getInfo().getBalance());
                    }
                });
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy(), so a later loadBalance would subscribe with a null handler.
        this.errorHandler = null;
    }

}
