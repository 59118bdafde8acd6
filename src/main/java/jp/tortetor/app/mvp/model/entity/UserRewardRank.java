package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pairs a list of reward entries with the current user's own reward status, the latter read from
 * the user_status key. Both stay null when their keys are absent.
 */
public class UserRewardRank {

    private List<UserRewardInfo> data;
    @SerializedName("user_status")
    private UserRewardState userStatus;

    public List<UserRewardInfo> getData() {
        return data;
    }

    public UserRewardState getUserStatus() {
        return userStatus;
    }

    public void setData(List<UserRewardInfo> data) {
        this.data = data;
    }

    public void setUserStatus(UserRewardState userStatus) {
        this.userStatus = userStatus;
    }
}
