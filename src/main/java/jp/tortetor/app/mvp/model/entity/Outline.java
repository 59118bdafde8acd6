/*
 * Holds the cover, icon and link URLs for a feed element. Cover and icon are stored as received
 * and passed through GlideUrls.withWebpStyle on each read, while url is returned unchanged.
 */
package jp.tortetor.app.mvp.model.entity;

import app.util.GlideUrls;

public class Outline {

    private String cover;
    private String icon;
    private String url;

    public String getCover() {
        return GlideUrls.withWebpStyle(cover);
    }

    public String getIcon() {
        return GlideUrls.withWebpStyle(icon);
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
