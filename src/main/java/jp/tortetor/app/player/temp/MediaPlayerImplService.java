/*
 * Bound service that owns one PlayerBinder, which wraps a PlayerImpl and relays its state changes
 * to client listeners through a Dispatcher. onCreate builds the binder, the now-playing notifier
 * and the session helper. onBind returns that same binder, building it only if it is null. Clients
 * add StateListener objects on the binder. The Dispatcher is itself registered on the inner player
 * and forwards each onStateChanged to all of them. onDestroy releases the plugins, drops the
 * listeners, releases the inner player and nulls the binder.
 */
package jp.tortetor.app.player.temp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.notification.NowPlayingNotifier;
import playback.Player;
import playback.PlayerImpl;
import playback.Plugin;
import playback.StateListener;

import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import media.NowPlayingInfo;

import session.SessionHelper;

public class MediaPlayerImplService extends Service {
    public NowPlayingNotifier engine;
    public boolean started = false;
    public PlayerBinder binder;
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public SessionHelper sessionHelper;

    @Override
    public final boolean onUnbind(Intent intent) {
        Objects.toString(intent);
        return super.onUnbind(intent);
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        binder = new PlayerBinder();
        engine = new NowPlayingNotifier(this);
        sessionHelper = new SessionHelper(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        Objects.toString(intent);
        // Lazily builds the binder if onCreate did not, or if onDestroy cleared it; otherwise
        // every bind gets the same instance.
        if (binder == null) binder = new PlayerBinder();
        return binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (binder != null) {
            final LinkedList<Plugin> plugins = binder.plugins;
            // Plugins are released first, while the binder and its player are still in place.
            plugins.forEach(Plugin::release);

            binder.dispatcher.listeners.clear();
            // Releases the wrapped player itself; calling binder.release() would only clear
            // listeners.
            binder.player.release();
            binder.player = null;
            binder = null;
        }
    }

    public static final class Marker {}

    public final class PlayerBinder extends Binder implements Player {
        /**
         * Built with the outer service's application context, so a binder can only be created once
         * the service is attached, as in onCreate or onBind.
         */
        public Player player = new PlayerImpl(getApplicationContext());
        public Dispatcher dispatcher;
        public LinkedList plugins;

        public PlayerBinder() {
            dispatcher = new Dispatcher();
            // Registering the dispatcher on the inner player is what makes player state changes
            // reach listeners added through the binder.
            player.addListener(dispatcher);

            plugins = new LinkedList();
            plugins.add(new addons.PluginA());
            plugins.add(new addons.PluginB());
            plugins.add(new addons.PluginC());
        }

        @Override
        public final void addListener(final StateListener listener) {
            // addIfAbsent keeps a listener registered twice as one entry, so it is notified once
            // per change.
            dispatcher.listeners.addIfAbsent(listener);
        }

        @Override
        public final void release() {
            dispatcher.listeners.clear();
        }
    }

    /**
     * Value holder and listener dispatcher.
     */
    public final class Dispatcher extends StateListener {
        public Marker marker = new Marker();
        /**
         * Copy-on-write lets onStateChanged iterate a snapshot while listeners are added or
         * cleared from another thread.
         */
        public final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList();
        public NowPlayingInfo stateHolder = new NowPlayingInfo();

        @Override
        public final void onStateChanged() {
            // Throws NullPointerException if marker has been set to null, before any listener is
            // notified.
            Objects.requireNonNull(marker);
            for (StateListener listener : listeners) {
                listener.onStateChanged();
            }
        }
    }
}
