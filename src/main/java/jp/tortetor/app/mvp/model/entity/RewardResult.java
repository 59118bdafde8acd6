/*
 * Gson target for the reply to a reward action: a message string and a transaction_id read into a
 * long, so ids beyond the int range still fit.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class RewardResult {

    private String message;

    @SerializedName("transaction_id")
    private long transactionId;

    public String getMessage() {
        return message;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
