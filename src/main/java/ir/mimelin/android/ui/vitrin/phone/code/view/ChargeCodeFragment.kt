/*
 * A top-up purchase screen where the user picks a mobile operator and a price, then builds a
 * non-direct MobileTopUpTransactionRequest. It hands that request to the host activity and then to
 * the presenter. In onCreate it keeps a non-direct request passed in the arguments. After the list
 * is built, onViewReady uses that request to shrink the price list to a single entry and lock the
 * operator. The presenter is attached in onViewCreated and detached in onDestroyView.
 */
package ir.mimelin.android.ui.vitrin.phone.code.view

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.helper.RadioAdapter
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.phone.code.presenter.ChargeCodeMvpPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_charge_code.*

class ChargeCodeFragment : BaseFragment(), RadioAdapter.OnItemClickListener, ChargeCodeView {

    @Inject
    lateinit var mPresenter: ChargeCodeMvpPresenter<ChargeCodeView>

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RadioAdapter? = null
    // Adapter position of the last clicked price, null until the first click.
    private var selectedPrice: Int? = null
    // Non-direct request taken from the arguments, or null when there is nothing to restore.
    private var request: MobileTopUpTransactionRequest? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_charge_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached here and released in onDestroyView, so it only reaches this
        // view while the view exists.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the injected presenter to the host activity before any view exists; if there is no
        // activity reference, this is skipped.
        getActivityRef()?.setPresenter(mPresenter)
        arguments?.let {
            if (it.containsKey("param_request")) {
                val serialized = it.getSerializable("param_request")
                // The is-check also smart-casts the value; a direct request is ignored, so the
                // normal price list is shown instead.
                if (serialized != null && serialized is MobileTopUpTransactionRequest && !serialized.direct) {
                    request = serialized
                }
            }
        }

    }

    override fun onViewReady(view: View) {
        setupBuyButton()
        // loadPriceItems must run first because restoreRequest uses the adapter it creates.
        loadPriceItems()
        if(request != null){
            restoreRequest()
        }
    }

    private fun restoreRequest() {
        request?.let {
            val title = getString(R.string.thousand_toman)
            val items = ArrayList<RadioThumbModel>()
            // The toman price is shown in thousands, so a priceToman of 20000 gives the label
            // "20".
            items.add(RadioThumbModel(title, (it.priceToman.toInt()/1000).toString(), it.priceRial, true, 2))
            // A request with no operator falls back to IRANCELL.
            val operator = Operator.fromValue(it.operator ?: Operator.IRANCELL.value)
            // Limits selection to the restored operator and checks it, so the user cannot switch
            // providers.
            rgOperator.setClickableOperators(operator)
            rgOperator.setCheckedOperator(operator)
            adapter?.clearItems()
            adapter?.setItems(items)
        }

    }

    private fun loadPriceItems() {
        val items = ArrayList<RadioThumbModel>()

        val title = getString(R.string.thousand_toman)
        items.add(RadioThumbModel(title, "1", "10000", radioType = 2))
        items.add(RadioThumbModel(title, "2", "20000", radioType = 2))
        items.add(RadioThumbModel(title, "5", "50000", radioType = 2))
        items.add(RadioThumbModel(title, "10", "100000", radioType = 2))
        items.add(RadioThumbModel(title, "20", "200000", radioType = 2))


        rv?.setHasFixedSize(true)


        // Grid of 6 spans where each item takes the resource span count; a count of 2 would give
        // three items per row.
        layoutManager = RtlGridLayoutManager(
                context,
                6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = resources.getInteger(R.integer.price_list_item_span_count)
            }
        }

        rv?.layoutManager = layoutManager!!

        // Throws if the fragment has no activity reference at this point.
        adapter = RadioAdapter(items, getActivityRef()!!)
        adapter?.setListener(this)
        rv.adapter = adapter

    }

    private fun setupBuyButton() {
        // Operator is checked before price; the first missing choice shows its error and stops, so
        // only one message appears per click.
        btnBuy.setOnClickListener {
            val request = MobileTopUpTransactionRequest()

            request.direct = false

            val operator = rgOperator.getSelectedOperator()
            if (operator != null) {
                request.operator = operator.value
            } else {
                showErrorRes(R.string.choose_internet_provider)
                return@setOnClickListener
            }

            val item = adapter?.getSelectedItem()
            if (item != null) {
                request.priceRial = item.serverValue
            } else {
                showErrorRes(R.string.choose_price_please)
                return@setOnClickListener
            }

            // The activity is shown the request before the presenter sends it.
            getActivityRef()?.showRequest(request)
            mPresenter.sendTopUp(request)
        }
    }

    override fun onItemClick(position: Int) {
        // Clicking the already selected position does nothing; any other position moves the
        // selection.
        if (selectedPrice == null || selectedPrice != position) {
            selectedPrice = position
            adapter?.selectItem(position)
        }
    }

    override fun onDestroyView() {
        mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * A null bundle leaves arguments null, so onCreate restores nothing.
         */
        fun newInstance(bundle: Bundle?): ChargeCodeFragment {
            val fragment = ChargeCodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
