/*
 * Gson target for a privacy notice in several variants: a main title and content, a title and
 * content for an update, content for a decline, extra content as HTML, a link URL and a
 * modification time. content and title carry no annotation and are matched by their field names;
 * url is annotated with its own name.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class PrivacyInfo {

    private String content;
    @SerializedName("content_for_decline")
    private String contentForDecline;
    @SerializedName("content_for_update")
    private String contentForUpdate;
    /**
     * modified_time is read into a long, so a value beyond the int range parses without overflow;
     * the class does not convert its unit.
     */
    @SerializedName("modified_time")
    private long modifiedTime;
    /**
     * more_content_html keeps its markup as text; this class does not render or check it.
     */
    @SerializedName("more_content_html")
    private String moreContentHtml;
    private String title;
    @SerializedName("title_for_update")
    private String titleForUpdate;
    @SerializedName("url")
    private String url;

    public String getContent() {
        return content;
    }

    public String getContentForDecline() {
        return contentForDecline;
    }

    public String getContentForUpdate() {
        return contentForUpdate;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getMoreContentHtml() {
        return moreContentHtml;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleForUpdate() {
        return titleForUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentForDecline(String contentForDecline) {
        this.contentForDecline = contentForDecline;
    }

    public void setContentForUpdate(String contentForUpdate) {
        this.contentForUpdate = contentForUpdate;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setMoreContentHtml(String moreContentHtml) {
        this.moreContentHtml = moreContentHtml;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleForUpdate(String titleForUpdate) {
        this.titleForUpdate = titleForUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
