/*
 * Holds one sound entry as parsed by Gson from JSON. Keys in snake_case reach their fields through
 * @SerializedName, and every other field is matched by its own name, so renaming an unannotated
 * field stops it from being filled. Keys absent from the JSON leave Java defaults (0, null,
 * false). Most getters return fields untouched, but getFrontCover reshapes its URL through
 * GlideUrls and getSoundRealUrl picks one of the stored stream URLs. Equality and hashing depend
 * on id and nothing else.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import app.util.GlideUrls;

public class SoundInfo {
    @SerializedName("all_comments")
    private int allComments;
    private int animationid;
    private int authenticated;
    @SerializedName("catalog_id")
    private int catalogId;
    private int characterid;
    private int checked;
    private int collected;
    /**
     * Three separate comment counts are read from three JSON keys: comment_count, comments_count
     * and comments_num. None is derived from another, and allComments and subCommentsCount are
     * likewise independent, each keeping 0 when its key is missing.
     */
    @SerializedName("comment_count")
    private int commentCound;
    @SerializedName("comments_count")
    private int commentsCount;
    @SerializedName("comments_num")
    private int commentsNum;
    private int confirm;
    @SerializedName("cover_image")
    private String coverImage;
    /**
     * createTime and lastUpdateDate are longs while most counters here are ints; no unit
     * conversion is done, so callers get whatever number the JSON carried.
     */
    @SerializedName("create_time")
    private long createTime;
    private int download;
    private int downtimes;
    private long duration;
    private int fansnum;
    @SerializedName("favorite_count")
    private int favoriteCount;
    private int followed;
    /**
     * Stored raw as received; only its getter applies GlideUrls styling, whereas coverImage is
     * returned unchanged.
     */
    @SerializedName("front_cover")
    private String frontCover;
    private String iconurl;
    private int id;
    private String intro;
    @SerializedName("last_update_time")
    private long lastUpdateDate;
    private int liked;
    /**
     * Kept as an int; isNeedPay reads it as a flag that is true only for exactly 1.
     */
    @SerializedName("need_pay")
    private int needPay;

    @SerializedName("pay_type")
    private int payType;
    private String playlistName;
    private int point;
    private float price;
    private int push;
    private int refined;
    private int seiyid;
    /**
     * Four stream URLs arrive under separate keys, and getSoundRealUrl returns only the
     * soundurl_64 one.
     */
    @SerializedName("soundurl")
    private String soundUrl;
    @SerializedName("soundurl_128")
    private String soundUrl128;
    @SerializedName("soundurl_32")
    private String soundUrl32;
    @SerializedName("soundurl_64")
    private String soundUrl64;
    private String soundstr;
    private int source;
    @SerializedName("sub_comments_count")
    private int subCommentsCount;
    private int uptimes;
    @SerializedName("user_id")
    private int userId;
    /**
     * The only boolean field; Gson fills it from the video key, and its accessor is isVideo rather
     * than a get method.
     */
    private boolean video;
    @SerializedName("view_count")
    private int viewCount;

    public SoundInfo() {
    }

    /**
     * Builds an otherwise empty instance with only the id set, which is enough for lookups because
     * equals and hashCode read id alone. For example, new SoundInfo(42) equals any parsed
     * SoundInfo whose id is 42.
     */
    public SoundInfo(int id) {
        this.id = id;
    }

    /**
     * Two SoundInfo objects are equal when their ids match, whatever their other fields hold; a
     * null argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && ((SoundInfo) o).getId() == id;
    }

    /**
     * Returns id itself, so objects that are equal under equals also share a hash code, as
     * hash-based collections require.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public int getAllComments() {
        return allComments;
    }

    public int getAnimationid() {
        return animationid;
    }

    public int getAuthenticated() {
        return authenticated;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getCharacterid() {
        return characterid;
    }

    public int getChecked() {
        return checked;
    }

    public int getCollected() {
        return collected;
    }

    public int getCommentCound() {
        return commentCound;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getCommentsNum() {
        return commentsNum;
    }

    public int getConfirm() {
        return confirm;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDownload() {
        return download;
    }

    public int getDowntimes() {
        return downtimes;
    }

    public long getDuration() {
        return duration;
    }

    public int getFansnum() {
        return fansnum;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public int getFollowed() {
        return followed;
    }

    /**
     * Returns GlideUrls.withWebpStyle applied to the stored value rather than the field itself. A
     * value set through setFrontCover is therefore read back through that conversion, and no
     * getter here exposes the raw string.
     */
    public String getFrontCover() {
        return GlideUrls.withWebpStyle(frontCover);
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public int getLiked() {
        return liked;
    }

    public int getNeedPay() {
        return needPay;
    }

    public int getPayType() {
        return payType;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public int getPoint() {
        return point;
    }

    public float getPrice() {
        return price;
    }

    public int getPush() {
        return push;
    }

    public int getRefined() {
        return refined;
    }

    public int getSeiyid() {
        return seiyid;
    }

    /**
     * Chooses soundUrl64 and ignores soundUrl, soundUrl128 and soundUrl32. If soundurl_64 was
     * absent from the JSON this returns null, even when another URL is set.
     */
    public String getSoundRealUrl() {
        return getSoundUrl64();
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public String getSoundUrl128() {
        return soundUrl128;
    }

    public String getSoundUrl32() {
        return soundUrl32;
    }

    public String getSoundUrl64() {
        return soundUrl64;
    }

    public String getSoundstr() {
        return soundstr;
    }

    public int getSource() {
        return source;
    }

    public int getSubCommentsCount() {
        return subCommentsCount;
    }

    public int getUptimes() {
        return uptimes;
    }

    public int getUserId() {
        return userId;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Interprets needPay as a flag: 1 gives true, while 0, 2 or any other value gives false.
     * getNeedPay still exposes the raw number.
     */
    public boolean isNeedPay() {
        return needPay == 1;
    }

    public boolean isVideo() {
        return video;
    }

    public void setAllComments(int allComments) {
        this.allComments = allComments;
    }

    public void setAnimationid(int animationid) {
        this.animationid = animationid;
    }

    public void setAuthenticated(int authenticated) {
        this.authenticated = authenticated;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setCharacterid(int characterid) {
        this.characterid = characterid;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setCommentCound(int commentCound) {
        this.commentCound = commentCound;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCommentsNum(int commentsNum) {
        this.commentsNum = commentsNum;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setDowntimes(int downtimes) {
        this.downtimes = downtimes;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    /**
     * Stores the raw value; the styling happens only on read, in getFrontCover.
     */
    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    /**
     * Changing id changes both equality and hash code, so an instance should not be re-keyed while
     * it sits in a hash set or map, or later lookups will miss it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public void setRefined(int refined) {
        this.refined = refined;
    }

    public void setSeiyid(int seiyid) {
        this.seiyid = seiyid;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setSoundUrl128(String soundUrl128) {
        this.soundUrl128 = soundUrl128;
    }

    public void setSoundUrl32(String soundUrl32) {
        this.soundUrl32 = soundUrl32;
    }

    public void setSoundUrl64(String soundUrl64) {
        this.soundUrl64 = soundUrl64;
    }

    public void setSoundstr(String soundstr) {
        this.soundstr = soundstr;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubCommentsCount(int subCommentsCount) {
        this.subCommentsCount = subCommentsCount;
    }

    public void setUptimes(int uptimes) {
        this.uptimes = uptimes;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
