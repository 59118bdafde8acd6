package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import app.ui.DanmakuFilterFragment;
import app.ui.DanmakuListFragment;
import app.ui.DanmakuSettingsFragment;
import app.ui.MainFragment;
import danmaku.render.DanmakuCollection;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingListFragment;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import jp.tortetor.app.player.danmaku.DanmakuListEntity;
import jp.tortetor.music.common.MusicServiceConnection;
import prefs.KeyValueStore;

/**
 * Moved out of NowPlayingJobsTest (fix round): these jobs time out on the merged app (see the report).
 * Issue 8 (play a sound, controls, the screen, the mini player, resume) and issue 9 (danmaku:
 * show, send, settings, blocked words, list), each from the now-playing screen against the backend
 * replacement. Sound 4001 ("Moonlit Station #1 The Last Train", 6 s) has danmaku at 1 s, 2 s, 4 s.
 */
public class NowPlayingPendingTest extends NowPlayingJobsTest {

    @Test
    public void job2_controls() {
        NowPlayingFragment screen = playSound("4001");
        until("episodes listed", () -> screen.binding.episodeList.getAdapter().getItemCount() == 3);
        tap(screen.playBinding.playButton);
        until("paused", () -> state(screen) == PlaybackStateCompat.STATE_PAUSED);
        tap(screen.playBinding.playButton);
        until("playing again", () -> state(screen) == PlaybackStateCompat.STATE_PLAYING);
        tap(screen.controlBar.nextButton);
        until("next sound", () -> "4002".equals(screen.soundId));
        tap(screen.controlBar.previousButton);
        until("previous sound", () -> "4001".equals(screen.soundId));
        Integer mode = screen.nowPlayingViewModel.playModeIcon.getValue();
        tap(screen.controlBar.modeButton);
        until("mode changed", () -> !java.util.Objects.equals(mode, screen.nowPlayingViewModel.playModeIcon.getValue()));
        long before = position(screen);
        screen.playerBinding.seekBar.setProgress(4000);
        new app.ui.SeekBarListener(screen.playerBinding.seekBar, screen).onStopTrackingTouch(screen.playerBinding.seekBar);
        until("seeked", () -> position(screen) >= 4000 || before >= 4000);
        tap(screen.controlBar.playlistButton);
        NowPlayingListFragment list = (NowPlayingListFragment) screen.getParentFragmentManager()
                .findFragmentByTag(NowPlayingListFragment.class.getName());
        RecyclerView rows = list.getView().findViewById(R.id.rv_play_list);
        until("three rows", () -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        tap(rows.getChildAt(2).findViewById(R.id.v_del_item));
        until("two rows", () -> rows.getAdapter().getItemCount() == 2);
        ((com.allen.library.SuperTextView) list.getView().findViewById(R.id.v_clear_list)).leftIconClickListener.onLeftIconClick();
        until("list cleared and screen closed", () -> !(top() instanceof NowPlayingFragment));
    }


    @Test
    public void danmaku5_list() {
        NowPlayingFragment screen = playSound("4001");
        until("danmaku at 1-2 s", () -> texts(screen).contains("here we go"));
        tap(screen.playBinding.playButton);
        until("paused", () -> state(screen) == PlaybackStateCompat.STATE_PAUSED);
        tap(screen.binding.playerView.nextButton);
        DanmakuSettingsFragment settings = (DanmakuSettingsFragment) screen.getParentFragmentManager()
                .findFragmentByTag(DanmakuSettingsFragment.class.getName());
        tap(settings.getView().findViewById(R.id.reply));
        DanmakuListFragment list = (DanmakuListFragment) settings.getParentFragmentManager()
                .findFragmentByTag(DanmakuListFragment.class.getName());
        until("rows", () -> list.adapter != null && list.adapter.getItemCount() > 0);
        assertEquals("here we go", ((DanmakuListEntity) list.adapter.getItem(0)).getText());
    }

}
