package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.WalletItem;
import jp.tortetor.app.mvp.model.entity.WalletModel;

public interface BalanceModel extends IModel {
    /**
     * 残高を取得
     */
    Observable<HttpResult<BalanceInfo>> fetchBalance();

    /**
     * goodsId is a plain int, and the result is only an HttpResult that wraps a String.
     */
    Observable<HttpResult<String>> createGooglePayOrder(int goodsId);

    /**
     * Nests WalletItem inside WalletModel, the same type that WalletView.showWallet takes.
     */
    Observable<HttpResult<WalletModel<WalletItem>>> fetchWallet();
}
