package app.mvp.contract;

import android.app.Activity;
import android.widget.TextView;

import com.jess.arms.mvp.IView;

import java.io.InputStream;

import app.player.LayoutItem;

import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.LikeStatus;
import jp.tortetor.app.mvp.model.entity.SoundComment;

public interface SoundView extends IView {
    void showSoundComment(SoundComment soundComment);
    Activity getContext();
    /**
     * Sound detail arrives as a player LayoutItem, while episodes arrive as EpisodesDetail.
     */
    void showSoundDetail(LayoutItem layoutItem);
    void showSoundLike(LikeStatus likeStatus, TextView textView);
    void showSoundEpisode(EpisodesDetail episodesDetail);
    void hideSoundLoading();
    void showSoundProgress(int progress);
    /**
     * Gives the view an InputStream to play from rather than a URL.
     */
    void playSoundStream(InputStream inputStream);}
