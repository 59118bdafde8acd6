/*
 * Holds the detail record of one drama as Gson parses it from JSON, with snake_case keys mapped to
 * camelCase fields through @SerializedName, and lets it cross Android component boundaries as a
 * Parcelable. The Parcel constructor reads all 35 fields in the exact order writeToParcel writes
 * them, using the matching int, long or string call for each. getCover is the only getter that
 * transforms its field, and isNeedPay turns the int needPay into a boolean.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.GlideUrls;

public class DramaInfo implements Parcelable {
    private int id;
    private String name;
    private String cover;
    /**
     * abstract is a Java keyword, so the field cannot share the JSON key's name, and the
     * annotation links the two.
     */
    @SerializedName("abstract")
    private String abstractStr;
    private int integrity;
    private int age;
    private int origin;
    private String author;
    /**
     * birthday is an int, unlike the long timestamps below, and is parcelled with readInt and
     * writeInt.
     */
    private int birthday;
    private int ip;
    private String ipname;
    private String newest;
    @SerializedName("organization_id")
    private int organizationId;
    @SerializedName("user_id")
    private int userId;
    private String username;
    private int checked;
    /**
     * Both timestamps are longs, read and written with readLong and writeLong; switching either to
     * int would need both parcel methods changed together.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("lastupdate_time")
    private long lastUpdateTime;
    @SerializedName("view_count")
    private int viewCount;
    private int catalog;
    @SerializedName("pay_type")
    private int payType;
    private int push;
    private int refined;
    @SerializedName("ip_id")
    private int ipId;
    @SerializedName("subscription_num")
    private int subscriptionNum;
    @SerializedName("show_revenue")
    private int showRevenue;
    @SerializedName("type_name")
    private String typeName;
    private int price;
    @SerializedName("episode_price")
    private int episodePrice;
    /**
     * sawEpisode is a string while sawEpisodeId is an int; they are separate JSON keys and
     * separate parcel slots.
     */
    @SerializedName("saw_episode")
    private String sawEpisode;
    @SerializedName("saw_episode_id")
    private int sawEpisodeId;
    private int rewardable;
    @SerializedName("update_period")
    private String updatePeriod;
    /**
     * need_pay arrives as an int; read it through isNeedPay when only the value 1 matters.
     */
    @SerializedName("need_pay")
    private int needPay;
    private int like;

    /**
     * Each line pairs with the line at the same position in writeToParcel; inserting a field in
     * only one of them shifts every later read, so a string could be read where an int was
     * written.
     */
    public DramaInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.cover = in.readString();
        this.abstractStr = in.readString();
        this.integrity = in.readInt();
        this.age = in.readInt();
        this.origin = in.readInt();
        this.author = in.readString();
        this.birthday = in.readInt();
        this.ip = in.readInt();
        this.ipname = in.readString();
        this.newest = in.readString();
        this.organizationId = in.readInt();
        this.userId = in.readInt();
        this.username = in.readString();
        this.checked = in.readInt();
        this.createTime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.viewCount = in.readInt();
        this.catalog = in.readInt();
        this.payType = in.readInt();
        this.push = in.readInt();
        this.refined = in.readInt();
        this.ipId = in.readInt();
        this.subscriptionNum = in.readInt();
        this.showRevenue = in.readInt();
        this.typeName = in.readString();
        this.price = in.readInt();
        this.episodePrice = in.readInt();
        this.sawEpisode = in.readString();
        this.sawEpisodeId = in.readInt();
        this.rewardable = in.readInt();
        this.updatePeriod = in.readString();
        this.needPay = in.readInt();
        this.like = in.readInt();
    }

    /**
     * Leaves every int and long at 0 and every string null; Gson uses it when it builds an
     * instance from JSON, so keys missing from the response keep these defaults.
     */
    public DramaInfo() {
    }

    /**
     * Android unparcels this type through this static field; it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<DramaInfo> CREATOR = new Creator<DramaInfo>() {
        @Override
        public DramaInfo createFromParcel(Parcel in) {
            return new DramaInfo(in);
        }

        @Override
        public DramaInfo[] newArray(int size) {
            return new DramaInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored cover after passing it through GlideUrls.withWebpStyle, so getCover and
     * setCover are not symmetric: a stored value read back may be a different string.
     */
    public String getCover() {
        return GlideUrls.withWebpStyle(cover);
    }

    /**
     * Stores the value as given; the transform happens only in getCover.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getIp() {
        return ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public String getIpname() {
        return ipname;
    }

    public void setIpname(String ipname) {
        this.ipname = ipname;
    }

    public String getNewest() {
        return newest;
    }

    public void setNewest(String newest) {
        this.newest = newest;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getRefined() {
        return refined;
    }

    public void setRefined(int refined) {
        this.refined = refined;
    }

    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public int getSubscriptionNum() {
        return subscriptionNum;
    }

    public void setSubscriptionNum(int subscriptionNum) {
        this.subscriptionNum = subscriptionNum;
    }

    public int getShowRevenue() {
        return showRevenue;
    }

    public void setShowRevenue(int showRevenue) {
        this.showRevenue = showRevenue;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getEpisodePrice() {
        return episodePrice;
    }

    public void setEpisodePrice(int episodePrice) {
        this.episodePrice = episodePrice;
    }

    public String getSawEpisode() {
        return sawEpisode;
    }

    public void setSawEpisode(String sawEpisode) {
        this.sawEpisode = sawEpisode;
    }

    public int getSawEpisodeId() {
        return sawEpisodeId;
    }

    public void setSawEpisodeId(int sawEpisodeId) {
        this.sawEpisodeId = sawEpisodeId;
    }

    public int getRewardable() {
        return rewardable;
    }

    public void setRewardable(int rewardable) {
        this.rewardable = rewardable;
    }

    public String getUpdatePeriod() {
        return updatePeriod;
    }

    public void setUpdatePeriod(String updatePeriod) {
        this.updatePeriod = updatePeriod;
    }

    /**
     * Returns the raw int; isNeedPay at the end of the class gives the boolean reading.
     */
    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        // The raw cover is written, not getCover's result, so an unparcelled copy still applies
        // the transform exactly once on read.
        parcel.writeString(this.cover);
        parcel.writeString(this.abstractStr);
        parcel.writeInt(this.integrity);
        parcel.writeInt(this.age);
        parcel.writeInt(this.origin);
        parcel.writeString(this.author);
        parcel.writeInt(this.birthday);
        parcel.writeInt(this.ip);
        parcel.writeString(this.ipname);
        parcel.writeString(this.newest);
        parcel.writeInt(this.organizationId);
        parcel.writeInt(this.userId);
        parcel.writeString(this.username);
        parcel.writeInt(this.checked);
        // Order matches the constructor: createTime then lastUpdateTime, both as longs.
        parcel.writeLong(this.createTime);
        parcel.writeLong(this.lastUpdateTime);
        parcel.writeInt(this.viewCount);
        parcel.writeInt(this.catalog);
        parcel.writeInt(this.payType);
        parcel.writeInt(this.push);
        parcel.writeInt(this.refined);
        parcel.writeInt(this.ipId);
        parcel.writeInt(this.subscriptionNum);
        parcel.writeInt(this.showRevenue);
        parcel.writeString(this.typeName);
        parcel.writeInt(this.price);
        parcel.writeInt(this.episodePrice);
        parcel.writeString(this.sawEpisode);
        parcel.writeInt(this.sawEpisodeId);
        parcel.writeInt(this.rewardable);
        parcel.writeString(this.updatePeriod);
        parcel.writeInt(this.needPay);
        // like is the last value in the parcel; a new field appended after it must also be read
        // last in the constructor.
        parcel.writeInt(this.like);
    }

    /**
     * True only when needPay is exactly 1; 0, 2 or a negative value all give false. Because
     * needPay is parcelled, the result survives a round trip.
     */
    public boolean isNeedPay() {
        return needPay == 1;
    }
}
