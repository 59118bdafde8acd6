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
    public void danmaku2_sends() {
        NowPlayingFragment screen = playSound("4001");
        until("danmaku prepared", () -> screen.binding.playerView.danmakuView.isPrepared());
        // Signed out, the danmaku box opens the login screen first.
        tap(screen.binding.playerView.commentButton);
        app.ui.LoginFragment login = onTop(app.ui.LoginFragment.class);
        type(login.accountInput, "bob@example.com");
        type(login.passwordInput, "bob12345");
        if (!login.agreeCheckBox.isChecked()) tap(login.agreeCheckBox);
        tap(login.loginLayout);
        until("logged in", () -> KeyValueStore.getBoolean("is_login"));
        if (login.isAdded()) login.pop();
        onTop(NowPlayingFragment.class);
        tap(screen.binding.playerView.commentButton);
        KeyboardDialog dialog = (KeyboardDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.listener.onSubmit(dialog, "hello from the test");
        until("shown", () -> texts(screen).contains("hello from the test"));
        // A reload of the danmaku of the sound that played brings it back from the backend.
        assertTrue(screen.presenter.mModel.fetchSoundUrl(Integer.parseInt(screen.soundId)).blockingFirst().getInfo().contains("hello from the test"));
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

    @Test
    public void danmaku4_blockedWords() {
        NowPlayingFragment screen = playSound("4001");
        until("danmaku prepared", () -> screen.binding.playerView.danmakuView.isPrepared());
        tap(screen.binding.playerView.nextButton);
        DanmakuSettingsFragment settings = (DanmakuSettingsFragment) screen.getParentFragmentManager()
                .findFragmentByTag(DanmakuSettingsFragment.class.getName());
        tap(settings.getView().findViewById(R.id.reset));
        DanmakuFilterFragment filter = onTop(DanmakuFilterFragment.class);
        type(filter.getView().findViewById(R.id.filter_word), "train");
        tap(filter.getView().findViewById(R.id.add));
        type(filter.getView().findViewById(R.id.filter_word), "go");
        tap(filter.getView().findViewById(R.id.add));
        RecyclerView words = filter.getView().findViewById(R.id.filter_recycler_view);
        words.measure(0, 0);
        words.layout(0, 0, 1000, 1000);
        tap(words.getChildAt(1).findViewById(R.id.iv_delete));
        filter.pop();
        NowPlayingFragment back = onTop(NowPlayingFragment.class);
        assertEquals("[\"train\"]", KeyValueStore.getString("danmaku_text_filter"));
        back.mainActivityViewModel.musicServiceConnection.getTransportControls().seekTo(0);
        back.needsRefresh = true;
        back.mainActivityViewModel.togglePlay("4001", false);
        until("reloaded", () -> texts(back).contains("here we go"));
        idle(1000);
        assertFalse(texts(back).contains("the train!"));
    }
}
