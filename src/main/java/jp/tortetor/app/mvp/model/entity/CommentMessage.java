/*
 * Models one comment message, parsed by Gson and passed between Android components as a
 * Parcelable. It carries ids and names for two users, a target element id, a read state and a
 * cover image, and may embed the full CommentInfo it refers to. writeToParcel and the Parcel
 * constructor must stay in step field by field. The nested comment is parceled through
 * CommentInfo's own pair, so a change to CommentInfo's layout changes this format too.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommentMessage implements Parcelable {

    private int id;
    /**
     * Several keys are renamed, among them c_user_id, eId and isread; eId keeps its capital I, so
     * the JSON must spell it exactly that way.
     */
    @SerializedName(value = "c_user_id")
    private int cUserId;
    @SerializedName("c_user_name")
    private String cUserName;
    private int aUserId;
    @SerializedName("a_user_name")
    private String aUserName;
    private int type;
    @SerializedName(value = "eId")
    private int eid;
    private String title;
    private int sub;
    @SerializedName(value = "comment_id")
    private int commentId;
    @SerializedName(value = "isread")
    private int isRead;
    @SerializedName("front_cover")
    private String frontCover;
    /**
     * Nested comment, parsed by Gson as a CommentInfo object; it stays null when the JSON has
     * none.
     */
    private CommentInfo comment;
    private String content;
    private String icon;
    private String username;
    private long time;

    public CommentMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the CommentMessage(Parcel) constructor reads them. Both must
     * change together, or every value after the change lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.cUserId);
        dest.writeString(this.cUserName);
        dest.writeInt(this.aUserId);
        dest.writeString(this.aUserName);
        dest.writeInt(this.type);
        dest.writeInt(this.eid);
        dest.writeString(this.title);
        dest.writeInt(this.sub);
        dest.writeInt(this.commentId);
        dest.writeInt(this.isRead);
        dest.writeString(this.frontCover);
        // Delegates to CommentInfo.writeToParcel; null is allowed and reads back as null.
        dest.writeParcelable(this.comment, flags);
        dest.writeString(this.content);
        dest.writeString(this.icon);
        dest.writeString(this.username);
        dest.writeLong(this.time);
    }

    /**
     * Mirrors writeToParcel position by position, reading each int, string, the nested comment and
     * the long in the same sequence.
     */
    public CommentMessage(Parcel in) {
        this.id = in.readInt();
        this.cUserId = in.readInt();
        this.cUserName = in.readString();
       this.aUserId = in.readInt();
        this.aUserName = in.readString();
        this.type = in.readInt();
        this.eid = in.readInt();
        this.title = in.readString();
        this.sub = in.readInt();
        this.commentId = in.readInt();
        this.isRead = in.readInt();
        this.frontCover = in.readString();
        // Uses CommentInfo's class loader so the nested Parcelable's class and its CREATOR can be
        // found while unparceling.
        this.comment = in.readParcelable(CommentInfo.class.getClassLoader());
        this.content = in.readString();
        this.icon = in.readString();
        this.username = in.readString();
        this.time = in.readLong();
    }

    /**
     * Static Parcelable hook that Android finds by name; createFromParcel delegates to the Parcel
     * constructor above.
     */
    public static final Parcelable.Creator<CommentMessage> CREATOR = new Parcelable.Creator<CommentMessage>() {
        @Override
        public CommentMessage createFromParcel(Parcel source) {
            return new CommentMessage(source);
        }

        @Override
        public CommentMessage[] newArray(int size) {
            return new CommentMessage[size];
        }
    };

    /**
     * Returns the embedded comment, or null when none was sent or parceled.
     */
    public CommentInfo getComment() {
        return comment;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getEid() {
        return eid;
    }

    public String getFrontCover() {
        return frontCover;
    }

    /**
     * Returns the icon as stored, unlike CommentInfo.getIcon, which restyles its icon through
     * GlideUrls.
     */
    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getSub() {
        return sub;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getcUserName() {
        return cUserName;
    }

    public int getcUserId() {
        return cUserId;
    }

    public String getaUserName() {
        return aUserName;
    }

    public int getaUserId() {
        return aUserId;
    }

    public void setcUserName(String cUserName) {
        this.cUserName = cUserName;
    }

    public void setcUserId(int cUserId) {
        this.cUserId = cUserId;
    }

    public void setaUserName(String aUserName) {
        this.aUserName = aUserName;
    }

    public void setaUserId(int aUserId) {
        this.aUserId = aUserId;
    }
}
