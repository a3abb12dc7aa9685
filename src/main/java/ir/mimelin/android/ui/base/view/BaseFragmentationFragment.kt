/*
 * Fragment base that pairs BaseFragment's host forwarding with a Fragmentation
 * SupportFragmentDelegate: each ISupportFragment callback and the lifecycle steps the library
 * needs are passed to the delegate, and activity2 is taken from the delegate at attach. View
 * lookups use a separate cache map that is emptied when the view is destroyed.
 */
package ir.mimelin.android.ui.base.view

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.animation.Animation
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class BaseFragmentationFragment : BaseFragment(), ISupportFragment {


    /**
     * lateinit, so reading it before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var activity2: FragmentActivity

    /**
     * Built with this fragment; each lifecycle override below forwards its matching call to it.
     */
    private val fragmentDelegate: SupportFragmentDelegate = SupportFragmentDelegate(this)

    override fun onBackPressedSupport(): Boolean {
        return fragmentDelegate.onBackPressedSupport()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return fragmentDelegate.onCreateFragmentAnimator()
    }

    override fun isSupportVisible(): Boolean {
        return fragmentDelegate.isSupportVisible()
    }

    override fun onSupportInvisible() {
        fragmentDelegate.onSupportInvisible()
    }

    override fun onSupportVisible() {
        fragmentDelegate.onSupportVisible()
    }

    override fun getSupportDelegate(): SupportFragmentDelegate {
        return fragmentDelegate
    }


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        fragmentDelegate.onLazyInitView(savedInstanceState)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        fragmentDelegate.onEnterAnimationEnd(savedInstanceState)
    }

    override fun onNewBundle(args: Bundle) {
        fragmentDelegate.onNewBundle(args)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        fragmentDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The delegate must be attached before getActivity() is called, since activity2 is taken from it.
        fragmentDelegate.onAttach(getActivity())
        activity2 = fragmentDelegate.getActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentDelegate.onCreate(savedInstanceState)
        // Runs again after the delegate's onCreate, so the options menu stays off.
        setHasOptionsMenu(false)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The delegate's animation is returned as is; null means none.
        val `fun` = fragmentDelegate.onCreateAnimation(transit, enter, nextAnim)
        return `fun`
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fragmentDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The delegate receives the same bundle after the base has saved into it.
        fragmentDelegate.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        fragmentDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        fragmentDelegate.onPause()
    }

    override fun onDestroyView() {
        // The delegate goes first, then the base, whose onDestroyView already calls the overridden
        // clearViewCache; the second clear finds viewCache4 empty.
        fragmentDelegate.onDestroyView()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentDelegate.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentDelegate.setUserVisibleHint(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Delegate teardown runs before BaseFragment unbinds and the base fragment is destroyed.
        fragmentDelegate.onDestroy()
        super.onDestroy()
    }

    private var viewCache4: HashMap<Int, View?>? = null

    /**
     * Overrides the base lookup so views land in viewCache4, the map clearViewCache empties; a
     * cached null is treated as a miss and searched again.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache4 == null)
            viewCache4 = HashMap()
        var view: View? = viewCache4!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache4!![id] = view
        }

        return view
    }

    /**
     * Clears viewCache4 and not the base class's map, since the lookup above stores views here.
     */
    override fun clearViewCache() {
        viewCache4?.clear()
    }


}
