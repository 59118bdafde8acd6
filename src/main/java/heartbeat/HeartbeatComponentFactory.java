/*
 * Creates components from a container, choosing by a type code fixed at construction. Code 0
 * builds an a_2 from the container's Context after requesting its HeartbeatConsumer set. Code 1
 * delegates to FirebaseInstallationsRegistrar.a. Any other code builds a VersionPublisher over the
 * container's LibraryVersion set and a process-wide VersionRegistry created on first use. The
 * three shared instances cover codes 0, 1 and 2.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.Set;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;
import versions.LibraryVersion;
import versions.VersionPublisher;
import versions.VersionRegistry;

public final class HeartbeatComponentFactory implements ComponentFactory {
    public static final HeartbeatComponentFactory HEARTBEAT_INFO = new HeartbeatComponentFactory(0);
    public static final HeartbeatComponentFactory INSTALLATIONS = new HeartbeatComponentFactory( 1);
    public static final HeartbeatComponentFactory LIBRARY_VERSION = new HeartbeatComponentFactory(2);
    public final int type;

    public HeartbeatComponentFactory(int i) {
        this.type = i;
    }
    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (type) {
            case 0:
                // Case 0 and the default both cast to RestrictedComponentContainer, so they throw
                // ClassCastException for any other container type.
                RestrictedComponentContainer container = (RestrictedComponentContainer) componentContainer;
                Context context = container.get(Context.class);
                container.setOf(HeartbeatConsumer.class);
                return new com.google.firebase.heartbeatinfo.a_2(context);
            case 1:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            default:
                Set versions = ((RestrictedComponentContainer) componentContainer).setOf(LibraryVersion.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked creation: the second read inside the class lock keeps two threads
                // that both saw null from each creating a registry.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0, null);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(versions, registry);
        }
    }
}
