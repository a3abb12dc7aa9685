/*
 * Activity base that hands fragment stack handling to a Fragmentation SupportActivityDelegate:
 * lifecycle, back, touch and animator calls go to the delegate, and helpers load a root fragment,
 * push a fragment or find one by class. It also replaces the host's view lookup with its own
 * cache.
 */
package ir.mimelin.android.ui.base.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseFragmentationActivity : BaseActivity(), ISupportActivity {


    /**
     * Built with this activity; it must see onCreate, onPostCreate and onDestroy, which the
     * overrides below pass on.
     */
    private val fragmentDelegate: SupportActivityDelegate = SupportActivityDelegate(this)


    override fun onCreateFragmentAnimator(): FragmentAnimator? {
        return fragmentDelegate.onCreateFragmentAnimator()
    }

    override fun getFragmentAnimator(): FragmentAnimator? {
        return fragmentDelegate.getFragmentAnimator()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        fragmentDelegate.onPostCreate(savedInstanceState)
    }

    override fun onBackPressedSupport() {
        fragmentDelegate.onBackPressedSupport()
    }

    override fun getSupportDelegate(): SupportActivityDelegate {
        return fragmentDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentDelegate.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the base activity.
        fragmentDelegate.onDestroy()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // If the delegate reports the event handled, normal dispatch is skipped; otherwise it runs
        // as usual.
        return fragmentDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called here, so back handling rests entirely with the
        // delegate.
        fragmentDelegate.onBackPressed()
    }

    fun replaceFragment(containerId: Int, toFragment: ISupportFragment) {
        // Loads toFragment as the root fragment of containerId through the delegate.
        fragmentDelegate.loadRootFragment(containerId, toFragment)
    }

    fun addFragment(toFragment: ISupportFragment) {
        // Pushes toFragment onto the delegate's stack above the current fragment.
        fragmentDelegate.start(toFragment)
    }

    open fun setFragmentAnimator(fragmentAnimator: FragmentAnimator) {
        fragmentDelegate.setFragmentAnimator(fragmentAnimator)
    }

    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(supportFragmentManager, fragmentClass)
    }


    private var viewCache2: HashMap<Int, View?>? = null

    override fun findViewCached(id: Int): View? {
        if (viewCache2 == null)
            viewCache2 = HashMap()
        var view: View? = viewCache2!![id]
        // A null lookup is stored too but treated as a miss, so ids not in the layout are searched
        // again on each call.
        if (view == null) {
            view = findViewById(id)
            viewCache2!![id] = view
        }
        return view
    }
}
