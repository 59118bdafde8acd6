/*
 * Routes three observed streams into a NowPlayingFragment, chosen by kind: 0 takes playback state,
 * 1 takes playback position, and any other value takes metadata events. The branches coordinate
 * through flags on the fragment. Metadata resets the picture cursor, rebuilds the UI for a new
 * sound and marks the danmaku for resync. Position moves the seek bar, performs that resync once
 * and advances pictures. State switches the play icon, cover animation and danmaku between running
 * and paused. The state and position branches do nothing while the fragment's playerBinding is
 * null.
 */
package app.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;

import rx.RxTransformers;
import app.binding.PlayerControls;
import app.event.Event;
import logging.Logger2;
import app.media2.NowPlayingMetadata;
import app.mvp.contract.NowPlayingModel;
import app.mvp.subscriber.SoundDetailSubscriber;
import app.mvp.subscriber.DanmakuFeedSubscriber;
import app.ui.holder.NowPlayingViews;
import app.ui.holder.PlayerViews;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.widget.FrontCoverView;
import jp.tortetor.music.data.entity.MusicPic;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class NowPlayingObserver implements Observer<Object> {
    /**
     * Fixed at construction, so each instance handles exactly one of the three streams.
     */
    public final int kind;

    public final NowPlayingFragment fragment;

    public NowPlayingObserver(NowPlayingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Stays null when the picture list is empty, which resets currentPic to null on that path.
        MusicPic pic = null;
        switch (kind) {
            case 0: {
                NowPlayingFragment nowPlayingFragment = fragment;
                PlaybackStateCompat playbackState = (PlaybackStateCompat) o;
                PlayerViews playerViews = nowPlayingFragment.playerBinding;
                if (playerViews != null) {
                    // A null state or any state other than buffering, playing or paused falls
                    // through to the last branch, which behaves like paused.
                    Integer state = playbackState != null ? playbackState.getState() : null;
                    // Setting restartDanmakuOnPlay while buffering makes the next STATE_PLAYING
                    // take its first danmaku path.
                    if (state != null && state.intValue() == PlaybackStateCompat.STATE_BUFFERING) {
                        playerViews.danmaku.pause();
                        nowPlayingFragment.restartDanmakuOnPlay = true;
                    } else if (state != null && state.intValue() == PlaybackStateCompat.STATE_PLAYING) {
                        PlayerControls controls = nowPlayingFragment.playBinding;
                        if (controls != null) {
                            AppCompatImageButton playButton = (AppCompatImageButton) controls.playButton;
                            if (playButton != null) {
                                playButton.setImageResource(2131165462);
                            }
                        }
                        FrontCoverView cover = playerViews.cover;
                        cover.animating = true;
                        // Pending callbacks are removed before reposting, so repeated PLAYING
                        // updates do not stack duplicate tasks; both tasks run again after 20 ms.
                        cover.removeCallbacks(cover.invalidateTask);
                        cover.removeCallbacks(cover.progressTask);
                        cover.postDelayed(cover.progressTask, 20L);
                        cover.postDelayed(cover.invalidateTask, 20L);
                        // After buffering, the danmaku restarts from the position carried in the
                        // state; otherwise it resumes from where it paused. The flag is cleared in
                        // both cases.
                        if (nowPlayingFragment.restartDanmakuOnPlay) {
                            playerViews.danmaku.start(playbackState.getPosition());
                        } else {
                            playerViews.danmaku.resume();
                        }
                        nowPlayingFragment.restartDanmakuOnPlay = false;
                    } else if (state != null && state.intValue() == PlaybackStateCompat.STATE_PAUSED) {
                        PlayerControls controls = nowPlayingFragment.playBinding;
                        if (controls != null) {
                            AppCompatImageButton playButton = (AppCompatImageButton) controls.playButton;
                            if (playButton != null) {
                                playButton.setImageResource(2131165467);
                            }
                        }
                        playerViews.cover.stopAnimation();
                        playerViews.danmaku.pause();
                    } else {
                        PlayerControls controls = nowPlayingFragment.playBinding;
                        if (controls != null) {
                            AppCompatImageButton playButton = (AppCompatImageButton) controls.playButton;
                            if (playButton != null) {
                                playButton.setImageResource(2131165467);
                            }
                        }
                        playerViews.cover.stopAnimation();
                        playerViews.danmaku.pause();
                    }
                }
                return;
            }
            case 1: {
                NowPlayingFragment nowPlayingFragment = fragment;
                Long position = (Long) o;
                PlayerViews playerViews = nowPlayingFragment.playerBinding;
                if (playerViews != null) {
                    // The seek bar follows playback only while seeking, soundLoading and needsRefresh
                    // are all false.
                    if (!nowPlayingFragment.seeking && !nowPlayingFragment.soundLoading && !nowPlayingFragment.needsRefresh) {
                        // The seek bar takes an int, so the millisecond position is narrowed;
                        // values below 2^31 ms (about 24.8 days) pass unchanged.
                        playerViews.seekBar.setPosition((int) position.longValue());
                    }
                    // One-shot resync after a sound's danmaku starts loading. danmakuResyncPending is
                    // set in the metadata branch and cleared here; the resync is skipped while
                    // restartDanmakuOnPlay is set.
                    if (playerViews.danmaku.isPrepared() && nowPlayingFragment.danmakuResyncPending && !nowPlayingFragment.restartDanmakuOnPlay) {
                        // start followed by seekTo with the same position lines the danmaku up
                        // with playback.
                        playerViews.danmaku.start(position);
                        playerViews.danmaku.seekTo(position);
                        nowPlayingFragment.danmakuResyncPending = false;
                    }
                    List<MusicPic> list = nowPlayingFragment.musicPics;
                    if (list != null) {
                        // There are three cases: with no current picture, the right one is
                        // searched for; when the current one is not yet shown, the position goes
                        // to the fragment; when it is shown, the cursor advances once nextPicTime
                        // is reached.
                        if (nowPlayingFragment.currentPic == null) {
                            long longValue = position;
                            List<MusicPic> pics = nowPlayingFragment.musicPics;
                            if (pics != null && !pics.isEmpty()) {
                                // For starts [0, 5000, 12000] and position 7000, the backward scan
                                // passes 12000 and stops at 5000, giving index 1. Because the
                                // first start is at or before the position here, the scan always
                                // finds a match and never leaves -1. When the first picture starts
                                // later, such as at 4000 with position 3000, index 0 is still
                                // chosen.
                                if (pics.get(0).getStartTimeMillis() <= longValue) {
                                    // Last picture that has already started
                                    ListIterator<MusicPic> iterator = pics.listIterator(pics.size());
                                    int index;
                                    while (true) {
                                        if (!iterator.hasPrevious()) {
                                            index = -1;
                                            break;
                                        }
                                        if (iterator.previous().getStartTimeMillis() <= longValue) {
                                            index = iterator.nextIndex();
                                            break;
                                        }
                                    }
                                    nowPlayingFragment.currentPicIndex = index;
                                    pic = pics.get(index);
                                } else {
                                    nowPlayingFragment.currentPicIndex = 0;
                                    pic = pics.get(0);
                                }
                            }
                            nowPlayingFragment.currentPic = pic;
                            nowPlayingFragment.onPlaybackPosition(position);
                        } else if (!nowPlayingFragment.picShown) {
                            nowPlayingFragment.onPlaybackPosition(position);
                        } else {
                            // At most one step per update. With three pictures at index 0,
                            // reaching nextPicTime moves to index 1 and sets nextPicTime to index
                            // 2's start. At the last index the size check fails and nothing
                            // changes, even though the old nextPicTime keeps matching.
                            if (position >= nowPlayingFragment.nextPicTime) {
                                int size = list.size();
                                int next = nowPlayingFragment.currentPicIndex + 1;
                                if (size > next) {
                                    nowPlayingFragment.currentPicIndex = next;
                                    nowPlayingFragment.currentPic = list.get(next);
                                    nowPlayingFragment.onPlaybackPosition(position);
                                    int newSize = list.size();
                                    int following = nowPlayingFragment.currentPicIndex + 1;
                                    if (newSize > following) {
                                        nowPlayingFragment.nextPicTime = list.get(following).getStartTimeMillis();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                NowPlayingFragment nowPlayingFragment = fragment;
                Event event = (Event) o;
                // The one-shot event is left to the screen on top: a screen that another one was
                // started over (hidden, not closed) does not take it.
                if (!nowPlayingFragment.isSupportVisible()) return;
                // The content is read directly before the handled check, so every visible delivery
                // resets the pictures and cursor, even for an event already consumed.
                // getContentIfNotHandled then returns null, which skips the rest.
                nowPlayingFragment.musicPics = ((NowPlayingMetadata) event.content).getPictures();
                nowPlayingFragment.currentPic = null;
                nowPlayingFragment.picShown = false;
                NowPlayingMetadata metadata = (NowPlayingMetadata) event.getContentIfNotHandled();
                // Until the first accepted update, only metadata whose id equals initialSoundId is
                // taken; after loaded is set, metadata for any sound passes. For example, with
                // initial id "42", metadata for "17" is ignored until "42" arrives.
                if (metadata != null && (Objects.equals(metadata.id, nowPlayingFragment.initialSoundId) || nowPlayingFragment.loaded)) {
                    nowPlayingFragment.loaded = true;
                    nowPlayingFragment.soundLoading = false;
                    // The UI is rebuilt only on a forced refresh or a different sound id; repeated
                    // metadata for the current sound is skipped.
                    if (nowPlayingFragment.needsRefresh || !Objects.equals(metadata.id, nowPlayingFragment.soundId)) {
                        nowPlayingFragment.musicPics = metadata.getPictures();
                        Logger2.log("Fragment update UI " + metadata);
                        nowPlayingFragment.soundId = metadata.id;
                        nowPlayingFragment.soundNeedsPay = metadata.isNeedPay();
                        NowPlayingViews binding = nowPlayingFragment.binding;
                        if (binding != null) {
                            binding.titleText.setText(metadata.title);
                            TextView infoText = binding.infoText;
                            NowPlayingPresenter presenter = nowPlayingFragment.presenter;
                            infoText.setText(presenter != null ? presenter.formatInfo(metadata.viewCount, metadata.commentCount, metadata.createTime, nowPlayingFragment.soundId) : null);
                            binding.subtitleText.setText(Html.fromHtml(metadata.subtitle));
                            // The cover mask is made fully transparent before the style, image and
                            // duration for the new sound are applied.
                            binding.coverView.coverMask.setAlpha(0.0F);
                            binding.coverView.setCoverStyle(nowPlayingFragment.coverStyle, nowPlayingFragment.soundNeedsPay);
                            binding.coverView.loadCover(metadata.albumArtUri);
                            binding.coverView.setDuration((int) metadata.duration);
                            PlayerViews playerViews = nowPlayingFragment.playerBinding;
                            if (playerViews != null) {
                                // The seek bar restarts at 0 and is enabled, and the previous
                                // sound's danmaku is stopped until the new feed loads.
                                playerViews.seekBar.setPosition(0);
                                playerViews.seekBar.setEnabled(true);
                                playerViews.danmaku.stop();
                            }
                        }
                        NowPlayingPresenter presenter = nowPlayingFragment.presenter;
                        if (presenter != null) {
                            // The sound id must be a decimal integer string; anything else makes
                            // parseInt throw NumberFormatException.
                            int soundId = Integer.parseInt(nowPlayingFragment.soundId);
                            ((NowPlayingModel) presenter.mModel).getSoundDetail(soundId).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxTransformers.bindToLifecycle(presenter.mRootView))
                                    .subscribe(new SoundDetailSubscriber(presenter, presenter.mErrorHandler));
                            ((NowPlayingModel) presenter.mModel).fetchDanmaku(soundId).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxTransformers.bindToLifecycle(presenter.mRootView))
                                    .subscribe(new DanmakuFeedSubscriber(presenter, presenter.mErrorHandler));
                            presenter.loadDanmaku(soundId, null, 1);
                            // Setting this flag makes the next position update restart and seek
                            // the danmaku once it is prepared.
                            nowPlayingFragment.danmakuResyncPending = true;
                        }
                        // Cleared even when there is no presenter, so a forced refresh happens
                        // only once.
                        nowPlayingFragment.needsRefresh = false;
                    }
                }
                return;
            }
        }
    }
}
