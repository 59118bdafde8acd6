/*
 * Gson target for list paging data: total count, a has-more flag, the current index, the last page
 * and the page size. The JSON keys maxpage and pagesize have no underscores, unlike all_count and
 * has_more, so the annotations must match that exact spelling. index is matched by its field name.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class Pagination {

    @SerializedName("all_count")
    private int allCount;
    @SerializedName("has_more")
    private boolean hasMore;
    private int index;
    @SerializedName("maxpage")
    private int maxPage;
    @SerializedName("pagesize")
    private int pageSize;

    public int getAllCount() {
        return allCount;
    }

    public int getIndex() {
        return index;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
