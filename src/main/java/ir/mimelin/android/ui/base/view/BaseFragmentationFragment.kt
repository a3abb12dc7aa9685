package ir.mimelin.android.ui.base.view

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.animation.Animation
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Fragment that forwards lifecycle and visibility callbacks to the Fragmentation
 * SupportFragmentDelegate, on top of BaseFragment's forwarding to BaseActivity.
 */
abstract class BaseFragmentationFragment : BaseFragment(), ISupportFragment {


    /**
     * Unset until onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activity2: FragmentActivity

    private val fragmentDelegate: SupportFragmentDelegate = SupportFragmentDelegate(this)

    override fun A(): Boolean {
        return fragmentDelegate.j()
    }

    override fun z(): FragmentAnimator {
        return fragmentDelegate.h()
    }

    override fun y(): Boolean {
        return fragmentDelegate.g()
    }

    override fun x() {
        fragmentDelegate.f()
    }

    override fun w() {
        fragmentDelegate.e()
    }

    override fun v(): SupportFragmentDelegate {
        return fragmentDelegate
    }


    override fun b(savedInstanceState: Bundle?) {
        fragmentDelegate.e(savedInstanceState)
    }

    override fun a(savedInstanceState: Bundle?) {
        fragmentDelegate.d(savedInstanceState)
    }

    override fun c(args: Bundle) {
        fragmentDelegate.f(args)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        fragmentDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The delegate must be attached before m() is called, since activity2 is taken from it.
        fragmentDelegate.onAttach(getActivity())
        activity2 = fragmentDelegate.m()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentDelegate.a(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        // The delegate's animation is returned as is; the declared return type is non-null.
        val `fun` = fragmentDelegate.onCreateAnimation(transit, enter, nextAnim)
        return `fun`
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fragmentDelegate.c(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragmentDelegate.b(outState)
    }

    override fun onResume() {
        super.onResume()
        fragmentDelegate.a()
    }

    override fun onPause() {
        super.onPause()
        fragmentDelegate.b()
    }

    override fun onDestroyView() {
        // The delegate is notified before super, while the view still exists. super also calls
        // clearViewCache, which this class overrides, so the second call runs on an empty map.
        fragmentDelegate.c()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        fragmentDelegate.a(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwarded after super, so the delegate sees the updated hint.
        fragmentDelegate.b(isVisibleToUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Delegate teardown runs before BaseFragment unbinds and destroys.
        fragmentDelegate.d()
        super.onDestroy()
    }

    private var viewCache4: HashMap<Int, View?>? = null

    /**
     * Uses its own map instead of BaseFragment's. It returns null before the view exists, and
     * cached nulls are searched again.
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

    override fun clearViewCache() {
        viewCache4?.clear()
    }


}
