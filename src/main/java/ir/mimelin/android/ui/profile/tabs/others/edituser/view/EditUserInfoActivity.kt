/*
 * Screen that shows the user's name, phone and referrer id and lets only the name be edited and
 * submitted through EditUserPresenter. onCreate sets the layout and attaches this activity to the
 * presenter before setupToolbar runs, because setupToolbar ends by calling onViewPrepared. The
 * presenter reports back through showUserInfo, which stores the shown name in fullName so the
 * submit listener can compare against it. The presenter is detached again in onDestroy.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.presenter.EditUserPresenter
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_user_info.*

class EditUserInfoActivity : BaseActivity(), HasSupportFragmentInjector, EditUserView {
    // Name last shown by showUserInfo; it stays empty until that callback runs, so any non-empty
    // field counts as a change before then.
    private var fullName = ""

    @Inject
    lateinit var mPresenter: EditUserPresenter<EditUserView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_info)
        // Attached here so the presenter already holds this view when onViewPrepared is called at
        // the end of setupToolbar.
        mPresenter.attachView(this)
        setupToolbar()
    }

    private fun setupToolbar() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.edit_user_information))
        val color = getPrimaryColor()
        mToolbar.setBackgroundColor(color)
        mToolbar.setOnActionIconClickListener(object: CustomToolbar.ActionIconListener{
            override fun onActionIconClick() {
                onBackPressed()
            }
        })
        /* Submit user info */
        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                /* full name is required and is only sent when it changed */
                if (etFullname.text == "") {
                    showErrorRes(R.string.enter_fullname)
                    return
                } else if (fullName != etFullname.text) {
                    mPresenter.updateName(etFullname.text)

                }
            }
        })

        // Called last, once the toolbar and the submit listener are wired.
        mPresenter.onViewPrepared()
    }

    override fun showUserInfo(userProfile: UserProfile?, userPhone: String) {
        // A null profile or a missing name gives an empty name for the field and for the later
        // comparison.
        fullName = userProfile?.name ?: ""
        etFullname.setText(fullName)
        etPhone.setText(userPhone)
        etReferrerId.setText(userProfile?.referrer ?: "")

        /* Phone and referrer id are not editable */
        etPhone.disable()
        etReferrerId.disable()

    }

    override fun onDestroy() {
        // The presenter is detached from this view before the activity's own teardown runs.
        mPresenter.onDetach()
        super.onDestroy()
    }
}
