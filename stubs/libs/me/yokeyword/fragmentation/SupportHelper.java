package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for Fragmentation's SupportHelper (me.yokeyword:fragmentation, which no registry
 * serves): looks fragments up in a FragmentManager.
 */
public class SupportHelper {
    /** The fragment of this class that the manager holds, or null when it holds none. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? (T) fragment : null;
    }

    /** The last added fragment of the stack that is not hidden, or null. */
    static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        java.util.List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
