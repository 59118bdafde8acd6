/*
 * Groups EpisodeInfo entries into three lists taken from the episode, music and ft JSON keys, and
 * makes the group Parcelable. The Parcel constructor and writeToParcel must handle the lists in
 * the same order: episode, music, ft.
 */
package jp.tortetor.app.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DramaEpisode implements Parcelable {
    private List<EpisodeInfo> episode;
    private List<EpisodeInfo> music;
    private List<EpisodeInfo> ft;

    /**
     * Each list is rebuilt through EpisodeInfo.CREATOR; a list written as null comes back null,
     * not empty, so callers of the getters must handle null.
     */
    public DramaEpisode(Parcel in) {
        this.episode = in.createTypedArrayList(EpisodeInfo.CREATOR);
        this.music = in.createTypedArrayList(EpisodeInfo.CREATOR);
        this.ft = in.createTypedArrayList(EpisodeInfo.CREATOR);
    }

    public static final Creator<DramaEpisode> CREATOR = new Creator<DramaEpisode>() {
        @Override
        public DramaEpisode createFromParcel(Parcel in) {
            return new DramaEpisode(in);
        }

        @Override
        public DramaEpisode[] newArray(int size) {
            return new DramaEpisode[size];
        }
    };

    public List<EpisodeInfo> getEpisode() {
        return episode;
    }

    public void setEpisode(List<EpisodeInfo> episode) {
        this.episode = episode;
    }

    public List<EpisodeInfo> getMusic() {
        return music;
    }

    public void setMusic(List<EpisodeInfo> music) {
        this.music = music;
    }

    public List<EpisodeInfo> getFt() {
        return ft;
    }

    public void setFt(List<EpisodeInfo> ft) {
        this.ft = ft;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList hands each element to EpisodeInfo.writeToParcel.
        parcel.writeTypedList(this.episode);
        parcel.writeTypedList(this.music);
        parcel.writeTypedList(this.ft);
    }
}
