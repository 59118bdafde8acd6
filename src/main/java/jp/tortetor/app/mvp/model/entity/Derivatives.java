package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of EpisodesDetail's derivatives list. Nothing reads its fields, so it carries none;
 * it is Parcelable because EpisodesDetail writes the list with writeTypedList.
 */
public class Derivatives implements Parcelable {

    public Derivatives() {
    }

    public Derivatives(Parcel in) {
    }

    public static final Creator<Derivatives> CREATOR = new Creator<Derivatives>() {
        @Override
        public Derivatives createFromParcel(Parcel in) {
            return new Derivatives(in);
        }

        @Override
        public Derivatives[] newArray(int size) {
            return new Derivatives[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
