// Stands in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: the app only sets a
// flag; screen adaptation is not done here.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
