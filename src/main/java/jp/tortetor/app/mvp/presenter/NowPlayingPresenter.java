/*
 * Serves the playback screen. It loads a sound's comments page by page into commentAdapter and
 * builds the one-line info text, with play count, like count, author and publish date, plus two
 * icon spans. Each page puts recommended comments first, flagged so the last one and its has-more
 * state can be told apart, then the ordinary comments. A null offset means a first page that
 * replaces the adapter data; any other offset appends and notifies only the inserted range. The
 * author comes from the music service connection's current metadata, and only when its media id
 * matches the given sound id.
 */
package jp.tortetor.app.mvp.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;
import android.text.SpannableString;
import android.text.TextUtils;

import com.jess.arms.mvp.BasePresenter;

import app.mvp.contract.SoundModel;
import app.mvp.contract.SoundView;
import app.ui.recycler.CommentAdapter;

import app.util.DateFormats;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.model.entity.Comments;
import jp.tortetor.app.mvp.model.entity.HttpResult;
import jp.tortetor.app.mvp.model.entity.RecommendComments;
import jp.tortetor.app.mvp.model.entity.SoundComment;
import jp.tortetor.music.common.MusicServiceConnection;
import jp.tortetor.music.media.MusicService;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import shape.ShapeUtils;

import span.IconSpan;

import rx.RxTransformers;

public class NowPlayingPresenter extends BasePresenter<SoundModel, SoundView> {
    /**
     * Passed to each comment request's subscriber; onDestroy nulls it.
     */
    public RxErrorHandler mErrorHandler;

    /**
     * Must be assigned before a comment response arrives, since it is used without a null check.
     */
    public CommentAdapter commentAdapter;

