/*
 * Holds one consumption record parsed by Gson and turns it into TransactionRecord's display fields
 * through update(). Until update() runs, this class calls none of the inherited setters, so only
 * the raw fields here are filled. Parceling extends TransactionRecord's: the superclass part is
 * written and read first, then the fields here in a fixed order.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.DateFormats;

public class ConsumptionHistoryModel extends TransactionRecord {
    private String id;
    @SerializedName(value = "transaction_id")
    private String transactionId;
    private String detail;
    @SerializedName("c_time")
    private long ctime;
    @SerializedName("gift_id")
    private long giftId;
    private int coin;
    private int num;
    private int type;
    @SerializedName("status_msg")
    private String statusMsg;
    @SerializedName("live_noble_balance_cost")
    private int liveNobleCost;

    public ConsumptionHistoryModel() {
    }

    /**
     * Copies the raw fields into the inherited transaction fields and returns this, so the call
     * can be chained right after parsing.
     */
    public ConsumptionHistoryModel update(){
        // A ctime of 0, for example when the JSON has no c_time key, leaves the transaction time
        // unchanged instead of formatting a zero timestamp.
        if (ctime != 0){
            setTransactionTime(DateFormats.formatTime(ctime));
        }
        // The price is the coin count followed by the suffix 钻石: coin 120 gives "120钻石". If there
        // is no coin key, coin stays 0 and the text is "0钻石".
        setTransactionPrice(coin+"钻石");
        // detail, statusMsg and transactionId are passed through as they are, so a missing key
        // sets the matching inherited field to null.
        setTransactionName(detail);
        setTransactionStatus(statusMsg);
        setTransactionCode(transactionId);
        setLiveNobleCost(liveNobleCost);
        return this;
    }

    /**
     * The superclass part must come first because the Parcel constructor calls super(in) before
     * reading these fields; the order below must match that constructor's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.transactionId);
        dest.writeString(this.detail);
        dest.writeLong(this.ctime);
        dest.writeLong(this.giftId);
        dest.writeInt(this.coin);
        dest.writeInt(this.num);
        dest.writeInt(this.type);
        dest.writeString(this.statusMsg);
        dest.writeInt(this.liveNobleCost);
    }

    /**
     * Reads TransactionRecord's part through super(in), then the fields here in writeToParcel
     * order.
     */
    public ConsumptionHistoryModel(Parcel in) {
        super(in);
        this.id = in.readString();
        this.transactionId = in.readString();
        this.detail = in.readString();
        this.ctime = in.readLong();
        this.giftId = in.readLong();
        this.coin = in.readInt();
        this.num = in.readInt();
        this.type = in.readInt();
        this.statusMsg = in.readString();
        this.liveNobleCost = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creates this subclass, so a record unparceled through it gets back its raw fields as well as
     * the inherited ones.
     */
    public static final Parcelable.Creator<ConsumptionHistoryModel> CREATOR = new Parcelable.Creator<ConsumptionHistoryModel>() {
        @Override
        public ConsumptionHistoryModel createFromParcel(Parcel source) {
            return new ConsumptionHistoryModel(source);
        }

        @Override
        public ConsumptionHistoryModel[] newArray(int size) {
            return new ConsumptionHistoryModel[size];
        }
    };

    public int getCoin() {
        return coin;
    }

    public long getCtime() {
        return ctime;
    }

    public String getDetail() {
        return detail;
    }

    public long getGiftId() {
        return giftId;
    }

    public String getId() {
        return id;
    }

    public int getLiveNobleCost() {
        return liveNobleCost;
    }

    public int getNum() {
        return num;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getType() {
        return type;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiveNobleCost(int liveNobleCost) {
        this.liveNobleCost = liveNobleCost;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
