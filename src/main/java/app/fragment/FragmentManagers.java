/*
 * Static lookups over a FragmentManager's current fragment list; neither one changes the manager.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Lookups in a fragment manager. */
public final class FragmentManagers {
    /** The last added, shown SupportBaseFragment (in the container, when containerId is not 0). */
    public static SupportBaseFragment findTopFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        // Scans from the end of the list, so later entries win; hidden, removing and
        // non-SupportBaseFragment entries are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportBaseFragment && !f.isHidden() && !f.isRemoving()
                    && (containerId == 0 || f.getId() == containerId)) {
                return (SupportBaseFragment) f;
            }
        }
        // Null when nothing qualifies, including when the manager has no fragments.
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T findFragment(FragmentManager fm, Class<T> type) {
        // The first instance in list order wins, subclasses included; null when none matches.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }
}
