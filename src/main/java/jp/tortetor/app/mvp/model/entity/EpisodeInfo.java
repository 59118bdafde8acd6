/*
 * Holds one entry of a drama as Gson parses it from JSON, passes between Android components as a
 * Parcelable, and converts itself into a SoundInfo. The Parcel constructor reads 22 fields in the
 * exact order writeToParcel writes them. dramaName is not among them, so it is only filled from
 * JSON or by setDramaName. convertToSoundInfo combines dramaName and name into a playlist name, so
 * it depends on dramaName having been set.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EpisodeInfo implements Parcelable {
    private int id;
    private String name;
    @SerializedName("drama_id")
    private int dramaId;
    @SerializedName("sound_id")
    private int soundId;
    private long date;
    private int order;
    private int type;
    /**
     * pay_type is read into peyType; the field and its accessors keep that spelling, and Gson
     * matches the JSON key, not the field name.
     */
    @SerializedName("pay_type")
    private int peyType;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("modified_time")
    private long modifiedTime;
    /**
     * The field eId maps to the key eid; changing the annotation, not the field name, is what
     * changes the JSON key.
     */
    @SerializedName("eid")
    private int eId;
    private String duration;
    private String soundstr;
    @SerializedName("user_id")
    private int userId;
    /**
     * user_name lands in userNema, whose getter and setter use the same spelling.
     */
    @SerializedName("user_name")
    private String userNema;
    private String intro;
    private int download;
    /**
     * checked is a String here, while DramaInfo keeps its checked as an int, so the two cannot be
     * compared directly.
     */
    private String checked;
    @SerializedName("need_pay")
    private int needPay;
    @SerializedName("front_cover")
    private String frontCover;
    private int price;
    private int status;
    /**
     * Has no annotation, so Gson's default naming looks for a dramaName key. It is neither written
     * to nor read from a Parcel, so an unparcelled copy has it null.
     */
    private String dramaName;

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

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPeyType() {
        return peyType;
    }

    public void setPeyType(int peyType) {
        this.peyType = peyType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int geteId() {
        return eId;
    }

    public void seteId(int eId) {
        this.eId = eId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSoundstr() {
        return soundstr;
    }

    public void setSoundstr(String soundstr) {
        this.soundstr = soundstr;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNema() {
        return userNema;
    }

    public void setUserNema(String userNema) {
        this.userNema = userNema;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    /**
     * The 22 reads pair one for one with writeToParcel; date, createTime and modifiedTime are
     * longs and must stay readLong/writeLong pairs.
     */
    public EpisodeInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.dramaId = in.readInt();
        this.soundId = in.readInt();
        this.date = in.readLong();
        this.order = in.readInt();
        this.type = in.readInt();
        this.peyType = in.readInt();
        this.createTime = in.readLong();
        this.modifiedTime = in.readLong();
        this.eId = in.readInt();
        this.duration = in.readString();
        this.soundstr = in.readString();
        this.userId = in.readInt();
        this.userNema = in.readString();
        this.intro = in.readString();
        this.download = in.readInt();
        this.checked = in.readString();
        this.needPay = in.readInt();
        this.frontCover = in.readString();
        this.price = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Leaves ints and longs at 0 and strings null; Gson uses it when building from JSON.
     */
    public EpisodeInfo() {
    }

    public static final Creator<EpisodeInfo> CREATOR = new Creator<EpisodeInfo>() {
        @Override
        public EpisodeInfo createFromParcel(Parcel in) {
            return new EpisodeInfo(in);
        }

        @Override
        public EpisodeInfo[] newArray(int size) {
            return new EpisodeInfo[size];
        }
    };

    /**
     * Builds a new SoundInfo whose id is this entry's soundId, not its id, and copies soundstr and
     * frontCover; other SoundInfo fields keep whatever its no-arg constructor leaves.
     */
    public SoundInfo convertToSoundInfo() {
        SoundInfo soundInfo = new SoundInfo();
        soundInfo.setId(this.soundId);
        soundInfo.setSoundstr(this.soundstr);
        // Example: dramaName "Alpha" and name "Part 1" give "『Alpha』 Part 1"; a null dramaName, as
        // after unparcelling, formats as "『null』 Part 1".
        soundInfo.setPlaylistName(String.format("『%s』 %s", dramaName, name));
        soundInfo.setFrontCover(frontCover);
        return soundInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeInt(this.dramaId);
        parcel.writeInt(this.soundId);
        parcel.writeLong(this.date);
        parcel.writeInt(this.order);
        parcel.writeInt(this.type);
        parcel.writeInt(this.peyType);
        parcel.writeLong(this.createTime);
        parcel.writeLong(this.modifiedTime);
        parcel.writeInt(this.eId);
        parcel.writeString(this.duration);
        parcel.writeString(this.soundstr);
        parcel.writeInt(this.userId);
        parcel.writeString(this.userNema);
        parcel.writeString(this.intro);
        parcel.writeInt(this.download);
        // checked is written as a string to match in.readString in the constructor.
        parcel.writeString(this.checked);
        parcel.writeInt(this.needPay);
        parcel.writeString(this.frontCover);
        parcel.writeInt(this.price);
        // status is the last slot and dramaName is not written after it, so a new field appended
        // here must also be read last.
        parcel.writeInt(this.status);
    }
}
