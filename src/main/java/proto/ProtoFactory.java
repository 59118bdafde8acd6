/*
 * Single-method contract for building a Component from a ComponentContainer.
 */
package proto;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

public interface ProtoFactory {
     Component createComponent(ComponentContainer container);
}
