package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's ISupportFragment (me.yokeyword:fragmentation, which no registry
 * serves): the callbacks a fragment of the stack gets from its delegate.
 */
public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    /** Called once the fragment's view is ready (after onActivityCreated). */
    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** Called the first time the fragment becomes visible. */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    void onNewBundle(Bundle args);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** True when the fragment handled Back itself. */
    boolean onBackPressedSupport();
}
