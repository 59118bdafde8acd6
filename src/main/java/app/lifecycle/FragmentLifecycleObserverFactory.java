/*
 * Creates a new FragmentLifecycleObserver on every get. The nested holder keeps one shared
 * factory, which is built when the holder class is first used.
 */
package app.lifecycle;

import dagger.internal.Factory;

public final class FragmentLifecycleObserverFactory implements Factory {
    @Override
    public final Object get() {
        return new FragmentLifecycleObserver();
    }

    public static final class InstanceHolder {
        public static final FragmentLifecycleObserverFactory instance =
                new FragmentLifecycleObserverFactory();
    }
}
