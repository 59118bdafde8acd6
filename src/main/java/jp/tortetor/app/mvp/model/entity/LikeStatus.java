/*
 * Gson target for the result of a like action: like_status maps to the boolean likeStatus, which
 * is read through isLikeStatus, and msg holds a message string.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class LikeStatus {

    @SerializedName("like_status")
    private boolean likeStatus;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
