package jp.tortetor.app.mvp.model;

import com.jess.arms.mvp.BaseModel;

import api.ApiService;
import app.model.ProvidedModelG;
import app.mvp.contract.DramaDetailModel;
import io.reactivex.Observable;
import jp.tortetor.app.mvp.model.entity.BalanceInfo;
import jp.tortetor.app.mvp.model.entity.BuyDramaTransaction;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.Outline;
import jp.tortetor.app.mvp.model.entity.SubscribeModel;

/**
 * The drama detail screen's requests: the detail with its episodes, the outline banner, the
 * subscription, the coin balance and the purchase of the whole drama.
 */
public class DramaModel extends BaseModel implements DramaDetailModel {
    public DramaModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    private ApiService api() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class);
    }

    @Override
    public Observable<HttpResult<EpisodesDetail>> fetchEpisodesDetail(int dramaId) {
        return api().getEpisodesDetail(dramaId);
    }

    @Override
    public Observable<HttpResult<BuyDramaTransaction>> buyDrama(int dramaId) {
        return api().buyDrama(dramaId);
    }

    /** The coin balance (type 1, as the wallet asks for it). */
    @Override
    public Observable<HttpResult<BalanceInfo>> fetchDramaBalance() {
        return api().getBalance(1);
    }

    @Override
    public Observable<HttpResult<Outline>> fetchOutline(int dramaId) {
        return api().getOutline(dramaId);
    }

    @Override
    public Observable<HttpResult<SubscribeModel>> fetchSubscription(int dramaId, int type) {
        return api().subscribeDrama(dramaId, type);
    }
}
