/*
 * Declares the network calls behind a drama detail screen, each emitting an HttpResult: the
 * episode detail, buying a drama, the balance, the outline and the subscription.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.BuyDramaTransaction;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.Outline;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;

/**
 * Episode detail is keyed by episodeId, while the purchase, outline and subscription are keyed
 * by dramaId.
 */
public interface DramaDetailModel extends IModel {
    Observable<HttpResult<EpisodesDetail>> fetchEpisodesDetail(int episodeId);
    Observable<HttpResult<BuyDramaTransaction>> buyDrama(int dramaId);
    /**
     * Takes no id at all, unlike the other four calls here.
     */
    Observable<HttpResult<BalanceInfo>> fetchDramaBalance();
    Observable<HttpResult<Outline>> fetchOutline(int dramaId);
    /**
     * Sends fav as a plain int next to dramaId and yields a SubscribeModel.
     */
    Observable<HttpResult<SubscribeModel>> fetchSubscription(int dramaId, int fav);
}
