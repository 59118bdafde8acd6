/*
 * Holds unread-notice counters from JSON, with two snake_case keys mapped through @SerializedName
 * and the rest matched by field name. It passes them between Android components as a Parcelable.
 * All twelve fields are ints, including the two named as last times. writeToParcel writes the
 * fields in one fixed sequence that differs from declaration order, and the Parcel constructor
 * reads them back in that same sequence.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UnreadNoticeInfo implements Parcelable {
    @SerializedName("at_me")
    private int atMe;
    private int comment;
    private int feed;
    private int feedback;
    @SerializedName("feedback_last_time")
    private int feedbackLastTime;
    private int like;
    @SerializedName("live_last_time")
    private int liveLastTime;
    private int msg;
    private int remind;
    private int special;
    private int sys;
    /**
     * total is a field in its own right, read from JSON and from the parcel. Nothing here sums the
     * other counts into it, so it can differ from their sum.
     */
    private int total;

    public UnreadNoticeInfo() {
    }

    /**
     * Reads twelve ints in the order comment, atMe, like, sys, feed, msg, special, liveLastTime,
     * remind, feedback, feedbackLastTime, total, which matches writeToParcel exactly. Any field
     * added to the class must go at the same position in both methods.
     */
    public UnreadNoticeInfo(Parcel in) {
        comment = in.readInt();
        atMe = in.readInt();
        like = in.readInt();
        sys = in.readInt();
        feed = in.readInt();
        msg = in.readInt();
        special = in.readInt();
        liveLastTime = in.readInt();
        remind = in.readInt();
        feedback = in.readInt();
        feedbackLastTime = in.readInt();
        total = in.readInt();
    }

    public static final Creator<UnreadNoticeInfo> CREATOR = new Creator<UnreadNoticeInfo>() {
        @Override
        public UnreadNoticeInfo createFromParcel(Parcel in) {
            return new UnreadNoticeInfo(in);
        }

        @Override
        public UnreadNoticeInfo[] newArray(int size) {
            return new UnreadNoticeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAtMe() {
        return atMe;
    }

    public int getComment() {
        return comment;
    }

    public int getFeed() {
        return feed;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getFeedbackLastTime() {
        return feedbackLastTime;
    }

    public int getLike() {
        return like;
    }

    public int getLiveLastTime() {
        return liveLastTime;
    }


    public int getMsg() {
        return msg;
    }

    public int getRemind() {
        return remind;
    }

    public int getSpecial() {
        return special;
    }

    public int getSys() {
        return sys;
    }

    public int getTotal() {
        return total;
    }

    public void setAtMe(int atMe) {
        this.atMe = atMe;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setFeed(int feed) {
        this.feed = feed;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackLastTime(int feedbackLastTime) {
        this.feedbackLastTime = feedbackLastTime;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLiveLastTime(int liveLastTime) {
        this.liveLastTime = liveLastTime;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public void setSys(int sys) {
        this.sys = sys;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Writes the same twelve ints in the sequence the Parcel constructor expects. Declaration
     * order plays no part here; only agreement between the two methods matters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(comment);
        dest.writeInt(atMe);
        dest.writeInt(like);
        dest.writeInt(sys);
        dest.writeInt(feed);
        dest.writeInt(msg);
        dest.writeInt(special);
        dest.writeInt(liveLastTime);
        dest.writeInt(remind);
        dest.writeInt(feedback);
        dest.writeInt(feedbackLastTime);
        dest.writeInt(total);
    }
}
