/*
 * Screen where the user enters or scans a bill id and a pay id, asks for an inquiry, and then sees
 * a bill detail card with a pay button. An inquiry click checks both fields, builds a
 * BillTransactionRequest, stores it on the host activity and hands it to the presenter;
 * showBillInfoDetail then fills the detail card. A barcode click checks the camera permission and
 * asks for it through a confirm dialog when it is missing. It then launches BarcodeScanActivity
 * and splits the scan result into the two fields. The presenter is attached in onViewCreated and
 * detached in onDestroyView.
 */
package ir.mimelin.android.ui.vitrin.bill.services.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.design.button.MaterialButton
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.transaction.BillTransactionRequest
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.useful.ConfirmDialog
import ir.mimelin.android.ui.vitrin.bill.BarcodeScanActivity
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenter
import ir.mimelin.android.util.formatCredit
import ir.mimelin.android.util.logError
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.ListItemView
import javax.inject.Inject
import org.jetbrains.anko.intentFor

class BillServiceFragment : BaseFragment(), BillServiceView {
    /**
     * Shows the detail card and the buy button and fills the detail row with the bill type and
     * formatted price. A null billInfo still shows the card, with a null price and
     * BillType.format(null) as the type text. showSettings(request) runs before any of this.
     */
    override fun showBillInfoDetail(request: BillTransactionRequest, billInfo: BillInfoResponse.BillInfo?) {
        logError(message = "BillServiceFragment showBillInfoDetail")
        //--------------------- bill detail card init
        showSettings(request)
        detailInfo = billInfo
        requireView().findViewById<CardView>(R.id.cvDetail).visibility = View.VISIBLE
        // Inside apply, setText and setOnClickListener act on btnBuy, while getString and
        // requireView still resolve to the fragment.
        requireView().findViewById<MaterialButton>(R.id.btnBuy).apply {
            visibility = View.VISIBLE
            val livBillDetail = requireView().findViewById<ListItemView>(R.id.livBillDetail)
            livBillDetail.setTitle(getString(R.string.bill_type, BillType.format(billInfo?.type)))
            livBillDetail.setLeftText(billInfo?.price?.formatCredit())
            livBillDetail.setRadioChecked(true)
            // Passes null when the fragment has no context.
            livBillDetail.setLeftTextColor(this@BillServiceFragment.context?.resources?.getColor(R.color.colorPrimary87))
            setText(getString(R.string.paying_the_bill_value, BillType.format(billInfo?.type)))
            // The click reads the request through getRequest() rather than the request parameter
            // and casts it, so any other type throws ClassCastException; billInfo!! requires
            // billInfo to be non-null at click time.
            setOnClickListener { mPresenter.showBillInfoDetail(getRequest() as BillTransactionRequest, billInfo!!) }
        }
    }

    @Inject
    lateinit var mPresenter: BillServicePresenter<BillServiceView>
    /**
     * Holds the bill info last passed to showBillInfoDetail.
     */
    private var detailInfo: BillInfoResponse.BillInfo? = null

