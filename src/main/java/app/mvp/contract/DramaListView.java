/*
 * A view contract that receives one paged DramaInfo list at a time and exposes its host Activity.
 */
package app.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

import jp.tortetor.app.mvp.model.entity.DramaInfo;
import jp.tortetor.app.mvp.model.entity.ListDataWithPagination;

public interface DramaListView extends IView {
    void showDramaList(ListDataWithPagination<DramaInfo> dramaInfoListDataWithPagination);
    Activity getContext();
}
