/*
 * Declares the home screen's data calls, each emitting an HttpResult: privacy info for a channel
 * string, launch info, the tab list and a paged flow of HomeFlowInfo items.
 */
package app.mvp.contract;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import jp.tortetor.app.mvp.model.entity.HomeFlowInfo;
import jp.tortetor.app.mvp.model.entity.HomeTabInfo;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.LaunchInfo;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;
import jp.tortetor.app.mvp.model.entity.PrivacyInfo;

public interface HomeModel extends IModel {
    Observable<HttpResult<PrivacyInfo>> fetchPrivacy(String channel);

    Observable<HttpResult<LaunchInfo>> fetchLaunchInfo();

    Observable<HttpResult<HomeTabInfo>> fetchHomeTabs();

    /**
     * tagno is a boxed Integer, so callers may pass null where an int could not be.
     */
    Observable<HttpResult<ListDataWithPagination<HomeFlowInfo>>> fetchHomeFlow(Integer tagno);
}