    public NowPlayingPresenter(SoundModel soundModel, SoundView soundView) {
        super(soundModel, soundView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
    }

    /**
     * offset is final because the anonymous subscriber reads it; null selects the replace path, a
     * value the append path.
     */
    public final void loadSoundComments(int soundId, final Integer offset, int limit) {
        mModel.fetchComments(soundId, offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.bindLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public final void onNext(Object obj) {
                        // A null info is ignored entirely: the view is not updated and the
                        // load-more state is left as it was.
                        SoundComment soundComment = (SoundComment) ((HttpResult) obj).getInfo();
                        if (soundComment != null) {
                            ArrayList<CommentInfo> fullList = new ArrayList<>();

                            RecommendComments recommends = soundComment.getRecommends();
                            Comments comments = soundComment.getComments();

                            if (recommends != null) {
                                List<CommentInfo> recommendList = recommends.getData();
                                if (recommendList != null && recommendList.size() > 0) {
                                    int recommendSize = recommendList.size();
                                    // Every recommended item is flagged; only the last also
                                    // carries hasMore, e.g. with 3 recommends, index 2 is marked
                                    // as the last one.
                                    for (int i = 0; i < recommendSize; i++) {
                                        CommentInfo item = recommendList.get(i);
                                        item.setRecommend(true);
                                        if (i == recommendSize - 1) {
                                            item.setLastRecommend(true);
                                            item.setHasMoreRecommend(recommends.isHasMore());
                                        }
                                        fullList.add(item);
                                    }
                                }
                            }
                            if (comments != null) {
                                List<CommentInfo> commentList = comments.getData();
                                if (commentList != null && commentList.size() > 0) {
                                    // Ordinary comments follow the recommends in the combined
                                    // list.
                                    fullList.addAll(commentList);
                                }
                            }
                            // The view gets the whole SoundComment before the adapter is touched,
                            // even when both lists are empty.
                            mRootView.showSoundComment(soundComment);

                            // An empty combined list turns off load-more; an empty first page
                            // (another sound's) also empties the list.
                            if (fullList.size() <= 0) {
                                if (offset == null) commentAdapter.setNewData(fullList);
                                commentAdapter.setLoadMoreEnabled(false);
                                return;
                            }
                            if (offset == null) {
                                commentAdapter.setNewData(fullList);
                            } else {
                                // 追加したコメントの範囲だけを通知する
                                commentAdapter.data.addAll(fullList);
                                // start is the first new index in the data; e.g. 20 existing plus
                                // 10 new gives size 30 and start 20, and the header count shifts
                                // this to an adapter position.
                                int start = commentAdapter.data.size() - fullList.size();
                                int position = commentAdapter.getHeaderLayoutCount() + start;
                                commentAdapter.notifyItemRangeInserted(position, fullList.size());
                                List<CommentInfo> currentData = commentAdapter.data;
                                // If the appended items now make up all of the data, because the
                                // list was empty before, a full refresh is sent as well.
                                if ((currentData != null ? currentData.size() : 0) == fullList.size()) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                                // Marks the current load-more as finished; the replace path does
                                // not call this.
                                commentAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * 作成者、発布日などの情報を設定します
     *
     * @param playCount 再生数
     * @param loveCount ライク数
     * @param updatedAt 更新日
     * @param name      名前
     */
    public final SpannableString buildInfoText(
            long playCount, long loveCount, long updatedAt, String name) {

        Context context = mRootView.getContext();
        // 4dp converted to pixels for this context; it goes to both IconSpans and is doubled as
        // the like icon's second argument.
        int textLine = AutoSizeUtils.dp2px(context, 4.0f);
        // One placeholder string stands in for every missing value: a count of 0 or less, an empty
        // or null name, or a non-positive timestamp.
        String countDefault = context.getString(R.string.jp_sound_episode_not_found);
        String playCountValue = playCount <= 0 ? countDefault : String.valueOf(playCount);
        String loveCountValue = loveCount <= 0 ? countDefault : String.valueOf(loveCount);
        String authorName = context.getString(R.string.jp_sound_author,
                TextUtils.isEmpty(name) ? countDefault : name);

        // updatedAt is taken as seconds and scaled to milliseconds for Date.
        String publishValue = updatedAt > 0 ?
                DateFormats.getFormat("yyyy.MM.dd").format(new Date(updatedAt * 1000L))
                : countDefault;
        String publishTime = context.getString(R.string.jp_publish, publishValue);
        // Each "[icon]" is 6 characters and is later covered by an icon span; four spaces separate
        // the author and publish parts.
        String text = (
                new StringBuilder().append("[icon]").append(playCountValue).append("[icon]")
                        .append(loveCountValue).append("    ").append(authorName).append("    ").append(publishTime)).toString();
        SpannableString displayText = new SpannableString(text);
        Drawable playIcon = ShapeUtils.getDrawable(context, R.drawable.jp_icon_stat_play);
        Drawable loveIcon = ShapeUtils.getDrawable(context, R.drawable.jp_icon_stat_like);

        if (playIcon != null) {
            // The play icon covers characters 0 to 6, the first "[icon]".
            displayText.setSpan(new IconSpan(playIcon, 0, textLine), 0, 6, 33);
        }
        if (loveIcon != null) {
            IconSpan iconSpan = new IconSpan(loveIcon, textLine * 2, textLine);
            // The second "[icon]" starts right after the play count; e.g. a count of "125" gives
            // start 9 and a span from 9 to 15.
            int start = 6 + playCountValue.length();
            displayText.setSpan(iconSpan, start, start + 6, 33);
        }
        return displayText;
    }

    public final void loadComments(int soundId, Integer offset, int limit) {
        loadSoundComments(soundId, offset, limit);
    }

    /**
     * Same request as loadComments: it goes through fetchComments and fills commentAdapter.
     */
    public final void loadDanmaku(int soundId, Integer offset, int limit) {
        loadSoundComments(soundId, offset, limit);
    }

    /**
     * formatProgress and formatInfo differ only in name: each looks up the session author and
     * builds the same info text.
     */
    public final SpannableString formatProgress(long playCount, long loveCount, long updatedAt, String soundId) {
        return buildInfoText(playCount, loveCount, updatedAt, authorOf(soundId));
    }

    public final SpannableString formatInfo(long playCount, long loveCount, long updatedAt, String soundId) {
        return buildInfoText(playCount, loveCount, updatedAt, authorOf(soundId));
    }

    /** The author (the session's artist) of the sound, while it is the session's sound; else null. */
    private String authorOf(String soundId) {
        Context context = mRootView.getContext().getApplicationContext();
        MediaMetadataCompat metadata = MusicServiceConnection.getInstance(context, new ComponentName(context, MusicService.class)).metadata.getValue();
        // soundId must be non-null because equals is called on it. Missing metadata or a different
        // media id yields null, which buildInfoText shows as the placeholder.
        return metadata != null && soundId.equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
                ? metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) : null;
    }
}
