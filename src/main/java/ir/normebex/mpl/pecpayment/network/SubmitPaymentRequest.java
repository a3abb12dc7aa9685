/*
 * POST JSON request built by submitPayment in PaymentApi2. It adds only a fixed appVersion header
 * of 1.7 and reports its body type as plain application/json.
 */
package ir.normebex.mpl.pecpayment.network;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class SubmitPaymentRequest extends JsonObjectRequest {
    private PaymentApi2 api;

    SubmitPaymentRequest(PaymentApi2 api, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(1, url, body, listener, errorListener);
        this.api = api;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // A new map replaces Volley's default, so appVersion is the only header set by this
        // request.
        Map<String, String> headers = new ArrayMap<>();
        headers.put("appVersion", "1.7");
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        return "application/json";
    }
}
