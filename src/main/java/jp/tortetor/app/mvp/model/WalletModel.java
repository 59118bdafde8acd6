/*
 * Backs the wallet with three ApiService requests: the current balance, the top-up menu, and
 * creating a Google Pay order for a chosen goods id. Each method returns the request's Observable
 * untouched, and onDestroy clears the shared repository manager.
 */
package jp.tortetor.app.mvp.model;

import api.ApiService;

import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.WalletItem;

import app.model.ProvidedModelG;

import app.mvp.contract.BalanceModel;

public class WalletModel extends BaseModel implements BalanceModel {
    public WalletModel(ProvidedModelG API_url){
        super(API_url);
    }

    @Override
    public final void onDestroy() {
        this.mRepositoryManager = null;
    }

    @Override
    public final Observable<HttpResult<BalanceInfo>> fetchBalance() {
        // The fixed argument 1 is sent on every call; the balance request takes no input from the
        // caller.
        return mRepositoryManager.obtainService(ApiService.class).getBalance(1);
    }

    @Override
    public final Observable<HttpResult<String>> createGooglePayOrder(int goodsId) {
        return mRepositoryManager.obtainService(ApiService.class).createGooglePayOrder(goodsId);
    }

    /**
     * The return type names the entity WalletModel by its full package because it has the same
     * simple name as this class.
     */
    @Override
    public final Observable<HttpResult<jp.tortetor.app.mvp.model.entity.WalletModel<WalletItem>>> fetchWallet() {
        return mRepositoryManager.obtainService(ApiService.class).getTopupMenu();
    }

}
