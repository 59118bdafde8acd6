package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Runs fragment transactions: loads a root,
 * starts a fragment over another in the same container, pops, and switches shown/hidden fragments.
 */
public final class FragmentNavigator {

    /** Runs a navigation task. */
    public void enqueue(FragmentManager fm, Runnable task) {
        task.run();
    }

    public void execute(FragmentManager fm, Runnable action) {
        enqueue(fm, action);
    }

    /** Adds the root fragment to the container. */
    public void loadRoot(FragmentManager fm, int containerId, SupportBaseFragment root) {
        fm.beginTransaction().add(containerId, root, root.getClass().getName()).commitNow();
    }

    /** Adds several fragments to a container and shows only the one at showPosition. */
    public void loadMultiple(FragmentManager fm, int containerId, int showPosition, SupportBaseFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) ft.hide(fragments[i]);
        }
        ft.commitNow();
    }

    /** Shows one fragment and hides another. */
    public void showHide(FragmentManager fm, SupportBaseFragment show, SupportBaseFragment hide) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != null && hide != show) ft.hide(hide);
        ft.commitNow();
    }

    /** Puts "to" over "from" in from's container; back pops it. */
    public void start(FragmentManager fm, SupportBaseFragment from, SupportBaseFragment to) {
        int containerId = from != null && from.getId() != 0 ? from.getId() : FragmentHost.CONTAINER_ID;
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = to.fragmentAnimator;
        if (animator != null) {
            ft.setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit);
        }
        ft.add(containerId, to, to.getClass().getName());
        if (from != null) ft.hide(from);
        ft.addToBackStack(to.getClass().getName());
        ft.commit();
        fm.executePendingTransactions();
    }

    public void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) fm.popBackStackImmediate();
    }

    /** Pops back to the fragment of the class; inclusive pops it too. */
    public void popTo(FragmentManager fm, Class<?> target, boolean inclusive) {
        List<Fragment> fragments = fm.getFragments();
        boolean found = false;
        for (Fragment f : fragments) {
            if (target.isInstance(f)) found = true;
        }
        if (!found) return;
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            String name = fm.getBackStackEntryAt(i).getName();
            if (target.getName().equals(name)) {
                fm.popBackStackImmediate(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        // The target is not on the back stack (a root): pop everything above it.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
