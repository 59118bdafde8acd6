/*
 * Exercises the now-playing screen for sound 4001 and its neighbors, using the shared launch,
 * open, tap, type and until helpers. playSound is the usual entry: it launches, writes a consent
 * time, opens NowPlayingFragment for an id and waits until the music service reports
 * STATE_PLAYING. state and position read the live playback state and progress from the screen's
 * view models. Danmaku tests compare the texts currently visible on the danmaku view, and settings
 * and blocked words are checked both on the player's config and in KeyValueStore.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.ui.DramaDetailFragment;
import app.ui.MainFragment;
import com.google.gson.Gson;
import jp.tortetor.app.mvp.model.entity.EpisodesDetail;
import jp.tortetor.app.mvp.model.entity.SoundComment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingFragment;
import jp.tortetor.app.mvp.ui.fragment.NowPlayingListFragment;
import jp.tortetor.app.mvp.ui.widget.keyboard.KeyboardDialog;
import jp.tortetor.app.player.danmaku.DanmakuListEntity;
import jp.tortetor.music.data.repo.DefaultMusicsRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import musicstore.MusicDatabaseHolder;
import prefs.KeyValueStore;

/**
 * Playing a sound (controls, the screen, the mini player, resume), danmaku (show, send,
 * settings, blocked words, list) and more (a second player, the opened sound's
 * details, the mini player's controls while playing, resume after another drama), each from the
 * now-playing screen against the backend replacement. Sound 4001 ("Moonlit Station #1 The Last
 * Train", 6 s) has danmaku at 1 s, 2 s, 4 s.
 */
public class NowPlayingJobsTest extends AppTestSupport {

    /**
     * Here the consent is written after launch, with a fixed value of 1, and only then is the
     * screen opened.
     */
    private NowPlayingFragment playSound(String id) {
        launch();
        com.tencent.mmkv.MMKV.defaultMMKV().encode("privacy_modified_time", 1L);
        // A sound link opens the screen by posting it on "start_fragment" (DeepLinks).
        NowPlayingFragment screen = open(NowPlayingFragment.newInstance(id));
        until("playing", () -> state(screen) == PlaybackStateCompat.STATE_PLAYING);
        return screen;
    }

    /**
     * Returns -1 while no playback state has been posted, so waits on STATE_PLAYING or
     * STATE_PAUSED keep polling instead of failing on null.
     */
    private static int state(NowPlayingFragment screen) {
        PlaybackStateCompat s = screen.mainActivityViewModel.musicServiceConnection.playbackState.getValue();
        return s == null ? -1 : s.getState();
    }

    /**
     * The progress value is unboxed, so it must already be posted; playSound waits for playing
     * before any test calls this.
     */
    private static long position(NowPlayingFragment screen) {
        return screen.mainActivityViewModel.progress.getValue();
    }

    @Test
    public void playsTheSound() {
        NowPlayingFragment screen = playSound("4001");
        long first = position(screen);
        // Moving more than 500 ms past the first reading shows the clock is running; a first
        // reading of 200, for example, must pass 700.
        until("position advances", () -> position(screen) > first + 500);
    }

    @Test
    public void controls() {
        NowPlayingFragment screen = playSound("4001");
        // The drama has three episodes, the same count the play list shows below.
        until("episodes listed", () -> screen.binding.episodeList.getAdapter().getItemCount() == 3);
        tap(screen.controlBar.playlistButton);
        NowPlayingListFragment list = (NowPlayingListFragment) screen.getParentFragmentManager()
                .findFragmentByTag(NowPlayingListFragment.class.getName());
        RecyclerView rows = list.getView().findViewById(R.id.rv_play_list);
        until("three rows", () -> rows.getAdapter().getItemCount() == 3);
        // A zero measure spec and a fixed layout make the list create rows, so getChildAt(2)
        // exists. Deleting that third row leaves two.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        tap(rows.getChildAt(2).findViewById(R.id.v_del_item));
        until("two rows", () -> rows.getAdapter().getItemCount() == 2);
        tap(screen.playBinding.playButton);
        until("paused", () -> state(screen) == PlaybackStateCompat.STATE_PAUSED);
        tap(screen.playBinding.playButton);
        until("playing again", () -> state(screen) == PlaybackStateCompat.STATE_PLAYING);
        tap(screen.controlBar.nextButton);
        // Next must move to 4002 and previous back to 4001, both read from screen.soundId.
        until("next sound", () -> "4002".equals(screen.soundId));
        tap(screen.controlBar.previousButton);
        until("previous sound", () -> "4001".equals(screen.soundId));
        // The icon before the tap is kept, so the wait only needs the new icon to differ, not to
        // match a given mode.
        Integer mode = screen.nowPlayingViewModel.playModeIcon.getValue();
        tap(screen.controlBar.modeButton);
        until("mode changed", () -> !java.util.Objects.equals(mode, screen.nowPlayingViewModel.playModeIcon.getValue()));
        screen.playerBinding.seekBar.setProgress(4000);
        // Setting progress alone does not seek. The listener's stop-tracking call is what sends
        // 4000 ms to the player.
        new app.ui.SeekBarListener(screen.playerBinding.seekBar, screen).onStopTrackingTouch(screen.playerBinding.seekBar);
        until("seeked", () -> position(screen) >= 4000);
        // The clear-all icon is the left icon of the list fragment's SuperTextView. It must have a
        // drawable with a width before the tap is meaningful.
        android.widget.ImageView clearIcon = ((com.allen.library.SuperTextView) list.getView().findViewById(R.id.v_clear_list)).leftIconIV;
        assertTrue("clear-all icon shows", clearIcon.getDrawable() != null && clearIcon.getDrawable().getIntrinsicWidth() > 0);
        tap(clearIcon);
        // Clearing the list closes the screen, so the wait ends once another fragment is on top.
        until("list cleared and screen closed", () -> !(top() instanceof NowPlayingFragment));
    }

