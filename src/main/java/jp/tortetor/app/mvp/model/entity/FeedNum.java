/*
 * Gson target for two counts: the JSON key feed_num fills the field named drama, which is read
 * through getDrama, and subscribed_num fills subscribedNum.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class FeedNum {
    @SerializedName("feed_num")
    private int drama;
    @SerializedName("subscribed_num")
    private int subscribedNum;

    public int getDrama() {
        return drama;
    }

    public int getSubscribedNum() {
        return subscribedNum;
    }

    public void setDrama(int drama) {
        this.drama = drama;
    }

    public void setSubscribedNum(int subscribedNum) {
        this.subscribedNum = subscribedNum;
    }
}
