package proto;

/**
 * Single-method factory that builds a Component from the given Container.
 */
public interface ProtoFactory {
     Component createComponent(Container container);
}
