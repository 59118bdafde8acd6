/*
 * Holds the data for one episode view (drama, episode, cast list, seasons, derivatives, reward
 * data and a few int values), filled from JSON by Gson and passed between Android components as a
 * Parcelable. Only reward_info has an explicit JSON key; the other fields are matched by their own
 * names. writeToParcel and the Parcel constructor are a pair that must use the same field order
 * and the same Parcel calls, because a Parcel carries no field names.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpisodesDetail implements Parcelable {

    private List<DramaCv> cvs;
    private List<Derivatives> derivatives;
    private DramaInfo drama;
    private DramaEpisode episodes;
    private int rewardable;
    private List<DramaSeasonsModel> seasons;
    private int soundEpisodeId;
    private int soundEpisodeName;
    @SerializedName("reward_info")
    private RewardInfo rewardInfo;

    public EpisodesDetail() {
    }

    public List<DramaCv> getCvs() {
        return cvs;
    }

    public List<Derivatives> getDerivatives() {
        return derivatives;
    }

    public DramaInfo getDrama() {
        return drama;
    }

    public DramaEpisode getEpisodes() {
        return episodes;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public int getRewardable() {
        return rewardable;
    }

    public List<DramaSeasonsModel> getSeasons() {
        return seasons;
    }

    public int getSoundEpisodeId() {
        return soundEpisodeId;
    }

    public int getSoundEpisodeName() {
        return soundEpisodeName;
    }

    public void setCvs(List<DramaCv> cvs) {
        this.cvs = cvs;
    }

    public void setDerivatives(List<Derivatives> derivatives) {
        this.derivatives = derivatives;
    }

    public void setDrama(DramaInfo drama) {
        this.drama = drama;
    }

    public void setEpisodes(DramaEpisode episodes) {
        this.episodes = episodes;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setRewardable(int rewardable) {
        this.rewardable = rewardable;
    }

    public void setSeasons(List<DramaSeasonsModel> seasons) {
        this.seasons = seasons;
    }

    public void setSoundEpisodeId(int soundEpisodeId) {
        this.soundEpisodeId = soundEpisodeId;
    }

    public void setSoundEpisodeName(int soundEpisodeName) {
        this.soundEpisodeName = soundEpisodeName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of the Parcel constructor below: drama, episodes,
        // cvs, seasons, derivatives, the two sound ints, rewardInfo, rewardable. A new field must
        // be added at the same position in both methods, or every later read picks up the wrong
        // bytes.
        dest.writeParcelable(this.drama, flags);
        dest.writeParcelable(this.episodes, flags);
        // writeTypedList stores each element through its own writeToParcel, so the element types
        // must be Parcelable. They are read back through their CREATOR fields with
        // createTypedArrayList.
        dest.writeTypedList(this.cvs);
        dest.writeTypedList(this.seasons);
        dest.writeTypedList(this.derivatives);
        dest.writeInt(this.soundEpisodeId);
        dest.writeInt(this.soundEpisodeName);
        dest.writeParcelable(this.rewardInfo, flags);
        dest.writeInt(this.rewardable);
    }

    public EpisodesDetail(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so the framework can find
        // that class's CREATOR.
        this.drama = in.readParcelable(DramaInfo.class.getClassLoader());
        this.episodes = in.readParcelable(DramaEpisode.class.getClassLoader());
        this.cvs = in.createTypedArrayList(DramaCv.CREATOR);
        this.seasons = in.createTypedArrayList(DramaSeasonsModel.CREATOR);
        this.derivatives = in.createTypedArrayList(Derivatives.CREATOR);
        this.soundEpisodeId = in.readInt();
        this.soundEpisodeName = in.readInt();
        this.rewardInfo = in.readParcelable(RewardInfo.class.getClassLoader());
        this.rewardable = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild an EpisodesDetail from a Parcel;
     * createFromParcel only hands the Parcel to the constructor above.
     */
    public static final Parcelable.Creator<EpisodesDetail> CREATOR = new Parcelable.Creator<EpisodesDetail>() {
        public EpisodesDetail createFromParcel(Parcel source) {
            return new EpisodesDetail(source);
        }

        public EpisodesDetail[] newArray(int size) {
            return new EpisodesDetail[size];
        }
    };
}
