/*
 * Gson entity for one page of comments. It holds the CommentInfo list under the JSON key Datas,
 * with a capital D, a has_more flag, and the Pagination details as sent.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comments {
    @SerializedName("Datas")
    private List<CommentInfo> data;
    @SerializedName("has_more")
    private boolean hasMore;
    private Pagination pagination;

    /**
     * Null when the response has no Datas key, because Gson leaves absent fields unset.
     */
    public List<CommentInfo> getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
