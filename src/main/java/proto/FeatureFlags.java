/*
 * Contract for a flag offering an isEnabled check and a refresh call, both returning boolean.
 */
package proto;

public interface FeatureFlags {
    public boolean isEnabled();

    public boolean refresh();
}
