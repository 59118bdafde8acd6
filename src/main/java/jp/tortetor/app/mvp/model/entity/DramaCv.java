/*
 * Carries one credit row for a drama: ids for the episode, the CV and the drama, an int main, a
 * character name and a nested CvInfo. Gson fills it from JSON, reading drama_id into dramaId and
 * matching the other keys by field name. Parcelable lets it travel between Android components. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, so any new
 * field goes in the same position in both.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DramaCv implements Parcelable {
    private int id;
    private int episodeId;
    private int cvId;
    private int main;
    @SerializedName("drama_id")
    private int dramaId;
    private String character;
    private CvInfo cvinfo;


    /**
     * Reads the five ints, then the string, then CvInfo; reordering these without the same change
     * in writeToParcel shifts every later value into the wrong field.
     */
    public DramaCv(Parcel in) {
        this.id = in.readInt();
        this.episodeId = in.readInt();
        this.cvId = in.readInt();
        this.main = in.readInt();
        this.dramaId = in.readInt();
        this.character = in.readString();
        // Uses CvInfo's class loader to rebuild the nested object; a null cvinfo written by
        // writeParcelable comes back as null.
        this.cvinfo = in.readParcelable(CvInfo.class.getClassLoader());
    }

    public DramaCv() {
    }

    public static final Creator<DramaCv> CREATOR = new Creator<DramaCv>() {
        @Override
        public DramaCv createFromParcel(Parcel in) {
            return new DramaCv(in);
        }

        @Override
        public DramaCv[] newArray(int size) {
            return new DramaCv[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public int getCvId() {
        return cvId;
    }

    public void setCvId(int cvId) {
        this.cvId = cvId;
    }

    public int getMain() {
        return main;
    }

    public void setMain(int main) {
        this.main = main;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public CvInfo getCvinfo() {
        return cvinfo;
    }

    public void setCvinfo(CvInfo cvinfo) {
        this.cvinfo = cvinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.episodeId);
        parcel.writeInt(this.cvId);
        parcel.writeInt(this.main);
        parcel.writeInt(this.dramaId);
        parcel.writeString(this.character);
        parcel.writeParcelable(this.cvinfo, i);
    }
}
