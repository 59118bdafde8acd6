/*
 * Gson target for a page of recommended comments: the capitalized JSON key Datas fills the list of
 * CommentInfo, and has_more is kept as a boolean flag.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendComments {

    @SerializedName("Datas")
    private List<CommentInfo> data;

    @SerializedName("has_more")
    private boolean hasMore;

    public List<CommentInfo> getData() {
        return data;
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
}
