/*
 * Routes user input on the now-playing screen to its presenter, player view model and event bus.
 * Submitted comment text is posted through the presenter's model against the fragment's soundId.
 * Taps on comment child views like a comment, open the recommended-comments screen, or show a
 * delete-or-report popup. Taps on a season switch the selected drama and start playback of one of
 * its episodes. All three paths read their state from the fragment: presenter, soundId,
 * mainViewModel and its adapters.
 */
package app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.tortetor.app.MiMiApplication;
import jp.tortetor.app.R;
import jp.tortetor.app.mvp.model.entity.CommentInfo;
import jp.tortetor.app.mvp.model.entity.DramaSeasonsModel;
import jp.tortetor.app.mvp.model.entity.EpisodeInfo;
import jp.tortetor.app.mvp.model.entity.UserInfo;
import jp.tortetor.app.mvp.presenter.NowPlayingPresenter;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.viewmodels.MainActivityViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.content.res.AppCompatResources;
import com.jess.arms.utils.RxLifecycleUtils;

import org.simple.eventbus.EventBus;

import app.utils.CommonUtils;
import app.event.Event;
import logging.Logger2;
import app.mvp.contract.NowPlayingModel;
import app.mvp.subscriber.NowPlayingCommentSubscriber;
import app.mvp.subscriber.CommentPostSubscriber;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;

/**
 * One object serves three things: comment list clicks, season list clicks, and confirming the
 * comment dialog.
 */
public final class NowPlayingItemListener implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, KeyboardDialog.OnSubmitListener {
    public final NowPlayingFragment fragment;

    public NowPlayingItemListener(NowPlayingFragment nowPlayingFragment) {
        this.fragment = nowPlayingFragment;
    }

