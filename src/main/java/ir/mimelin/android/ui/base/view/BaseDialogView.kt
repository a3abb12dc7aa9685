/*
 * Base dialog fragment that keeps its host and calls onEmpty on it when the host is a
 * BaseActivity, injects dependencies in onCreate, and clears a view cache map each time its view
 * is destroyed.
 */
package ir.mimelin.android.ui.base.view

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import dagger.android.support.AndroidSupportInjection

abstract class BaseDialogView : DialogFragment(), ContentView {

    private var activity: BaseActivity? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            this.activity = context
            activity!!.onEmpty()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    /**
     * Removing the earlier fragment with this tag and adding this one happen in one transaction,
     * which show(ft, tag) commits, so showing twice under one tag leaves one dialog, and back pops
     * it off the stack.
     */
    override fun show(fragmentManager: FragmentManager, tag: String) {
        val ft = fragmentManager
                .beginTransaction()
        val prev = fragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        show(ft, tag)
    }

    private fun injectDependencies() {
        AndroidSupportInjection.inject(this)
    }

    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
