/*
 * Holds the reward figures for an item: a total reward count, a one-week count, a rank and a list
 * of UserRewardInfo entries. Gson fills it under the annotated keys, and it is passed between
 * components as a Parcelable. The parcel order is rewardNum, oneWeekRewardNum, rank and then the
 * user list, and the Parcel constructor reads in that same order.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RewardInfo implements Parcelable {


    @SerializedName("one_week_reward_num")
    private int oneWeekRewardNum;

    @SerializedName("rank")
    private int rank;

    @SerializedName("reward_num")
    private int rewardNum;

    @SerializedName("reward_users")
    private List<UserRewardInfo> rewardUsers;

    public RewardInfo() {
    }

    public int getOneWeekRewardNum() {
        return oneWeekRewardNum;
    }

    public int getRank() {
        return rank;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public List<UserRewardInfo> getRewardUsers() {
        return rewardUsers;
    }

    public void setOneWeekRewardNum(int oneWeekRewardNum) {
        this.oneWeekRewardNum = oneWeekRewardNum;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardUsers(List<UserRewardInfo> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rewardNum);
        dest.writeInt(this.oneWeekRewardNum);
        dest.writeInt(this.rank);
        // writeList stores elements through the Parcel's generic value writing rather than as a
        // typed list, so they are read back with readList and a class loader instead of a CREATOR.
        dest.writeList(this.rewardUsers);
    }

    public RewardInfo(Parcel in) {
        this.rewardNum = in.readInt();
        this.oneWeekRewardNum = in.readInt();
        this.rank = in.readInt();
        // readList adds into the list it is given, so a new ArrayList must exist before the call.
        this.rewardUsers = new ArrayList<UserRewardInfo>();
        in.readList(this.rewardUsers, UserRewardInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RewardInfo> CREATOR = new Parcelable.Creator<RewardInfo>() {
        public RewardInfo createFromParcel(Parcel source) {
            return new RewardInfo(source);
        }

        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };
}
