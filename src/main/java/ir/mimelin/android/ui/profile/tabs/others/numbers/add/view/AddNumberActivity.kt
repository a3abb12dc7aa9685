/*
 * Shows a form for a phone number and its owner's name, checks both, works out the operator from
 * the number or asks the user to pick one from a sheet, and passes the filled UserPhoneNumber to
 * the presenter to save. The intent action sets the mode: "action_edit" and "action_add_recently"
 * prefill the fields from the intent extras, and edit mode also locks the phone field. A contact
 * picker, started with request code 105, can fill both fields. When the presenter calls
 * returnPhoneNumber, the number goes back to the caller, with the list position if one was given,
 * and the activity finishes.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.app.Fragment
import android.view.View
import com.google.gson.Gson
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter.AddNumberPresenter
import ir.mimelin.android.ui.useful.OperatorSelectSheet
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.util.logError
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_number.*

class AddNumberActivity : BaseActivity(), HasSupportFragmentInjector, AddNumberView {
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
    @Inject
    lateinit var mPresenter: AddNumberPresenter<AddNumberView>
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    // Set only when the intent carries a position other than -1 and a UserPhoneNumber under
    // "param_object".
    private var selectedNumber: UserPhoneNumber? = null
    private var phoneNumber: String? = ""
    // -1 means the intent gave no position, and returnPhoneNumber then leaves "param_position" out
    // of the result.
    private var position: Int = -1

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_number)
        mPresenter.attachView(this)
        setupViews()
    }

    private fun setupViews() {

        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.saved_favorite_number))
        mToolbar.setBackgroundColor(getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })

        btnSubmit.setOnClickListener(View.OnClickListener {

            // The checks run in order: phone empty, phone format, then name empty. The first one
            // that fails puts its error on that field and stops the click, so nothing is saved.
            if (etPhone.getText() == "") {
                etPhone.setError(R.string.input_phone)
                return@OnClickListener
            }

            if (!Utils.isValidMobileNumber(etPhone.getText())) {
                etPhone.setError(R.string.incorrect_phone)
                return@OnClickListener
            }

            if (etName.getText() == "") {
                etName.setError(R.string.input_phone_owner_name)
                return@OnClickListener
            }

            val req = UserPhoneNumber()
            req.nickname = etName.getText()
            req.phoneNumber = etPhone.getText()

            // When no operator matches the number, the provider becomes an empty string, and that
            // is what makes the operator sheet open below.
            req.provider = Operator.findByPhoneNumber(req.phoneNumber)?.providerName ?: ""

            if (req.provider == null || req.provider == "") {
                // Here the save happens only in the sheet's callback, once the user has picked an
                // operator. The edit flag again comes from the intent action.
                val builder = OperatorSelectSheet(this@AddNumberActivity)
                builder.setOnButtonClickListener(object : OperatorSelectSheet.OnOperatorSelectedListener {
                    override fun onOperatorSelected(operator: Operator) {
                        req.provider = operator.providerName
                        mPresenter.saveNumber(req, intent?.action == "action_edit")
                    }
                }).show()
            } else
                mPresenter.saveNumber(req, intent?.action == "action_edit")
            // In the sheet case this line runs before the user picks, so the logged provider is
            // still empty.
            logError("AddNumberActivity request=${Gson().toJson(req)}")
        })

        when {
            intent?.action == "action_edit"
                    || intent?.action == "action_add_recently" -> {
                // Prefill needs both a position and the object. For example, position 3 with a
                // UserPhoneNumber fills both fields, but with no position the fields stay blank
                // even if the object is present.
                position = intent.getIntExtra("param_position", -1)
                if (position != -1)
                    selectedNumber = intent?.extras?.getSerializable("param_object") as? UserPhoneNumber
                if (selectedNumber != null) {
                    etPhone.setText(selectedNumber?.phoneNumber ?: "")
                    etName.setText(selectedNumber?.nickname ?: "")

                }
            }
        }

        if (intent?.action == "action_edit") {
            // Because the phone field is locked in edit mode, only the nickname can be changed.
            etPhone.disableInput()
            btnSubmit.setText(R.string.save_changes)
            mToolbar.setTitle(getString(R.string.edit_favorite_number))
        }

        etPhone.setMListener(object : CustomEditText.PhonePickListener {
            override fun onActionClick(view: View) {}

            override fun onContactPickClick(view: View) {
                val i = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                if (i.resolveActivity(packageManager) != null) {
                    // onActivityResult matches this 105 to handle the picked contact.
                    startActivityForResult(i, 105)
                } else {
                    showErrorRes(R.string.can_not_pick_contact)
                }
            }

            override fun onPhoneNumberSelected(phoneNumber: UserPhoneNumber?) {}

        })
        etPhone.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onRemovePhoneNumber() {
                logError("AddNumberActivity onRemovePhoneNumber")
                // This is the only place that writes phoneNumber.
                phoneNumber = null
            }

            override fun onTextChanged(text: String?) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            // Fill the fields from the picked contact only if its number is valid
            val number = getContactFromIntent(data)
            // A missing or invalid number shows a subtitle and leaves the current field contents
            // unchanged.
            if (number == null || !Utils.isValidMobileNumber(number.phoneNumber)) {
                showSubtitle(getString(R.string.incorrect_selected_number))
            } else {
                etPhone.setPhoneText(number)
                etName.setText(number.nickname)
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        this.hideKeyboard()
        // The caller gets RESULT_CANCELED with no data, which tells it apart from a saved number.
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun returnPhoneNumber(userPhoneNumber: UserPhoneNumber) {
        this.hideKeyboard()
        val returnIntent = Intent()
        // Both branches put the number. The only difference is that a known position is sent back
        // as well.
        if (position == -1) {
            returnIntent.putExtra("param_object", userPhoneNumber)
        } else {
            returnIntent.putExtra("param_object", userPhoneNumber)
            returnIntent.putExtra("param_position", position)
        }

        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }
}
