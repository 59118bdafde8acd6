/*
 * Describes one season of a drama: the season and season_name values, the drama id, saw_sound_id,
 * and the season's EpisodeInfo list under the sounds key. Gson fills it from JSON and Parcelable
 * carries it between components. The Parcel constructor reads in the order writeToParcel writes:
 * season, seasonName, dramaId, sawSoundId, sounds.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DramaSeasonsModel implements Parcelable {
    /**
     * The annotation repeats the field name, which pins the JSON key to season even if the field
     * is renamed.
     */
    @SerializedName("season")
    private String season;
    @SerializedName("season_name")
    private String seasonName;
    @SerializedName("drama_id")
    private int dramaId;
    @SerializedName("saw_sound_id")
    private int sawSoundId;
    /**
     * Has no annotation, so under Gson's default naming this list is read from the sounds key.
     */
    private List<EpisodeInfo> sounds;

    public DramaSeasonsModel(Parcel in) {
        this.season = in.readString();
        this.seasonName = in.readString();
        this.dramaId = in.readInt();
        this.sawSoundId = in.readInt();
        // The list comes last and is rebuilt through EpisodeInfo.CREATOR; a null list written by
        // writeTypedList comes back as null.
        this.sounds = in.createTypedArrayList(EpisodeInfo.CREATOR);
    }

    public DramaSeasonsModel() {
    }

    public static final Creator<DramaSeasonsModel> CREATOR = new Creator<DramaSeasonsModel>() {
        @Override
        public DramaSeasonsModel createFromParcel(Parcel in) {
            return new DramaSeasonsModel(in);
        }

        @Override
        public DramaSeasonsModel[] newArray(int size) {
            return new DramaSeasonsModel[size];
        }
    };

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public int getSawSoundId() {
        return sawSoundId;
    }

    public void setSawSoundId(int sawSoundId) {
        this.sawSoundId = sawSoundId;
    }

    public List<EpisodeInfo> getSounds() {
        return sounds;
    }

    public void setSounds(List<EpisodeInfo> sounds) {
        this.sounds = sounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.season);
        parcel.writeString(this.seasonName);
        parcel.writeInt(this.dramaId);
        parcel.writeInt(this.sawSoundId);
        parcel.writeTypedList(this.sounds);
    }
}
