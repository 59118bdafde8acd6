/*
 * Carries an update notice parsed from JSON, with each field bound to a short key: download,
 * force_download, intro, log and v.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateModel {

    @SerializedName("download")
    private String downloadUrl;
    /**
     * Kept as a String rather than a boolean, so callers must interpret its text themselves.
     */
    @SerializedName("force_download")
    private String forceDownload;
    @SerializedName("intro")
    private String intro;
    @SerializedName("log")
    private String log;
    /**
     * The version arrives as text under the single-letter key v, and no parsing or comparison is
     * done here.
     */
    @SerializedName("v")
    private String version;


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForceDownload() {
        return forceDownload;
    }

    public String getIntro() {
        return intro;
    }

    public String getLog() {
        return log;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceDownload(String forceDownload) {
        this.forceDownload = forceDownload;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
