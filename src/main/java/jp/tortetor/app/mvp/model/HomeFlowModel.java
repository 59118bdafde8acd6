/*
 * Is built by ModuleFactory index 14. Each fetch asks the repository manager for ApiService
 * through obtainRetrofitService and returns that endpoint's Observable unchanged.
 */
package jp.tortetor.app.mvp.model;

import com.jess.arms.mvp.BaseModel;

import api.ApiService;
import app.model.ProvidedModelG;
import app.mvp.contract.HomeModel;
import io.reactivex.Observable;
import jp.tortetor.app.mvp.model.entity.HomeFlowInfo;
import jp.tortetor.app.mvp.model.entity.HomeTabInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LaunchInfo;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;

/**
 * The home screen's requests: launch info, the privacy document, the tab strip and the flow.
 */
public class HomeFlowModel extends BaseModel implements HomeModel {
    public HomeFlowModel(ProvidedModelG repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Looked up on every call rather than held in a field; the repository manager decides whether
     * the same instance comes back.
     */
    private ApiService api() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class);
    }

    @Override
    public Observable<HttpResult<PrivacyInfo>> fetchPrivacy(String url) {
        // The url is forwarded as is; this model neither builds nor checks it.
        return api().getPrivacyInfo(url);
    }

    @Override
    public Observable<HttpResult<LaunchInfo>> fetchLaunchInfo() {
        return api().getLaunchInfo();
    }

    @Override
    public Observable<HttpResult<HomeTabInfo>> fetchHomeTabs() {
        return api().getHomeTabs();
    }

    /**
     * lastSoundId is boxed so that callers can pass null; the endpoint decides what null means.
     */
    @Override
    public Observable<HttpResult<ListDataWithPagination<HomeFlowInfo>>> fetchHomeFlow(Integer lastSoundId) {
        return api().getHomeFlow(lastSoundId);
    }
}
