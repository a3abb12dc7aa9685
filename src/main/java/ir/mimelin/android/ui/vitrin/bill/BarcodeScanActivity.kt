/*
 * Full-screen camera scanner that returns the first decoded barcode to the activity that started
 * it. onCreate makes the ZXing view the content. onResume registers this activity as the result
 * handler and starts the camera, and onPause stops it. handleResult puts the text and format into
 * a result Intent under the companion keys and finishes.
 */
package ir.mimelin.android.ui.vitrin.bill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.zxing.Result
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.util.Logger
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScanActivity : BaseActivity(),
        ZXingScannerView.ResultHandler {

    private var scannerView: ZXingScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannerView = ZXingScannerView(this)
        setContentView(scannerView)
    }

    override fun onResume() {
        super.onResume()
        // The handler is registered on each resume, before the camera starts, so a scan after
        // returning to this screen still reaches handleResult.
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun handleResult(rawResult: Result) {
        Logger.logError("result scan=${rawResult.text}")
        Logger.logError("format scan=${rawResult.barcodeFormat?.toString()}")
        val intent = Intent()
        intent.putExtra(resultKey, rawResult.text)
        intent.putExtra(barcodeFormatKey, rawResult.barcodeFormat.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Callers read the returned extras with these keys, and the private setters leave them
     * changeable only inside this class.
     */
    companion object {
        var resultKey: String = "result"
            private set
        var barcodeFormatKey: String = "barcode_format"
            private set
    }
}
