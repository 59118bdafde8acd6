/*
 * Gson target for one element of a home feed: ids, element type, title, link, a cover and nested
 * Outline and HomeFlowInfoMore objects. The cover is stored as received and is only passed through
 * GlideUrls.withWebpStyle when it is read.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import app.util.GlideUrls;

public class HomeFlowInfo {

    private String cover;
    @SerializedName("elem_id")
    private int elemId;
    @SerializedName("elem_type")
    private int elemType;
    private int id;
    private HomeFlowInfoMore more;
    private Outline outline;
    private String title;
    private String url;

    /**
     * The transform runs on every call, so callers get the styled URL while the field keeps the
     * value that was received.
     */
    public String getCover() {
        return GlideUrls.withWebpStyle(cover);
    }

    public int getElemId() {
        return elemId;
    }

    public int getElemType() {
        return elemType;
    }

    public int getId() {
        return id;
    }

    public HomeFlowInfoMore getMore() {
        return more;
    }

    public Outline getOutline() {
        return outline;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setElemId(int elemId) {
        this.elemId = elemId;
    }

    public void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMore(HomeFlowInfoMore more) {
        this.more = more;
    }

    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Copies only the display fields from another instance; id, elemId and elemType keep their
     * current values. Because cover is taken via getCover, the stored value is the
     * already-transformed URL, and getCover on this object then passes that value through
     * withWebpStyle again.
     */
    public void setData(HomeFlowInfo data) {
        title = data.getTitle();
        cover = data.getCover();
        url = data.getUrl();
        outline = data.getOutline();
        more = data.getMore();
    }

    public static class HomeFlowInfoMore {
        private String newest;

        public String getNewest() {
            return newest;
        }

        public void setNewest(String newest) {
            this.newest = newest;
        }
    }
}
