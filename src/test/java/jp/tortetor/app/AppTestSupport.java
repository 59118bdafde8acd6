package jp.tortetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.simple.eventbus.EventBus;

import app.fragment.FragmentManagers;
import com.google.firebase.FirebaseApp;
import com.tencent.mmkv.MMKV;
import jp.tortetor.music.common.MusicServiceConnection;
import prefs.KeyValueStore;
import app.fragment.SupportBaseFragment;
import jp.tortetor.app.host.ShadowClockedAudioTrack;
import jp.tortetor.app.host.ShadowStillProgressBar;
import jp.tortetor.app.host.ShadowLocalMediaController;
import jp.tortetor.app.host.ShadowLocalMediaSession;
import jp.tortetor.app.host.ShadowLocalTransportControls;
import jp.tortetor.app.mvp.ui.activity.MainActivity;
import jp.tortetor.music.media.MusicService;
import mimi.backend.MimiBackend;

/**
 * The host of the job tests: the backend replacement (one per sandbox, its address in the app's
 * base-URL setting), the app started through its manifest with its music service bound, and a
 * main looper that runs as the clock moves on while the backend answers on other threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLocalMediaSession.class, ShadowLocalTransportControls.class, ShadowLocalMediaController.class,
        ShadowClockedAudioTrack.class, ShadowStillProgressBar.class, ShadowStillProgressBar.OfSeekBar.class},
        instrumentedPackages = "com.google.android.exoplayer2.audio")
public abstract class AppTestSupport {
    protected static MimiBackend backend;
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;
    private ServiceController<MusicService> music;

    /** Each test class gets the backend's seed state, at the address the app's setting holds. */
    @BeforeClass
    public static void startBackend() throws IOException {
        if (backend == null) {
            backend = new MimiBackend().start(0);
            System.setProperty("mimi.base.url", backend.baseUrl() + "/");
        } else {
            int port = backend.port();
            backend.stop();
            backend = new MimiBackend().start(port);
        }
    }

    /** Starts the app as the launcher does: MiMiApplication, MainActivity, MainFragment. */
    protected MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName music = new ComponentName(app, MusicService.class);
        this.music = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(music, this.music.get()
                .onBind(new Intent("android.media.browse.MediaBrowserService").setComponent(music)));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(3000);
        return activity;
    }

    /**
     * Each test starts as a new install would: the app's process-wide state (event bus, stores,
     * current user), which outlives an Application here, starts empty.
     */
    @Before
    public void freshProcessState() throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        // The process starts the manifest's content providers, as the platform does: Firebase's
        // FirebaseInitProvider initialises Firebase anew (an earlier test's apps go first).
        FirebaseApp.clearInstancesForTest();
        Application application = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        ((java.util.List<?>) staticOrField(EventBus.class, "targets", EventBus.getDefault())).clear();
        SharedPreferences store = (SharedPreferences) staticOrField(KeyValueStore.class, "prefs", null);
        if (store != null) store.edit().clear().commit();
        MiMiApplication.currentUser = null;
        // The databases open anew on this test's files, as a new process opens them.
        app.database.MimiDatabaseHelper.instance = null;
        for (String name : new String[] {"repository", "database"}) {
            Field field = musicstore.MusicDatabaseHolder.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Ends the activity and the music service, as the process would end: the player stops first,
     * so that it posts nothing into the next test, which binds a service of its own.
     */
    @After
    public void finishApp() throws ReflectiveOperationException {
        MusicServiceConnection connection = (MusicServiceConnection) staticOrField(MusicServiceConnection.class, "instance", null);
        if (connection != null && connection.getTransportControls() != null) {
            connection.getTransportControls().stop();
            idle(1000);
        }
        if (controller != null) controller.pause().stop().destroy();
        if (music != null) music.destroy();
        Field instance = MusicServiceConnection.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static Object staticOrField(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds, or fails after 15 s. */
    protected static void until(String what, BooleanSupplier done) {
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out waiting for " + what);
            idle(50);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper while the clock moves on by the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fragment on top of the activity's stack. */
    protected SupportBaseFragment top() {
        return FragmentManagers.findTopFragment(activity.getSupportFragmentManager(), 0);
    }

    /** Waits until a screen of the given class is on top, and returns it. */
    protected <F> F onTop(Class<F> type) {
        until(type.getSimpleName() + " on top", () -> type.isInstance(top()) && top().isResumed());
        return type.cast(top());
    }

    /** Opens a screen the way the app's links and buttons do: posted on "start_fragment". */
    protected <F extends SupportBaseFragment> F open(F fragment) {
        EventBus.getDefault().post(fragment, "start_fragment");
        until(fragment.getClass().getSimpleName() + " opened", () -> top() == fragment && fragment.isResumed());
        return fragment;
    }

    /** The mine page, reached by its bottom tab (privacy already agreed earlier). */
    protected app.ui.MinePageFragment minePage() {
        MMKV.defaultMMKV().encode("privacy_modified_time", 1L);
        launch();
        app.ui.MainFragment main = onTop(app.ui.MainFragment.class);
        until("tabs loaded", () -> main.fragments != null);
        tap(main.mineIcon);
        app.ui.MinePageFragment mine = (app.ui.MinePageFragment) main.fragments[1];
        until("mine page shown", () -> mine.isSupportVisible());
        return mine;
    }

    /** Logs in through the mine page's login screen and comes back to the mine page. */
    protected app.ui.MinePageFragment loggedIn(String account, String password) {
        app.ui.MinePageFragment mine = minePage();
        tap(mine.loginHint);
        submitLogin(onTop(app.ui.LoginFragment.class), account, password);
        until("logged in", () -> KeyValueStore.getBoolean("is_login") && mine.userItem.getVisibility() == View.VISIBLE);
        until("back on the main screen", () -> top() instanceof app.ui.MainFragment && top().isResumed());
        return mine;
    }

    /** Signs in through the backend's login API, as the login screen's answer would. */
    protected static void signIn(String account, String password) {
        jp.tortetor.app.mvp.model.entity.LoginInfo info = app.core.AppGlobals.instance.repositoryManager()
                .obtainRetrofitService(api.ApiService.class).login(account, password).blockingFirst().getInfo();
        MiMiApplication.login(info);
    }

    /** Fills in the login screen, agrees to the terms and submits it. */
    protected static void submitLogin(app.ui.LoginFragment login, String account, String password) {
        type(login.accountInput, account);
        type(login.passwordInput, password);
        if (!login.agreeCheckBox.isChecked()) tap(login.agreeCheckBox);
        tap(login.loginLayout);
    }

    /** Taps a view as a person would, then lets the app react. */
    protected static void tap(View view) {
        view.performClick();
        idle(100);
    }

    /** Types into a field. */
    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle(50);
    }
}