    /** A stored list row fetched again for the player keeps its place in the play list. */
    @Test
    public void playList_aFetchedRowKeepsItsPlace() throws InterruptedException {
        // Uses the music repository directly, without launching the app. Each suspend call runs to
        // completion inside runBlocking before the next one starts.
        DefaultMusicsRepository list = (DefaultMusicsRepository) MusicDatabaseHolder.INSTANCE
                .getMusicsRepository(org.robolectric.RuntimeEnvironment.getApplication());
        // Three ids are stored in order, then 4001 is fetched alone, then the cache is reloaded.
        // The order read back must still be 4001, 4002, 4003, with 4001 not moved to the end.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                list.searchMusics("[{\"id\":\"4001\"},{\"id\":\"4002\"},{\"id\":\"4003\"}]", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> list.findById("4001", done));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> list.loadCachedMusics(done));
        List<String> ids = new java.util.ArrayList<>();
        list.forEach(music -> ids.add(music.getMusicId()));
        assertEquals(List.of("4001", "4002", "4003"), ids);
    }

    @Test
    public void showsTheSound() {
        NowPlayingFragment screen = playSound("4001");
        until("title", () -> "Moonlit Station #1 The Last Train".contentEquals(screen.binding.titleText.getText()));
        assertTrue(screen.binding.infoText.getText().length() > 0);
        until("drama card", () -> screen.binding.dramaInfoView.getVisibility() == View.VISIBLE);
        assertEquals("a free drama offers no buy", View.GONE, screen.binding.dramaInfoView.leftButton.getVisibility());
        // The maximum is the sound's 6 s length in milliseconds.
        assertEquals(6000, screen.playerBinding.seekBar.getMax());
        // willNotDraw returning false means the cover view has drawing enabled.
        assertFalse("the cover draws its rings", screen.binding.playerView.frontCover.willNotDraw());
        until("seek bar follows", () -> screen.playerBinding.seekBar.getProgress() > 0);
        // The opened sound keeps what was fetched (intro, author) once its episodes replace the list.
        until("episodes listed", () -> screen.binding.episodeList.getAdapter().getItemCount() == 3);
        assertEquals("The first night.", screen.binding.subtitleText.getText().toString());
        // The author reaches the notification as its android.text extra.
        until("author on the media notification", () -> notification() != null
                && "Studio Echo".contentEquals(notification().extras.getCharSequence("android.text")));
        // Another episode from the drama card's detail opens a second player, which shows its sound.
        tap(screen.binding.dramaInfoView);
        DramaDetailFragment detail = onTop(DramaDetailFragment.class);
        until("drama episodes", () -> detail.episodeAdapter.data.size() == 3);
        detail.episodeList.measure(0, 0);
        detail.episodeList.layout(0, 0, 1000, 1000);
        // Position 1 in the drama's episode list is the second episode, whose title the new player
        // must show.
        tap(detail.episodeList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.episode_item));
        NowPlayingFragment second = onTop(NowPlayingFragment.class);
        until("second title", () -> "Moonlit Station #2 Lost Ticket".contentEquals(second.binding.titleText.getText()));
        until("second episodes", () -> second.binding.episodeList.getAdapter().getItemCount() == 3);
    }

    // A detail without its drama (rewards on) and comments without their list leave the screen up.
    @Test
    public void detailWithoutDramaOrComments() {
        NowPlayingFragment screen = playSound("4001");
        until("drama card", () -> screen.binding.dramaInfoView.getVisibility() == View.VISIBLE);
        // The JSON sets rewardable to 1 with an empty episode array and no drama, and the
        // SoundComment has no list. The comment count must then read as zero.
        screen.showSoundEpisode(new Gson().fromJson("{\"rewardable\": 1, \"episodes\": {\"episode\": []}}", EpisodesDetail.class));
        screen.showSoundComment(new SoundComment());
        assertEquals(screen.getString(R.string.comment_count, "0"), screen.binding.commentCountText.getText().toString());
    }

    @Test
    public void miniPlayer() {
        NowPlayingFragment screen = playSound("4001");
        // Popping the screen brings MainFragment to the top while the sound keeps playing under
        // the mini player.
        screen.pop();
        MainFragment main = onTop(MainFragment.class);
        until("mini player shows the sound", () -> main.isProgressShown() && main.progressView.getProgress() > 0);
        until("its play control and progress show while playing", () -> state(screen) == PlaybackStateCompat.STATE_PLAYING
                && main.playIcon.isShown() && main.progressView.isShown());
        // Tapping the mini player's play icon must bring the now-playing screen back on top.
        tap(main.playIcon);
        onTop(NowPlayingFragment.class);
    }

    @Test
    public void resumesFromTheLastPosition() {
        NowPlayingFragment screen = playSound("4001");
        // Reaching past 3.5 s of the 6 s sound means a later resume at 3 s or beyond can only come
        // from the stored position.
        until("3.5 s played", () -> position(screen) > 3500);
        // Paused there (the service stores the position a state change reports), another
        // drama's sound opened from home, then 4001 again: its stored position is offered.
        tap(screen.playBinding.playButton);
        until("paused", () -> state(screen) == PlaybackStateCompat.STATE_PAUSED);
        screen.pop();
        NowPlayingFragment other = open(NowPlayingFragment.newInstance("4011"));
        until("another sound", () -> state(other) == PlaybackStateCompat.STATE_PLAYING && "4011".equals(other.soundId));
        other.pop();
        NowPlayingFragment again = open(NowPlayingFragment.newInstance("4001"));
        TextView tip = again.binding.playerView.lastPositionTip;
        // The tip is treated as shown as soon as its alpha is above zero.
        until("tip shown", () -> tip.getAlpha() > 0f);
        tap(tip);
        until("resumed there", () -> position(again) >= 3000);
    }

    @Test
    public void notificationAndNoisyAudio() {
        NowPlayingFragment screen = playSound("4001");
        until("media notification", () -> notification() != null);
        assertEquals(3, notification().actions.length);
        // Headphones unplugged: the player pauses rather than play aloud.
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        until("paused", () -> state(screen) == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void danmaku1_showsOverThePlayer() {
        NowPlayingFragment screen = playSound("4001");
        // Passes as soon as any visible danmaku has this text.
        until("danmaku at 1-2 s", () -> texts(screen).contains("here we go"));
    }

    @Test
    public void danmaku2_sends() {
        NowPlayingFragment screen = playSound("4001");
        // Signing in after the sound plays makes this the account that sends the danmaku.
        signIn("bob@example.com", "bob12345");
        until("danmaku prepared", () -> screen.binding.playerView.danmakuView.isPrepared());
        tap(screen.binding.playerView.commentButton);
        // The keyboard dialog is taken as the latest dialog Robolectric recorded.
        KeyboardDialog dialog = (KeyboardDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        type(dialog.editText, "hello from the test");
        tap(dialog.findViewById(R.id.send));
        until("shown", () -> texts(screen).contains("hello from the test"));
        // A reload of the danmaku of the sound that played brings it back from the backend.
        assertTrue(screen.presenter.mModel.fetchDanmaku(Integer.parseInt(screen.soundId)).blockingFirst().getInfo().contains("hello from the test"));
    }

    @Test
    public void danmaku3_settings() {
        NowPlayingFragment screen = playSound("4001");
        DanmakuSettingsFragment settings = openDanmakuSettings(screen);
        SeekBar alpha = settings.getView().findViewById(R.id.danmuAlphaSlider);
        alpha.setProgress(0);
        // Progress 0 takes effect only once onStopTrackingTouch is called by hand. The player's
        // paint alpha then reads 25, and the top switch turns ftDanmakuVisibility off.
        settings.onStopTrackingTouch(alpha);
        tap(settings.getView().findViewById(R.id.danmuTopSwitch));
        assertEquals(25, screen.binding.playerView.danmakuView.getConfig().getDisplayer().paintConfig.alpha);
        assertFalse(screen.binding.playerView.danmakuView.getConfig().ftDanmakuVisibility);
        tap(settings.getView().findViewById(R.id.bt_send));
        // The send button saves the settings as JSON under danmaku_setting, with the transparency
        // fraction at 0.
        assertTrue(KeyValueStore.getString("danmaku_setting").contains("\"transparencyFraction\":0"));
    }

    @Test
    public void danmaku4_blockedWords() {
        NowPlayingFragment screen = playSound("4001");
        DanmakuSettingsFragment settings = openDanmakuSettings(screen);
        // In this sheet, the reset button opens the blocked-words screen.
        tap(settings.getView().findViewById(R.id.reset));
        DanmakuFilterFragment filter = onTop(DanmakuFilterFragment.class);
        type(filter.getView().findViewById(R.id.filter_word), "train");
        tap(filter.getView().findViewById(R.id.add));
        type(filter.getView().findViewById(R.id.filter_word), "go");
        tap(filter.getView().findViewById(R.id.add));
        RecyclerView words = filter.getView().findViewById(R.id.filter_recycler_view);
        words.measure(0, 0);
        words.layout(0, 0, 1000, 1000);
        // Row 1 is "go", the second word added, so deleting it leaves only "train" in the store.
        tap(words.getChildAt(1).findViewById(R.id.iv_delete));
        filter.pop();
        NowPlayingFragment back = onTop(NowPlayingFragment.class);
        assertEquals("[\"train\"]", KeyValueStore.getString("danmaku_text_filter"));
        // Seeking to 0, setting needsRefresh and toggling play again makes the screen reload the
        // danmaku under the new filter.
        back.mainActivityViewModel.musicServiceConnection.getTransportControls().seekTo(0);
        back.needsRefresh = true;
        back.mainActivityViewModel.togglePlay("4001", false);
        until("reloaded", () -> texts(back).contains("here we go"));
        // Past 2.5 s, the 2 s danmaku would already be showing; it contains the blocked word
        // "train", so it must be absent.
        until("past the 2 s danmaku", () -> position(back) > 2500);
        assertFalse(texts(back).contains("the train!"));
    }

    @Test
    public void danmaku4_clearsBlockedWords() {
        // Two words are stored before launch, so the filter screen opens with both.
        KeyValueStore.putString("danmaku_text_filter", "[\"train\",\"go\"]");
        NowPlayingFragment screen = playSound("4001");
        tap(openDanmakuSettings(screen).getView().findViewById(R.id.reset));
        DanmakuFilterFragment filter = onTop(DanmakuFilterFragment.class);
        assertEquals(2, filter.adapter.getItemCount());
        // The header's right text clears every word, which leaves an empty JSON array in the
        // store.
        tap(filter.headerView.getRightTextView());
        filter.pop();
        onTop(NowPlayingFragment.class);
        assertEquals("[]", KeyValueStore.getString("danmaku_text_filter"));
    }

    @Test
    public void danmaku5_list() {
        NowPlayingFragment screen = playSound("4001");
        until("danmaku at 1-2 s", () -> texts(screen).contains("here we go"));
        tap(screen.playBinding.playButton);
        until("paused", () -> state(screen) == PlaybackStateCompat.STATE_PAUSED);
        DanmakuSettingsFragment settings = openDanmakuSettings(screen);
        tap(settings.getView().findViewById(R.id.reply));
        DanmakuListFragment list = (DanmakuListFragment) settings.getParentFragmentManager()
                .findFragmentByTag(DanmakuListFragment.class.getName());
        until("rows", () -> list.adapter != null && list.adapter.getItemCount() > 0);
        assertEquals("here we go", ((DanmakuListEntity) list.adapter.getItem(0)).getText());
    }

    /** The danmaku settings sheet, opened from the player once its danmaku are loaded. */
    private static DanmakuSettingsFragment openDanmakuSettings(NowPlayingFragment screen) {
        // The settings button is tapped only once the danmaku view is prepared. The sheet is then
        // found by its class-name tag.
        until("danmaku prepared", () -> screen.binding.playerView.danmakuView.isPrepared());
        tap(screen.binding.playerView.danmakuSettingsButton);
        return (DanmakuSettingsFragment) screen.getParentFragmentManager()
                .findFragmentByTag(DanmakuSettingsFragment.class.getName());
    }

    /** The media notification (45881), or null. */
    private static android.app.Notification notification() {
        // Returns null until the service has posted that notification id.
        android.app.NotificationManager manager = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return org.robolectric.Shadows.shadowOf(manager).getNotification(45881);
    }

    /**
     * Turns the danmaku currently visible on the view into their texts, in the order asList
     * returns them.
     */
    private static List<String> texts(NowPlayingFragment screen) {
        List<DanmakuListEntity> rows = DanmakuListEntity.asList(screen.binding.playerView.danmakuView.getCurrentVisibleDanmakus());
        java.util.ArrayList<String> texts = new java.util.ArrayList<>();
        for (DanmakuListEntity row : rows) texts.add(row.getText());
        return texts;
    }

}
