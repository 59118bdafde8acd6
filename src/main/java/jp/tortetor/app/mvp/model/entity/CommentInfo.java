/*
 * Models one comment, parsed by Gson from the server's JSON and passed between Android components
 * as a Parcelable. Replies nest as a list of the same type, so both parsing and parceling recurse
 * into subcomments. writeToParcel and the Parcel constructor are a pair that must write and read
 * the same fields in the same order. Accessors are plain, except getIcon, which rewrites the
 * stored icon through GlideUrls.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.util.GlideUrls;

public class CommentInfo implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("comment_id")
    private int commentId;
    @SerializedName("comment_content")
    private String commentContent;
    @SerializedName("c_type")
    private int ctype;
    @SerializedName("element_id")
    private int elementId;
    @SerializedName("userid")
    private int userId;
    @SerializedName("username")
    private String userName;
    @SerializedName("sub_comment_num")
    private int subCommentNum;
    @SerializedName("like_num")
    private int likeNum;
    private int floor;
    private String icon;
    private int checked;
    private int liked;
    private int authenticated;//是否是认证用户
    private long ctime;

    /**
     * Nested replies; Gson leaves the list null when the JSON has none, and a null list survives
     * parceling as null.
     */
    private List<CommentInfo> subcomments;
    //推荐评论标志
    private boolean isRecommend;
    //是否是推荐评论的最后一条
    private boolean isLastRecommend;
    private boolean hasMoreRecommend;

    public CommentInfo() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the CommentInfo(Parcel) constructor reads back
     * position by position. Adding, removing or reordering a field here without the same change
     * there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.commentContent);
        dest.writeInt(this.ctype);
        dest.writeInt(this.elementId);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.subCommentNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.floor);
        dest.writeString(this.icon);
        dest.writeInt(this.checked);
        dest.writeInt(this.liked);
        dest.writeInt(this.authenticated);
        dest.writeLong(this.ctime);
        // Each reply is written through its own writeToParcel, so the reply tree is serialized
        // recursively; a null list is written as a marker that reads back as null.
        dest.writeTypedList(this.subcomments);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLastRecommend ? (byte) 1 : (byte) 0);
        // commentId is written after the recommendation bytes rather than next to id, and the
        // constructor reads it at that same position.
        dest.writeInt(this.commentId);
        dest.writeByte(this.hasMoreRecommend ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the writeToParcel order; CREATOR calls it when Android rebuilds the object
     * from a parcel.
     */
    public CommentInfo(Parcel in) {
        this.id = in.readInt();
        this.commentContent = in.readString();
        this.ctype = in.readInt();
        this.elementId = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.subCommentNum = in.readInt();
        this.likeNum = in.readInt();
        this.floor = in.readInt();
        this.icon = in.readString();
        this.checked = in.readInt();
        this.liked = in.readInt();
        this.authenticated = in.readInt();
        this.ctime = in.readLong();
        // Rebuilds each element through CREATOR, recursing into nested replies, and returns null
        // if a null list was written.
        this.subcomments = in.createTypedArrayList(CommentInfo.CREATOR);
        this.isRecommend = in.readByte() != 0;
        this.isLastRecommend = in.readByte() != 0;
        this.commentId = in.readInt();
        this.hasMoreRecommend = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract: Android finds this static field by name to unparcel
     * CommentInfo, and newArray makes typed arrays of the requested size.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };

    public int getAuthenticated() {
        return authenticated;
    }

    public int getChecked() {
        return checked;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public long getCtime() {
        return ctime;
    }

    public int getCtype() {
        return ctype;
    }

    public int getElementId() {
        return elementId;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Returns the stored icon passed through GlideUrls.withAvatarStyle, not the raw value given to
     * setIcon. The parcel carries the raw field, so the style is applied only when read and is
     * never stored.
     */
    public String getIcon() {
        return GlideUrls.withAvatarStyle(icon);
    }

    public int getId() {
        return id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLiked() {
        return liked;
    }

    public int getSubCommentNum() {
        return subCommentNum;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list show up in
     * this comment.
     */
    public List<CommentInfo> getSubcomments() {
        return subcomments;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLastRecommend() {
        return isLastRecommend;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isHasMoreRecommend() {
        return hasMoreRecommend;
    }

    public void setAuthenticated(int authenticated) {
        this.authenticated = authenticated;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastRecommend(boolean lastRecommend) {
        isLastRecommend = lastRecommend;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setHasMoreRecommend(boolean hasMoreRecommend) {
        this.hasMoreRecommend = hasMoreRecommend;
    }

    public void setSubCommentNum(int subCommentNum) {
        this.subCommentNum = subCommentNum;
    }

    public void setSubcomments(List<CommentInfo> subcomments) {
        this.subcomments = subcomments;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
