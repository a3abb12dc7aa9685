/*
 * Screen for adding credit. onCreate attaches the presenter, then setupToolbar builds the toolbar
 * and the fixed price grid, calls onViewPrepared and wires the listeners, in that order. The price
 * grid and the price field keep each other in sync. Tapping an option writes its value into the
 * field, and typing a value that equals an option selects it, while any other text clears the
 * selection. Submitting a non-empty field wraps the text in an IncreaseCreditRequest and passes it
 * to the presenter. onDestroy detaches the presenter.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import ir.mimelin.android.R
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.data.transaction.IncreaseCreditRequest
import ir.mimelin.android.helper.RadioAdapter
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.util.getPrimaryColor
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_credit.*

class AddCreditActivity : BaseActivity(), HasSupportFragmentInjector, RadioAdapter.OnItemClickListener, AddCreditView {

    // onCreate reads this at once, so it has to be injected by then; reading an uninitialized
    // lateinit throws.
    @Inject
    lateinit var mPresenter: AddCreditPresenter<AddCreditView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    // Lets fragments hosted by this activity get their dependencies from the injected dispatcher.
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RadioAdapter? = null
    // Index of the selected price option, or null when none is selected; kept in step with the
    // adapter's selection.
    private var selectedIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_credit)

        // setup presenter
        mPresenter.onAttach(this)

        // initialize ui
        setupToolbar()
    }

    private fun setupToolbar() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.title = getString(R.string.increase_credit)
        mToolbar.elevation = resources.getDimensionPixelSize(R.dimen.toolbar_elevation).toFloat()
        mToolbar.setBackgroundColor(getPrimaryColor())
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() = this@AddCreditActivity.onBackPressed()
        })

        // The price list has to exist before setupListeners, because the text listener looks up
        // adapter items.
        setupPriceList()
        mPresenter.onViewPrepared()

        setupListeners()
    }

    private fun setupPriceList() {
        val data = ArrayList<RadioThumbModel>().apply {
            val thousands = getString(R.string.thousand_toman)
            add(RadioThumbModel(thousands, "10", "100000", radioType = 2))
            add(RadioThumbModel(thousands, "20", "200000", radioType = 2))
            add(RadioThumbModel(thousands, "50", "500000", radioType = 2))
        }

        rv?.setHasFixedSize(true)

        // The grid has 6 columns, and each item takes as many of them as the resource integer
        // gives; for example a value of 2 puts 3 items in a row. A value above 6 would not fit a
        // row.
        layoutManager = RtlGridLayoutManager(this, 6)
        (layoutManager as RtlGridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                    resources.getInteger(R.integer.price_list_item_span_count)
        })
        rv?.setLayoutManager(layoutManager!!)

        adapter = RadioAdapter(data, this)
        adapter?.setListener(this)

        rv.setAdapter(adapter)
    }

    // A tap on the option that is already selected does nothing. For example, with selectedIndex
    // 1, tapping 1 is ignored, while tapping 2 selects 2 and writes its value into the field.
    override fun onItemClick(position: Int) {
        if (selectedIndex == null || selectedIndex != position) {
            selectedIndex = position

            adapter?.selectItem(position)

            adapter?.items?.get(position)?.serverValueTens?.let {
                // set current selected item to etPrice
                val v = etPrice.mTextChangeListener
                etPrice.mTextChangeListener = null
                etPrice.setText(it)
                etPrice.mTextChangeListener = v
            }
        }
    }

    private fun setupListeners() {
        etPrice.mTextChangeListener = object : CustomEditText.TextChangeListener {
            override fun onTextChanged(s: String) {
                // Resets the field's state on every edit, before matching.
                etPrice.resetState()

                var foundInList = false
                adapter?.items?.let {
                    // Every option is compared with the exact typed string; a match goes through
                    // onItemClick, which ignores an option that is already selected.
                    it.forEachIndexed { index, radioThumbModel ->
                        if (s == radioThumbModel.serverValueTens) {
                            onItemClick(index)
                            foundInList = true
                        }
                    }
                }

                // Covers empty and unmatched text alike: the selection is cleared even though the
                // typed value stays as a custom amount.
                if (!foundInList) {
                    selectedIndex = null
                    adapter?.deselectAll()
                }
            }

            override fun onTextCleared() {}
        }

        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only an exactly empty field is rejected; any other text goes into the request as
                // typed.
                if (etPrice.text == "")
                    showErrorRes(R.string.choose_price_please)
                else {
                    val request = IncreaseCreditRequest()
                    request.text = etPrice.text
                    // The request and the presenter are handed to the base activity before
                    // sendReport runs.
                    setRequest(request)
                    setPresenter(mPresenter)
                    mPresenter.sendReport(request)
                }
            }
        })
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, so the presenter drops its reference to this activity
        // while the activity is being torn down.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
