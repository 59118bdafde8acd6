package addons;

import playback.Plugin;

/**
 * A player add-on that holds nothing beyond its own lifetime.
 */
public final class PluginA extends Plugin {
    private boolean released;

    @Override
    public void release() {
        released = true;
    }
}
