// Stands in for AndroidEventBus (org.simple.eventbus), which no registry serves.
// register() finds the @Subscriber methods of the object's class and its superclasses (private ones
// too); post(event, tag) delivers to every method with that tag whose one parameter type accepts the
// event (primitives boxed). Subscribers are posted to the main thread's queue, never run inline.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Target> targets = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) return;
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || m.getParameterTypes().length != 1) continue;
                m.setAccessible(true);
                targets.add(new Target(subscriber, m, s.tag(), box(m.getParameterTypes()[0])));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Target t : targets) {
            if (t.subscriber == subscriber) targets.remove(t);
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Target t : targets) {
            if (t.subscriber == subscriber) return true;
        }
        return false;
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        for (Target t : new ArrayList<>(targets)) {
            if (t.tag.equals(tag) && t.type.isInstance(event)) deliver(t, event);
        }
    }

    private void deliver(Target t, Object event) {
        Runnable call = () -> {
            if (isRegistered(t.subscriber)) t.invoke(event);
        };
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(call);
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Target {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;

        Target(Object subscriber, Method method, String tag, Class<?> type) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = type;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
