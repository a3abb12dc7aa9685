/*
 * Visibility is tracked through one path: onResume, onPause, onHiddenChanged and
 * setUserVisibleHint all pass through dispatchVisible. It acts only when the stored flag flips,
 * and it calls onLazyInitView before the first onSupportVisible. onDestroyView clears that mark,
 * so a recreated view is lazily initialised again.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportFragmentDelegate (me.yokeyword:fragmentation, which no
 * registry serves): follows the fragment's lifecycle to tell it when it becomes visible or
 * invisible (onLazyInitView the first time), and loads the transaction's animations.
 */
public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean visible;
    private boolean lazyInitDone;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** The transaction's animation, or null (none) when it sets none. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return nextAnim == 0 ? null : AnimationUtils.loadAnimation(activity, nextAnim);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        support.onEnterAnimationEnd(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        if (!fragment.isHidden() && fragment.getUserVisibleHint()) dispatchVisible(true);
    }

    public void onPause() {
        dispatchVisible(false);
    }

    public void onDestroyView() {
        lazyInitDone = false;
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment.isResumed()) dispatchVisible(!hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment.isResumed() && !fragment.isHidden()) dispatchVisible(isVisibleToUser);
    }

    private void dispatchVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        if (!visible) {
            support.onSupportInvisible();
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            support.onLazyInitView(savedInstanceState);
        }
        support.onSupportVisible();
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return visible;
    }

    /** The host activity's animator. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return ((ISupportActivity) activity).getFragmentAnimator();
    }

    public void onNewBundle(Bundle args) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Not handled here: the activity pops the stack. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
