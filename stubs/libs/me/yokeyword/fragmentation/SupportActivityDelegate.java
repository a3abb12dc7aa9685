package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportActivityDelegate (me.yokeyword:fragmentation, which no
 * registry serves): keeps the activity's fragment stack in its support FragmentManager. The root
 * and each started fragment go on the back stack, tagged with their class name; Back asks the
 * top fragment first, then pops, and on the root closes the activity.
 */
public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private int containerId;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** Touches are never held back here. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /** No animation. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void onBackPressed() {
        ISupportFragment top = SupportHelper.getTopFragment(activity.getSupportFragmentManager());
        if (top == null || !top.onBackPressedSupport()) support.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    /** Shows the first fragment of the stack in the container, without animation. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        this.containerId = containerId;
        String tag = toFragment.getClass().getName();
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, (Fragment) toFragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /** Puts a fragment on top of the stack with the animator's animations, hiding the one below. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentAnimator animator = getFragmentAnimator();
        String tag = toFragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(containerId, (Fragment) toFragment, tag);
        ISupportFragment top = SupportHelper.getTopFragment(fragmentManager);
        if (top != null) transaction.hide((Fragment) top);
        transaction.addToBackStack(tag).commit();
    }
}
