/*
 * Holds one rewarding user's name, message, coins and avatar. The user can be rebuilt from a
 * Parcel whose fields are read in the order writeToParcel writes them.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rewarding user with the coins given and the last message. Parcelable because RewardInfo
 * writes its list with writeList.
 */
public class UserRewardInfo implements Parcelable {
    private String username;
    private String message;
    /**
     * The only int field, so it is the one field that is not written as a string.
     */
    private int coin;
    private String avatar;

    public UserRewardInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: username, message, coin, avatar.
     */
    public UserRewardInfo(Parcel in) {
        this.username = in.readString();
        this.message = in.readString();
        // coin sits between strings, so reading it with readString would shift avatar and leave
        // the parcel misaligned.
        this.coin = in.readInt();
        this.avatar = in.readString();
    }

    /**
     * writeList and readList need this to rebuild entries; newArray returns an array of nulls of
     * the given size.
     */
    public static final Creator<UserRewardInfo> CREATOR = new Creator<UserRewardInfo>() {
        @Override
        public UserRewardInfo createFromParcel(Parcel in) {
            return new UserRewardInfo(in);
        }

        @Override
        public UserRewardInfo[] newArray(int size) {
            return new UserRewardInfo[size];
        }
    };

    public String getUsername() {
        return username;
    }

    public String getMessage() {
        return message;
    }

    public int getCoin() {
        return coin;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Mirrors the constructor's read order. Changing one side without the other swaps message
        // and avatar, for example, or misreads coin.
        parcel.writeString(this.username);
        parcel.writeString(this.message);
        parcel.writeInt(this.coin);
        parcel.writeString(this.avatar);
    }
}
