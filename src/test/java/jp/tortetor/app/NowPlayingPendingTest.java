package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.PlaybackStateCompat;

import org.junit.Test;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DanmakuFilterFragment;
import app.ui.DanmakuListFragment;
import app.ui.DanmakuSettingsFragment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import jp.tortetor.app.player.danmaku.DanmakuListEntity;
import prefs.KeyValueStore;

/**
 * Job tests of NowPlayingJobsTest that do not pass reliably yet (left out of the build until they
 * do): under Robolectric the clock can run seconds ahead within one step while the player's seek
 * bar animates, so the 6 s sound ends or the danmaku clock passes its end before the step is over.
 */
public class NowPlayingPendingTest extends NowPlayingJobsTest {

    @Test
    public void danmaku2_sends() {
        NowPlayingFragment screen = playSound("4001");
        jp.tortetor.app.mvp.model.entity.LoginInfo info = app.core.AppGlobals.instance.repositoryManager()
                .obtainRetrofitService(api.ApiService.class).login("bob@example.com", "bob12345").blockingFirst().getInfo();
        MiMiApplication.login(info);
        until("danmaku prepared", () -> screen.binding.playerView.danmakuView.isPrepared());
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
