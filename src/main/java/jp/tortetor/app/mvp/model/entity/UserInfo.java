/*
 * Holds one user profile parsed by Gson. Most JSON keys are lowercase run-together or snake_case
 * names bound to camelCase fields through @SerializedName, while authenticated, avatar, balance,
 * confirm, id and point match by field name. Getters return fields unchanged except getIconUrl,
 * which passes the icon URL through GlideUrls.withAvatarStyle. Unlike SoundInfo, it does not
 * override equals or hashCode, so two instances with the same id remain distinct in collections.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import app.util.GlideUrls;

public class UserInfo {
    @SerializedName("albumnum")
    private int albumNum;
    private int authenticated;
    private String avatar;
    private int balance;
    @SerializedName("boardiconurl")
    private String boardIconUrl;
    private int confirm;
    /**
     * coverUrl and newCoverUrl come from separate keys, coverurl and coverurl_new, and are stored
     * side by side; neither getter falls back to the other.
     */
    @SerializedName("coverurl")
    private String coverUrl;
    @SerializedName("drama_bought_count")
    private int dramaBoughtCount;
    @SerializedName("fansnum")
    private int fansNum;
    @SerializedName("follownum")
    private int followNum;
    @SerializedName("icontype")
    private int iconType;
    /**
     * Stored raw; only getIconUrl adds the avatar styling, and avatar, a separate field, is
     * returned untouched.
     */
    @SerializedName("iconurl")
    private String iconUrl;
    private int id;
    @SerializedName("coverurl_new")
    private String newCoverUrl;
    private int point;
    /**
     * soundNum, albumNum, fansNum, followNum and dramaBoughtCount are plain int counts, and each
     * stays 0 when its key is missing.
     */
    @SerializedName("soundnum")
    private int soundNum;
    @SerializedName("sound_url")
    private String soundUrl;
    @SerializedName("userintro")
    private String userIntro;
    /**
     * Read as a long number, not a URL, unlike soundUrl above; the two fields are not linked here.
     */
    @SerializedName("userintro_audio")
    private long userIntroAudio;
    @SerializedName("username")
    private String userName;

    public int getAlbumNum() {
        return albumNum;
    }

    public int getAuthenticated() {
        return authenticated;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBalance() {
        return balance;
    }

    public String getBoardIconUrl() {
        return boardIconUrl;
    }

    public int getConfirm() {
        return confirm;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDramaBoughtCount() {
        return dramaBoughtCount;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public int getIconType() {
        return iconType;
    }

    /**
     * Returns GlideUrls.withAvatarStyle applied to the stored value, so reading after setIconUrl
     * yields whatever that call returns rather than the field itself.
     */
    public String getIconUrl() {
        return GlideUrls.withAvatarStyle(iconUrl);
    }

    public int getId() {
        return id;
    }

    public String getNewCoverUrl() {
        return newCoverUrl;
    }

    public int getPoint() {
        return point;
    }

    public int getSoundNum() {
        return soundNum;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public long getUserIntroAudio() {
        return userIntroAudio;
    }

    public String getUserName() {
        return userName;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

    public void setAuthenticated(int authenticated) {
        this.authenticated = authenticated;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBoardIconUrl(String boardIconUrl) {
        this.boardIconUrl = boardIconUrl;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDramaBoughtCount(int dramaBoughtCount) {
        this.dramaBoughtCount = dramaBoughtCount;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    /**
     * Stores the raw URL; styling is applied on every read instead.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewCoverUrl(String newCoverUrl) {
        this.newCoverUrl = newCoverUrl;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSoundNum(int soundNum) {
        this.soundNum = soundNum;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    public void setUserIntroAudio(long userIntroAudio) {
        this.userIntroAudio = userIntroAudio;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