    companion object {
        fun newInstance(): BillServiceFragment {
            return BillServiceFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bill_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before the base class finishes its view setup; onDestroyView
        // undoes this with onDetach.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the presenter to the host activity; nothing happens if activityRef is null.
        activityRef?.setPresenter(mPresenter)
    }

    /**
     * The listeners are wired here because they look up views through requireView(), which needs
     * the inflated view.
     */
    override fun onViewReady(view: View) {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        //--------------------- Click Listeners
        requireView().findViewById<MaterialButton>(R.id.btnInquiry).setOnClickListener {
            // The bill id is checked before the pay id, so a click with both fields empty marks
            // only the bill id field.
            if (requireView().findViewById<CustomEditText>(R.id.etBillId).isEmpty()) {
                requireView().findViewById<CustomEditText>(R.id.etBillId).setError(R.string.this_feild_required)
                return@setOnClickListener
            }
            if (requireView().findViewById<CustomEditText>(R.id.etPayId).isEmpty()) {
                requireView().findViewById<CustomEditText>(R.id.etPayId).setError(R.string.this_feild_required)
                return@setOnClickListener
            }
            val request = BillTransactionRequest(
                requireView().findViewById<CustomEditText>(R.id.etBillId).text,
                requireView().findViewById<CustomEditText>(R.id.etPayId).text
            )
            // The request is stored on the host before the presenter is asked; a null activityRef
            // skips storing, but the inquiry still goes out.
            activityRef?.setRequest(request)
            mPresenter.requestBillInfo(request)
        }
        requireView().findViewById<MaterialButton>(R.id.btnBarcode).setOnClickListener {
            // Without the camera permission an explanation dialog appears, and its accept button
            // requests the permission with code 52364. With it, the scanner starts with code
            // 10235, which onActivityResult matches.
            if (!checkPermission(Manifest.permission.CAMERA))
                showPermissionDialog()
            else
                startActivityForResult(requireActivity().intentFor<BarcodeScanActivity>(), 10235)
        }
    }

    private fun showPermissionDialog() {
        // The permission title goes on the first line, wrapped in asterisks, with the explanation
        // below it.
        val message = StringBuilder().append("*" + getString(R.string.camera_permission) + "*\n")
            .append(getString(R.string.camera_permission_explain))
        // activityRef!! throws if the fragment has no host reference when the dialog is built.
        ConfirmDialog(context = activityRef!!)
            .setDescription(message.toString())
            .setButtonText(R.string.accept_camera_permission)
            .setButtonTint(resources.getColor(R.color.colorGreenBlue))
            .setOnDoneClickListener(object : ConfirmDialog.ConfirmListener {
                override fun onDoneClick() {
                    requestPermission(permissions = arrayOf(Manifest.permission.CAMERA), requestCode = 52364)
                }
            })
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            52364 -> {
                // Only the first result is checked because a single permission was requested. An
                // empty array, as when the request is interrupted, or a denial starts nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(requireActivity().intentFor<BarcodeScanActivity>(), 10235)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the scanner request with extras is handled; cancelled scans and
        // other request codes reach only the super call.
        if (requestCode == 10235 && resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
            // Both the result and the format keys must be present. Otherwise the else shows a scan
            // error, but only inside the matched scanner branch.
            if (data.extras!!.containsKey(BarcodeScanActivity.resultKey) && data.extras!!.containsKey(BarcodeScanActivity.barcodeFormatKey)) {
                val result = data.extras?.getString(BarcodeScanActivity.resultKey)
                logError(message = "BillServiceFragment , result = " + result + " , format=" + data.extras?.getString(BarcodeScanActivity.barcodeFormatKey))
                result?.let {
                    // The scanned text holds the 13-character bill id first and the pay id after
                    // it. For example, "1234567890123000045" fills "1234567890123" and "45"; toLong
                    // drops the leading zeros. Results shorter than 13 characters are ignored.
                    if (it.length >= 13) {
                        requireView().findViewById<CustomEditText>(R.id.etBillId).setText(it.substring(0, 13))
                        try {
                            // A remainder that is empty, non-numeric or outside Long range throws
                            // here. The pay id field is then cleared so it does not pair an old
                            // pay id with the new bill id.
                            requireView().findViewById<CustomEditText>(R.id.etPayId).setText(it.substring(13).toLong().toString())
                        } catch (e: Exception) {
                            requireView().findViewById<CustomEditText>(R.id.etPayId).setText("")
                            e.printStackTrace()
                        }
                    }
                }
            } else
                showErrorRes(R.string.error_scan_bill)
        }
    }

    override fun onDestroyView() {
        // Detaching comes before the base class tears down the view.
        mPresenter.onDetach()
        super.onDestroyView()
    }
}
