/*
 * Runs the screen for adding or editing a sheba (IBAN) account, with first name, last name and
 * number fields. As the number is typed, a 24-character entry is looked up to find and show its
 * bank. On submit, the fields are checked in turn and an IbanAccount goes to the presenter along
 * with an edit flag. Through returnIban, the finished account goes back to the calling screen as
 * the activity result. The presenter is attached in onCreate before any view setup and is detached
 * in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.helper.CardNumberFormatWatcher
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter.ShebaAddMvpPresenter
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.util.Utils
import ir.mimelin.android.widget.CustomToolbar
import java.io.Serializable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_sheba.*

class AddShebaActivity : BaseActivity(), HasSupportFragmentInjector, AddShebaView {

    companion object {
        const val ACTION_EDIT = "action_edit"
        const val PARAM_POSITION = "param_position"
        const val PARAM_OBJECT = "param_object"
    }

    @Inject
    lateinit var mPresenter: ShebaAddMvpPresenter<AddShebaView>
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private var iban: IbanAccount? = null
    // An empty string means no bank was matched, and submit rejects that state, so every failed
    // lookup resets it to "".
    private var bankCode: String? = ""
    // -1 means adding. Any other value is the caller's list position being edited, which decides
    // the edit flag and is sent back in the result.
    private var position = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sheba)

        mPresenter.attachView(this)

        setupViews()
    }

    private fun setupViews() {

        // Set toolbar
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.add_sheba))
        mToolbar.setBackgroundColor(getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                this@AddShebaActivity.onBackPressed()
            }
        })

        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The lookup runs only when the text is exactly 24 characters long. Any other
                // length clears both the bank code and the label.
                if (s != null && s.length == 24) {
                    bankCode = IbanAccount.getBankNameFromSheba(etNumber!!.text.toString())
                    if (bankCode != null) {
                        // The code from the number is matched by bank name against the known
                        // banks, and the first match sets the localized label.
                        for (card in BankCard.getAllBanks()) {
                            if (bankCode == card.bankName) {
                                tvBankName!!.text = card.getLocalizedBankName()
                                break
                            }
                        }
                    } else {
                        bankCode = ""
                        tvBankName!!.text = ""
                    }
                } else {
                    bankCode = ""
                    tvBankName!!.text = ""
                }
            }
        })

        val creditNumberFormatWatcher = CardNumberFormatWatcher(this, 8f)
        etNumber!!.addTextChangedListener(creditNumberFormatWatcher)

        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if (etFirstName!!.text == "") {
                    showErrorRes(R.string.input_first_name)
                    return
                }

                if (etLastName!!.text == "") {
                    showErrorRes(R.string.input_last_name)
                    return
                }

                // The field is formatted through the ir_value string resource before validation,
                // and the same formatted value is stored in the IbanAccount below.
                if (!Utils.isValidSheba(getString(R.string.ir_value, etNumber!!.text))) {
                    showErrorRes(R.string.incorrect_sheba)
                    return
                }

                // This check is reached only if the number passed validation but no bank code was
                // kept from the 24-character lookup.
                if (bankCode == "") {
                    showErrorRes(R.string.not_found_sheba_bank)
                    return
                }


                val iban = IbanAccount(getString(R.string.ir_value, etNumber!!.text),
                        etFirstName!!.text,
                        etLastName!!.text,
                        bankCode ?: "")

                // check if we are adding a new iban or editing one
                mPresenter.saveSheba(iban, position != -1)
            }
        })

        // check if we are editing iban and populate UI with iban data to make it easier to edit
        if (ACTION_EDIT == intent?.action) {
            // The position extra is read only for ACTION_EDIT intents, and the serialized account
            // is read only when a position was supplied.
            position = intent.getIntExtra(PARAM_POSITION, -1)
            if (position != -1) {
                iban = intent?.extras?.getSerializable(PARAM_OBJECT) as IbanAccount?
            }

            if (iban != null) {
                etFirstName!!.setText(iban?.firstName ?: "")
                etLastName!!.setText(iban?.lastName ?: "")
                etNumber!!.setText(iban?.ibanDigits ?: null)
                // In edit mode the number field is filled in and then locked, so only the names
                // can be changed.
                etNumber!!.isEnabled = false
            }

            btnSubmit.setText(R.string.edit)
            mToolbar.setTitle(getString(R.string.edit_sheba))
        }

        btnHelp!!.setOnClickListener { showMessageFlag("https://app.example/sheba", true) }
    }

    override fun onBackPressed() {
        // The caller gets RESULT_CANCELED with no data, so nothing is added or changed there.
        super.onBackPressed()
        hideKeyboard()
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    // The position is included only when editing, which lets the caller tell an update from a new
    // entry.
    override fun returnIban(userIban: IbanAccount) {
        hideKeyboard()
        val intent = Intent()
        if (position == -1) {
            intent.putExtra(PARAM_OBJECT, userIban as Serializable)
        } else {
            intent.putExtra(PARAM_OBJECT, userIban as Serializable)
            intent.putExtra(PARAM_POSITION, position)
        }

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun onDestroy() {
        // The presenter is detached before the activity is torn down, so it no longer holds this
        // view.
        mPresenter.onDetach()
        super.onDestroy()
    }
}
