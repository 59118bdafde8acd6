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
     * A sent danmaku arrives as a player LayoutItem, while episodes arrive as EpisodesDetail.
     */
    void showSentDanmaku(LayoutItem danmaku);
    void showCommentLike(LikeStatus likeStatus, TextView textView);
    void showSoundEpisode(EpisodesDetail episodesDetail);
    void reloadComments();
    void showSubscribeState(int subscribed);
    /**
     * Gives the view the danmaku feed as an InputStream rather than a URL.
     */
    void loadDanmaku(InputStream inputStream);}
