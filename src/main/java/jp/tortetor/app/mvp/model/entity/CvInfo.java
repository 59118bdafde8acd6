/*
 * Holds a voice actor's name, icon and group, and has no setters. The fields are rebuilt from a
 * Parcel in the same order that writeToParcel writes them, so the two methods must stay in step.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The voice actor behind a DramaCv. Parcelable because DramaCv writes it with writeParcelable.
 */
public class CvInfo implements Parcelable {
    private String name;
    private String icon;
    private String group;

    public CvInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: name, icon, group.
     */
    public CvInfo(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.group = in.readString();
    }

    /**
     * Lets the Parcel read methods rebuild a CvInfo; newArray only sizes an array that still holds
     * nulls.
     */
    public static final Creator<CvInfo> CREATOR = new Creator<CvInfo>() {
        @Override
        public CvInfo createFromParcel(Parcel in) {
            return new CvInfo(in);
        }

        @Override
        public CvInfo[] newArray(int size) {
            return new CvInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // If this order changes and the constructor's does not, name, icon and group are read back
        // into one another's fields.
        parcel.writeString(this.name);
        parcel.writeString(this.icon);
        parcel.writeString(this.group);
    }
}
