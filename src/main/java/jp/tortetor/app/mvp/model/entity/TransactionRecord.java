/*
 * Holds five text fields describing one transaction, with time and price kept as strings too. It
 * can pass between Android components as a Parcelable or be Java-serialized. writeToParcel and the
 * Parcel constructor form one round trip: the fields are written and read back in the same fixed
 * order of code, time, price, status and name.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TransactionRecord implements Serializable, Parcelable {

    /**
     * Android looks up this static field named CREATOR to rebuild instances; it delegates to the
     * Parcel constructor and allocates arrays of the requested size.
     */
    public static final Parcelable.Creator<TransactionRecord> CREATOR = new Parcelable.Creator<TransactionRecord>() {
        @Override
        public TransactionRecord createFromParcel(Parcel in) {
            return new TransactionRecord(in);
        }

        @Override
        public TransactionRecord[] newArray(int size) {
            return new TransactionRecord[size];
        }
    };
    private String transactionCode;
    private String transactionTime;
    private String transactionPrice;
    private String transactionStatus;
    private String transactionName;

    public TransactionRecord() {
    }

    /**
     * Returns 0 because the record carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must mirror the reads in the Parcel constructor. Swapping two lines
     * would, for example, put the time into the price field on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionCode);
        dest.writeString(transactionTime);
        dest.writeString(transactionPrice);
        dest.writeString(transactionStatus);
        dest.writeString(transactionName);
    }

    public TransactionRecord(Parcel in) {
        this.transactionCode = in.readString();
        this.transactionTime = in.readString();
        this.transactionPrice = in.readString();
        this.transactionStatus = in.readString();
        this.transactionName = in.readString();
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }
}
