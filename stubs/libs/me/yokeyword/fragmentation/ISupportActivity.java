package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's ISupportActivity (me.yokeyword:fragmentation, which no registry
 * serves): what an activity that hosts a fragment stack answers to its delegate.
 */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    /** The animator used until setFragmentAnimator sets another. */
    FragmentAnimator onCreateFragmentAnimator();

    /** Back that no fragment took: pops the stack, or closes the activity on its root. */
    void onBackPressedSupport();
}
