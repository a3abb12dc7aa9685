package ir.normebex.mpl.pecpayment.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.provider.Settings;

import ir.normebex.mpl.pecpayment.model.PaymentParams;
import ir.normebex.mpl.pecpayment.model.PaymentRequest;
import ir.normebex.mpl.pecpayment.network.PaymentApi;
import ir.normebex.mpl.pecpayment.network.callback.CardInfoCallback;
import ir.normebex.mpl.pecpayment.network.callback.ExitCallback;

/**
 * The SDK's screen: opens the gateway session for the payment token in the extra "Token", shows
 * the card-to-card dialog with what the session returns, and finishes when the dialog is left
 * (RESULT_OK for a paid transfer, RESULT_CANCELED otherwise).
 */
public class CardToCardInitiator extends Activity implements CardInfoCallback, ExitCallback {

    ProgressDialog dialog;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getStringExtra("Token");
        dialog = ProgressDialog.show(this, null, "لطفا صبر کنید");

        PaymentParams params = new PaymentParams();
        params.setMerchantId(token);
        params.setInvoiceId("Android");
        params.setAmount(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        params.setCallbackUrl(System.getProperty("http.agent"));
        PaymentApi.initialize(this);
        PaymentApi.getInstance(this).initSession(params);
    }

    @Override
    public void onPaymentInfo(PaymentRequest paymentRequest, int code) {
        if (code == 0) {
            new CardToCardDialog(this, this, paymentRequest, token, 0, this).show();
        } else {
            dialog.dismiss();
            onExit(null, null, code);
        }
    }

    @Override
    public void onExit(String title, String description, int code) {
        setResult(code == 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
