/*
 * Screen where the user types a new user id and submits it through the injected
 * AddUserIdPresenter. onCreate sets the layout, attaches itself to the presenter and then wires
 * the toolbar close icon, the submit button and the help button; onDestroy detaches it. The
 * activity finishes with RESULT_CANCELED on back, or with RESULT_OK carrying the id once the
 * presenter calls onUserIdAdded.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenter
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.util.normalizeDigits
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_id.*

class AddUserIdActivity : BaseActivity(), HasSupportFragmentInjector, AddUserIdView {

    // Filled by setter injection; being lateinit, any use before injection throws
    // UninitializedPropertyAccessException.
    @set:Inject
    lateinit var mPresenter: AddUserIdPresenter<AddUserIdView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_id)
        // Attached before setupViews, so a submit click always finds the presenter bound to this
        // view.
        mPresenter.attachView(this)
        setupViews()
    }

    private fun setupViews() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.create_new_user_id))
        mToolbar.setBackgroundColor(getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })
        btnSubmit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                if(etId.text == ""){
                    etId.setError(R.string.user_id_not_set)
                    return
                }
                // The text goes through normalizeDigits first, so the id sent to the server and
                // later returned in the result is that processed form.
                mPresenter.addUserId(etId.text.normalizeDigits())
            }

        })
        btnHelp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                showMessageFlag("https://service.example/id",true)
            }

        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
        // The caller receives RESULT_CANCELED with no data intent.
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun onUserIdAdded(id: String) {
        hideKeyboard()
        val data = Intent()
        // The caller must read the added id from the "param_object" extra of the result intent.
        data.putExtra("param_object", id)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops its reference to this activity
        // before it is torn down.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
