/*
 * Runs the app in Robolectric and prints what its first screen shows. Before the test, it starts
 * the backend replacement if that class is on the classpath, found by reflection, and sets the
 * base-URL property from it. After the test, it stops that backend. The test binds the media
 * service if it can, starts MainActivity and advances the main looper. It then prints the fragment
 * tree and the visible view tree, each recursively indented by two spaces per level.
 */
package jp.tortetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.music.media.MusicService;

/**
 * README's start command (mvn -q test -Dtest=StartApp): starts the backend replacement when it is
 * built (mimi.backend.MimiBackend, port from -Dmimi.port, default 8089) and points the base-URL
 * setting at it, runs the app in Robolectric through the manifest (MiMiApplication, MainActivity,
 * MainFragment) and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Typed as Object because the class is only reached by reflection; stays null when it is not
     * built, which tells stopBackend to do nothing.
     */
    private static Object backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Class<?> type;
        try {
            type = Class.forName("mimi.backend.MimiBackend");
        } catch (ClassNotFoundException e) {
            // Without the backend the property is left as is; only its current or default value is
            // printed.
            System.out.println("backend replacement not built; base URL " + System.getProperty("mimi.base.url", "http://127.0.0.1:8089/"));
            return;
        }
        backend = type.getConstructor().newInstance();
        // Port comes from the mimi.port system property, 8089 when unset.
        type.getMethod("start", int.class).invoke(backend, Integer.getInteger("mimi.port", 8089));
        // Runs in @BeforeClass, so the property holds the running backend's address before the app
        // under test starts.
        System.setProperty("mimi.base.url", String.valueOf(type.getMethod("baseUrl").invoke(backend)));
        System.out.println("backend replacement at " + System.getProperty("mimi.base.url"));
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        // Only a backend that was started is stopped.
        if (backend != null) backend.getClass().getMethod("stop").invoke(backend);
    }

    @Test
    public void start() {
        ComponentName music = new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class);
        // Creates the service and asks it for a binder with the media browser action, as a
        // browser's bind would.
        IBinder binder = Robolectric.setupService(MusicService.class)
                .onBind(new Intent("android.media.browse.MediaBrowserService").setComponent(music));
        if (binder != null) {
            // Registers that binder so a bindService for this component connects to the in-process
            // service.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(music, binder);
        } else {
            // With no binder, the component is declared unbindable so binding fails instead of
            // waiting for a connection.
            shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(music);
        }
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by three seconds, so delayed posts from start-up run
        // before anything is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        print(activity.getSupportFragmentManager(), "  ");
        System.out.println("views:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    /**
     * Prints each fragment with its shown or hidden state, then recurses into its children one
     * indent deeper.
     */
    private static void print(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            System.out.println(indent + "fragment " + f.getClass().getSimpleName() + (f.isHidden() ? " (hidden)" : " (shown)"));
            // Child managers are only read for added fragments; a fragment not attached to a host
            // has no child manager to ask.
            if (f.isAdded()) print(f.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // The resource entry name is looked up only when an id is set, so views without an id
        // print no "#" part.
        String id = view.getId() != View.NO_ID ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
