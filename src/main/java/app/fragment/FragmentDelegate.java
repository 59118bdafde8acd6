package app.fragment;

/** A fragment's navigation: its navigator and itself. */
public final class FragmentDelegate {
    public final FragmentNavigator navigator;
    public final SupportBaseFragment fragment;

    public FragmentDelegate(FragmentNavigator navigator, SupportBaseFragment fragment) {
        this.navigator = navigator;
        this.fragment = fragment;
    }
}
