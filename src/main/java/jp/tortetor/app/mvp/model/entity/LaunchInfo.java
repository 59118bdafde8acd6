/*
 * Gson target for the data returned at app launch: a message, a new token, update details as an
 * UpdateModel, picture and sound URLs, privacy data and a version string. Fields with underscored
 * JSON keys carry @SerializedName, while info and version are matched by their field names.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class LaunchInfo {

    private String info;

    @SerializedName("new_token")
    private String newToken;

    @SerializedName("new_version")
    private UpdateModel newVersion;

    @SerializedName("pic_url")
    private String picUrl;

    /**
     * privacy_data is held as a plain String, and this class does no further parsing of it.
     */
    @SerializedName("privacy_data")
    private String privacyData;

    @SerializedName("sound_url")
    private String soundUrl;

    private String version;

    public String getInfo() {
        return info;
    }

    public String getNewToken() {
        return newToken;
    }

    public UpdateModel getNewVersion() {
        return newVersion;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrivacyData() {
        return privacyData;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    public void setNewVersion(UpdateModel newVersion) {
        this.newVersion = newVersion;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPrivacyData(String privacyData) {
        this.privacyData = privacyData;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
