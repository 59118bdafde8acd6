/*
 * Starts the app through its manifest and checks the tabbed main screen and fragment opening
 * through the event bus. It declares the media service unbindable, starts MainActivity, and
 * advances the main looper three seconds. It then checks MainFragment's two tab fragments: the
 * first is added and shown, the second added and hidden. Finally it posts a fragment with the
 * "start_fragment" tag and checks that it ends up on top while MainFragment is hidden.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import app.fragment.FragmentManagers;
import app.fragment.SupportBaseFragment;
import app.ui.HomeFragment;
import app.ui.MainFragment;
import app.ui.MinePageFragment;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.music.media.MusicService;

import static org.robolectric.Shadows.shadowOf;

/** The app starts through its manifest: MainActivity shows MainFragment with its two tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void mainActivityShowsMainFragmentWithTwoTabsAndOpensPostedFragments() {
        // The application class comes from the manifest, so this fails if the manifest names a
        // different one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiMiApplication);
        // No media service is bound in this test: the browser's connection simply fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the delayed work posted during start-up run before the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MainFragment main = activity.findFragment(MainFragment.class);
        assertNotNull(main);
        assertEquals(2, main.fragments.length);
        assertTrue(main.fragments[0] instanceof HomeFragment);
        assertTrue(main.fragments[1] instanceof MinePageFragment);
        assertTrue(main.fragments[0].isAdded() && !main.fragments[0].isHidden());
        // Both tabs are added at once; switching tabs only changes which one is hidden.
        assertTrue(main.fragments[1].isAdded() && main.fragments[1].isHidden());

        SupportBaseFragment opened = new SupportBaseFragment();
        // Posted on the default bus with the "start_fragment" tag; the idle below lets the
        // fragment transaction run.
        EventBus.getDefault().post(opened, "start_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(opened, FragmentManagers.findTopFragment(activity.getSupportFragmentManager(), 0));
        assertTrue(main.isHidden());
    }
}
