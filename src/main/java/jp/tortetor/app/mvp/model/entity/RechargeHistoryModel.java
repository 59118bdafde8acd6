/*
 * A TransactionRecord subtype for one recharge entry, holding an id, price, tid, count, creation
 * time, user id and status. It becomes Parcelable by extending the parent's parcel format. The
 * parent writes and reads its part first, then this class appends its seven fields, so the Parcel
 * holds the parent data followed by uid, tid, ctime, price, num, status and id.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RechargeHistoryModel extends TransactionRecord {

    private String id;
    private String price;
    private String tid;
    private int num;
    private long ctime;
    private long uid;
    private int status;

    public RechargeHistoryModel() {
    }

    public long getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public long getUid() {
        return uid;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must stay first to match super(in) in the Parcel constructor; moving
        // either call shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.uid);
        dest.writeString(this.tid);
        dest.writeLong(this.ctime);
        dest.writeString(this.price);
        dest.writeInt(this.num);
        dest.writeInt(this.status);
        dest.writeString(this.id);
    }

    public RechargeHistoryModel(Parcel in) {
        // The parent's fields are read before these. Each read must match the writer's type, for
        // example the writeLong for uid is read back with readLong.
        super(in);
        this.uid = in.readLong();
        this.tid = in.readString();
        this.ctime = in.readLong();
        this.price = in.readString();
        this.num = in.readInt();
        this.status = in.readInt();
        this.id = in.readString();
    }

    /**
     * This class's own CREATOR builds a RechargeHistoryModel through the Parcel constructor above.
     */
    public static final Parcelable.Creator<RechargeHistoryModel> CREATOR = new Parcelable.Creator<RechargeHistoryModel>() {
        public RechargeHistoryModel createFromParcel(Parcel source) {
            return new RechargeHistoryModel(source);
        }

        public RechargeHistoryModel[] newArray(int size) {
            return new RechargeHistoryModel[size];
        }
    };
}
