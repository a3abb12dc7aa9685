/*
 * Screen for adding a bank card, or editing one passed in with the "action_edit" intent action.
 * Two text watchers shape the input: one keeps the expiry as MM/YY, the other matches the first
 * six card digits against known bank bins and stores the match in bankCode. The submit handler
 * checks the fields in order, builds a BankCard and hands it to the presenter's saveCard.
 * showUpdate returns the saved card as the activity result, and fillOwnerName prefills the holder
 * name. The presenter is attached in onCreate before any view setup and detached in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.transition.Slide
import android.support.transition.TransitionManager
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.helper.PhoneNumberFormatTextWatcher
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.presenter.AddCardMvpPresenter
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.main.activity_add_card.*
import javax.inject.Inject

class AddCardActivity : BaseActivity(), HasSupportFragmentInjector, AddCardView {
    /**
     * Puts the card under "param_object". When editing, it also puts the list position, so the
     * caller can tell an edit from an add. It then finishes with RESULT_OK.
     */
    override fun showUpdate(debitCard: BankCard) {
        hideKeyboard()
        val returnIntent = Intent()
        if (position == -1) {
            returnIntent.putExtra("param_object", debitCard)
        } else {
            returnIntent.putExtra("param_object", debitCard)
            returnIntent.putExtra("param_position", position)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }


    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var mPresenter: AddCardMvpPresenter<AddCardView>

    /**
     * Card being edited. It is read from the intent only when a position was supplied, and its
     * uuid is carried onto the saved card.
     */
    private var debitCard: BankCard? = null

    /**
     * Whether the card is the user's own. It starts from the "owns_the_card" extra, the radio
     * buttons toggle it, and it is saved as BankCard.selected.
     */
    private var ownsCard = false

    /**
     * Set when the last six-digit lookup matched, so the bank display is reset only once when the
     * text drops below six characters.
     */
    private var bankFound = false

    /**
     * bankName of the matched bank, or empty when none matched; submit refuses an empty value.
     */
    private var bankCode: String = ""

    /**
     * -1 while adding. When editing it holds "param_position", and it decides both the saveCard
     * edit flag and whether showUpdate returns a position.
     */
    private var position = -1

    /**
     * Last non-blank name given to fillOwnerName, used by the radio handlers.
     */
    private var ownerName: String = ""

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)

        // Attached before initViews, which ends with onViewPrepared, so the view is attached when
        // the presenter is asked to prepare it.
        mPresenter.onAttach(this)

        initViews()
    }

    private fun initViews() {
        ownsCard = intent?.getBooleanExtra("owns_the_card", false) ?: false


        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setTitle(getString(R.string.add_new_card))
        mToolbar.setBackgroundColor(getPrimaryColor())

        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })

        // Keeps the expiry date in the MM/YY form while typing
        etExpire.addTextChangedListener(object : TextWatcher {

            // beforeTextChanged records the old length and afterTextChanged the new one; each
            // branch below matches one old→new length pair.
            private var lastLength = 0
            private var currentLength = 0
            private var separator = "/"
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                lastLength = s?.length ?: 0
                Logger.logError("AddCardActivity beforeTextChanged $s ,lastLength=$lastLength ")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                currentLength = s?.length ?: 0

                Logger.logError("AddCardActivity afterTextChanged $s , currentLength = $currentLength")
                when {
                    // Covers a four-character paste or setText into an empty field. For example
                    // "0827" has '2' at index 2, so "/" is inserted to give "08/27" and the cursor
                    // moves to the end.
                    lastLength == 0 && currentLength == 4 -> {
                        if (s?.get(2).toString() != separator) {
                            s?.insert(2, separator)
                            etExpire.setSelection(5)
                        }
                    }
                    // Typing the second digit, "0"→"08", appends "/". That edit re-enters the
                    // watcher as 2→3, but a separator is then present, so nothing more happens.
                    lastLength == 1 && currentLength == 2 -> {
                        if (s != null && s.indexOf(separator) == -1) s.append(separator)
                    }
                    // A third character typed with no slash, such as "08"→"083", becomes "08/3".
                    lastLength == 2 && currentLength == 3 -> {
                        if (s != null && s.indexOf(separator) == -1) s.insert(2, separator)
                        if (s != null && s.indexOf(separator) == -1) etExpire.setSelection(
                            s.length
                        )
                    }
                    // Backspacing "08/2" to "08/" also removes the trailing slash, leaving "08".
                    lastLength == 4 && currentLength == 3 -> {
                        if (s != null && s.toString().endsWith(separator)) s.delete(2, 3)
                    }
                }

            }
        })

        // Looks up the bank from the first six digits of the card number
        etCard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length >= 6) {
                        bankFound = false
                        // break leaves only the bins loop, so the scan goes on with the next bank.
                        for (debitCard in BankCard.getAllBanks()) {
                            for (bin in debitCard.bins!!) {
                                if (bin == s.subSequence(0, 6).toString()) {
                                    tvBankName.text = debitCard.getLocalizedBankName()
                                    tvBankName.background = null
                                    bankCode = debitCard.bankName
                                    ivLogo.setImageResource(debitCard.logo)
                                    bankFound = true
                                    break
                                }
                            }
                        }

                        // With no match, the bank code is cleared and the loading gradient is
                        // shown as a placeholder for both the name and the logo.
                        if (!bankFound) {
                            tvBankName.text = ""
                            bankCode = ""
                            tvBankName.background =
                                resources.getDrawable(R.drawable.bg_loading_gradient)
                            ivLogo.setImageDrawable(resources.getDrawable(R.drawable.bg_loading_gradient))
                        }
                    } else if (s.length < 6 && bankFound) {
                        bankFound = false
                        tvBankName.text = ""
                        bankCode = ""
                        tvBankName.background = resources.getDrawable(R.drawable.bg_loading_gradient)
                        ivLogo.setImageDrawable(resources.getDrawable(R.drawable.bg_loading_gradient))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        val originCardModel = RadioThumbModel(getString(R.string.my_card), radioType = 1)

        val destCardModel = RadioThumbModel(getString(R.string.destination_card), radioType = 1)

        // Exactly one radio starts checked, taken from ownsCard.
        originCardModel.checked = ownsCard;
        destCardModel.checked = !ownsCard;

        if (!ownsCard) {
            rlOriginDetail.visibility = View.GONE
        }

        radio_origin_card.bind(originCardModel)
        radio_dest_card.bind(destCardModel)

        // Does nothing if already selected. It puts the remembered owner name back only into an
        // empty field.
        radio_origin_card.setOnClickListener {
            if (ownsCard) return@setOnClickListener
            ownsCard = true;
            if (etOwnerName.text.toString()=="") etOwnerName.setText(ownerName)

            radio_origin_card.updateSelection(ownsCard)
            radio_dest_card.updateSelection(!ownsCard)
            // Starting the transition before the visibility change makes the details panel slide
            // in or out.
            TransitionManager.beginDelayedTransition(root, Slide())
            rlOriginDetail.visibility = View.VISIBLE
        }

        radio_dest_card.setOnClickListener {
            if (!ownsCard) return@setOnClickListener
            ownsCard = false;
            // The field is cleared only if it still holds the user's own name, so a name typed for
            // someone else is kept.
            if (etOwnerName.text.toString()==ownerName) etOwnerName.setText("")

            radio_origin_card.updateSelection(ownsCard)
            radio_dest_card.updateSelection(!ownsCard)
            TransitionManager.beginDelayedTransition(root, Slide())
            rlOriginDetail.visibility = View.GONE
        }


        etCard.addTextChangedListener(PhoneNumberFormatTextWatcher(this, 8f))

        btnSubmit.setOnClickListener {

            // Checks run in order, and the first failure shows its error and stops the save. The
            // length check counts the characters of the text as shown.
            if (etCard.text.toString().equals("")) {
                showErrorRes(R.string.enter_your_card_number)
                return@setOnClickListener
            }

            if (etCard.text.toString().length < 16) {
                showErrorRes(R.string.incorrect_card_number)
                return@setOnClickListener
            }

            if (etOwnerName.text.toString().equals("")) {
                showErrorRes(R.string.enter_card_owner_name)
                return@setOnClickListener
            }

            if (bankCode.equals("")) {
                showErrorRes(R.string.bank_number_warnning)
                return@setOnClickListener
            }

            val newCard = BankCard()
            newCard.bankName = bankCode
            newCard.cardNumber = etCard.text.toString()
            newCard.holderName = etOwnerName.text.toString()
            newCard.selected = ownsCard

            // Expiry is optional, but a filled value must be exactly five characters. For example
            // "08/27" gives month "08" (0..2) and year "27" (3..5).
            if (!etExpire.text.toString().equals("")) {
                if (etExpire.text.toString().length != 5) {
                    showErrorRes(R.string.fill_expire_correctly)
                    return@setOnClickListener
                }
                newCard.expiryMonth = etExpire.text.subSequence(0, 2).toString()
                newCard.expiryYear = etExpire.text.subSequence(3, 5).toString()
            }


            // Only in edit mode does the new card take the edited card's uuid.
            if (debitCard != null && position != -1) {
                newCard.uuid = debitCard?.uuid ?: ""
            }

            // The second argument is true exactly when editing.
            mPresenter.saveCard(newCard, position != -1)
        }


        // The card is read only when a position came with it. Expiry is set as month+year, for
        // example "08"+"27"="0827". The expiry watcher sees 0→4 and turns it into "08/27".
        if ("action_edit".equals(intent?.action)) {
            position = intent.getIntExtra("param_position", -1)
            if (position != -1) debitCard = intent?.extras?.getSerializable("param_object") as BankCard?

            if (this.debitCard != null) {
                etCard.setText(debitCard?.cardNumber ?: "")
                etOwnerName.setText(debitCard?.holderName ?: "")
                if (debitCard?.expiryMonth != null && debitCard?.expiryMonth != "" && debitCard?.expiryYear != null && debitCard?.expiryYear != "") {
                    etExpire.setText(debitCard?.expiryMonth + debitCard?.expiryYear)
                }
            }

            btnSubmit.setText(R.string.save)
            mToolbar.setTitle(getString(R.string.edit_card))
            // Ownership cannot change while editing.
            radio_origin_card.setEnabled(false)
            radio_dest_card.setEnabled(false)
        }

        etCard?.requestFocus()


        // Called last, once every watcher and listener is in place.
        mPresenter.onViewPrepared()

    }

    override fun fillOwnerName(ownerName: String?) {
        // Blank names are ignored, and only own cards are filled. The name is kept so the radio
        // handlers can restore or clear it.
        if (ownerName!=null && ownerName!="") {
            if (ownsCard) {
                etOwnerName?.setText(ownerName)
                showKeyboard(etCard)
            }
            this.ownerName = ownerName
        }
    }

    /**
     * The toolbar close icon also comes here, so both ways out report RESULT_CANCELED with no
     * data.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }
}