    @Override
    public final void onSubmit(KeyboardDialog dialog, String text) {
        NowPlayingFragment fragment = this.fragment;
        NowPlayingFragment.Companion factory = NowPlayingFragment.factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Empty text leaves the dialog open and sends nothing.
        if (!(text.length() == 0)) {
            NowPlayingPresenter nowPlayingPresenter = fragment.presenter;
            if (nowPlayingPresenter != null) {
                String soundId = fragment.soundId;
                // soundId must hold a decimal integer; for example "1024" becomes 1024, while a
                // non-numeric id throws NumberFormatException before any request is made.
                int parseInt = Integer.parseInt(soundId);
                // The post runs on an io thread, is observed on the main thread, is bound to the
                // view lifecycle and is handled by CommentPostSubscriber.
                nowPlayingPresenter.mModel.addComment(text, parseInt).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(nowPlayingPresenter.mRootView)).subscribe(new CommentPostSubscriber(nowPlayingPresenter, nowPlayingPresenter.mErrorHandler));
            }
            // The dialog closes even when there is no presenter to post the comment.
            dialog.dismiss();
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NowPlayingFragment fragment = this.fragment;
        NowPlayingFragment.Companion factory = NowPlayingFragment.factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null item means this click is ignored.
        CommentInfo commentInfo = (CommentInfo) fragment.getCommentAdapter().getItem(position);
        if (commentInfo != null) {
            int viewId = view.getId();
            // Three child ids are handled: more shows the popup menu, recommendHeader opens the
            // recommended-comments screen, and tv_like sends a like; other ids do nothing.
            if (viewId != R.id.more) {
                if (viewId != R.id.recommendHeader) {
                    if (viewId == R.id.tv_like) {
                        NowPlayingPresenter nowPlayingPresenter = fragment.presenter;
                        if (nowPlayingPresenter != null) {
                            // The tapped view is cast to TextView and handed to the subscriber, so
                            // the like control must be a TextView.
                            TextView likeView = (TextView) view;
                            int commentId = commentInfo.getId();
                            ((NowPlayingModel) nowPlayingPresenter.mModel).likeComment(commentId, 0).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new NowPlayingCommentSubscriber(nowPlayingPresenter, nowPlayingPresenter.mErrorHandler, likeView));
                        }
                    }
                } else {
                    EventBus bus = EventBus.getDefault();
                    // The sound id is parsed as an integer and passed to the new fragment under
                    // the e_id key.
                    int parseInt = Integer.parseInt(fragment.soundId);
                    Bundle bundle = new Bundle();
                    bundle.putInt("e_id", parseInt);
                    Fragment commentFragment = new RecommendCommentFragment();
                    commentFragment.setArguments(bundle);
                    // The fragment is not started here; it is posted on the default bus under the
                    // start_fragment tag for a subscriber to open.
                    bus.post(commentFragment, "start_fragment");
                }
            } else {
                UserInfo currentUser = MiMiApplication.Companion.getCurrentUser();
                // With no logged-in user the id becomes Long 0, which never equals the Integer
                // owner id, so the report icon is chosen.
                Number userId = currentUser != null ? (Number) Integer.valueOf(currentUser.getId()) : Long.valueOf(0L);
                Context context = fragment.activity;
                View inflate = LayoutInflater.from(context).inflate(R.layout.popup_window, null, false);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_like);
                // The delete icon is shown only when the current user wrote the comment; for
                // example, user 42 sees delete on a comment by user 42 and report on one by user
                // 7.
                int drawableId = Intrinsics.areEqual(userId, Integer.valueOf(commentInfo.getUserId())) ? R.drawable.ic_popup_delete : R.drawable.ic_popup_report;
                Application application = CommonUtils.getApplication();
                Object obj = null;
                // Load the icon, logging instead of failing when the drawable cannot be resolved
                Object drawableResult;
                Throwable error = null;
                try {
                    drawableResult = AppCompatResources.getDrawable(application, drawableId);
                } catch (Throwable th) {
                    drawableResult = null;
                    error = th;
                }
                // On failure obj stays null, so the image view is cleared instead of the click
                // crashing.
                if (error == null) {
                    obj = drawableResult;
                } else {
                    Logger2.logError(error);
                }
                imageView.setImageDrawable((Drawable) obj);
                // Both -2 sizes are WRAP_CONTENT, and true makes the popup focusable.
                PopupWindow _popup = new PopupWindow(inflate, -2, -2, true);
                _popup.setTouchable(true);

                // A transparent background lets the focusable popup be dismissed by touches
                // outside it.
                _popup.setBackgroundDrawable(new ColorDrawable(0));

                // The popup drops below the tapped view, shifted 50 pixels to the right.
                _popup.showAsDropDown(view, 50, 0);
                // The icon's click handler receives the popup, the current user id, the comment,
                // the fragment and the row position.
                imageView.setOnClickListener(new CommentMenuClickListener(_popup, userId, commentInfo, fragment, position));
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NowPlayingFragment fragment = this.fragment;
        NowPlayingFragment.Companion factory = NowPlayingFragment.factory;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        List<DramaSeasonsModel> data = fragment.getSeasonsAdapter().data;
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        // getOrNull returns null for an out-of-range position, so such a click is ignored.
        DramaSeasonsModel season = CollectionsKt.getOrNull(data, position);
        if (season != null) {
            Integer dramaId = season.getDramaId();
            // Only a season other than the selected one goes on; tapping the already selected
            // season nulls dramaId and nothing happens.
            if (!(dramaId != fragment.getSeasonsAdapter().selectedDramaId)) {
                dramaId = null;
            }
            if (dramaId != null) {
                int intValue = dramaId;
                // The new selection is stored and the adapter refreshed before playback starts.
                fragment.getSeasonsAdapter().selectedDramaId = intValue;

                fragment.getSeasonsAdapter().refresh();
                Integer sawSoundId = season.getSawSoundId();
                // A sawSoundId of 0 counts as none, and the first episode's id is used instead;
                // for example, a season with no saved episode and episodes 301 and 302 plays 301.
                if (!(sawSoundId != 0)) {
                    sawSoundId = null;
                }
                if (sawSoundId == null) {
                    List<EpisodeInfo> sounds = season.getSounds();
                    Intrinsics.checkNotNullExpressionValue(sounds, "getSounds(...)");
                    EpisodeInfo episodeInfo = CollectionsKt.getOrNull(sounds, 0);
                    if (episodeInfo != null) {
                        sawSoundId = episodeInfo.getSoundId();
                    } else {
                        sawSoundId = null;
                    }
                }
                // A season with no saved episode and no episodes plays nothing.
                if (sawSoundId != null) {
                    int intValue2 = sawSoundId;
                    MainActivityViewModel viewModel = fragment.mainViewModel;
                    // mainViewModel must be initialized before a season can be tapped; otherwise
                    // an uninitialized-property exception is thrown.
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
                        throw null;
                    }
                    // togglePlay is called with false first; afterwards the queue is replaced and
                    // playback starts from the chosen id.
                    viewModel.togglePlay(String.valueOf(intValue2), false);
                    MainActivityViewModel viewModel2 = fragment.mainViewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
                        throw null;
                    }
                    String mediaId = String.valueOf(intValue2);
                    Gson gson = new Gson();
                    List<EpisodeInfo> sounds2 = season.getSounds();
                    ArrayList soundInfos = null;
                    if (sounds2 != null) {
                        // Each episode is converted to a sound info, and the list is serialized to
                        // JSON; a null episode list makes Gson write the text null.
                        ArrayList arrayList = new ArrayList(sounds2.size());
                        for (EpisodeInfo episodeInfo2 : sounds2) {
                            arrayList.add(episodeInfo2.convertToSoundInfo());
                        }
                        soundInfos = arrayList;
                    }
                    String json = gson.toJson(soundInfos);
                    Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
                    Intrinsics.checkNotNullParameter(mediaId, "mediaId");
                    MediaControllerCompat.TransportControls transportControls = viewModel2.musicServiceConnection.getTransportControls();
                    // The requested media id is also published on the view model's playRequest
                    // LiveData, wrapped in an Event.
                    viewModel2.playRequest.postValue(new Event<>(mediaId));
                    Bundle extras = new Bundle();
                    extras.putString("musics", json);
                    // Replace the player queue with this season's episodes before playing
                    viewModel2.musicServiceConnection.sendCommand("jp.tortetor.music.command.REPLACE_LIST", extras);
                    // Without transport controls the queue command is still sent, but
                    // playFromMediaId is skipped.
                    if (transportControls != null) {
                        transportControls.playFromMediaId(mediaId, extras);
                    }
                }
            }
        }
    }
}
