/*
 * Sends one JSON POST like AppVersionRequest, but it also keeps the RequestConfig so that each
 * send adds a Token header from getUrl(). PaymentApi3.submitPayment builds one with the payment
 * URL and body, then adds it to the shared queue.
 */
package ir.normebex.mpl.pecpayment.network;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.normebex.mpl.pecpayment.model.RequestConfig;

import java.util.Map;

import org.json.JSONObject;

final class TokenRequest extends JsonObjectRequest {
    private RequestConfig requestConfig;

    TokenRequest(PaymentApi3 paramPaymentApi3, String paramString, JSONObject paramJSONObject, Response.Listener<JSONObject> paramListener, Response.ErrorListener paramErrorListener, RequestConfig paramRequestConfig) {
        // method 1 is POST
        super(1, paramString, paramJSONObject, paramListener, paramErrorListener);
        // Must be non-null, because getHeaders dereferences it when Volley sends the request, not
        // here.
        this.requestConfig = paramRequestConfig;
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("appVersion", "1.7");
        // This is the same value that submitPayment puts in the body's Token field, so the token
        // travels both as a header and in the body.
        headers.put("Token", this.requestConfig.getUrl());
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        // Replaces the superclass type, which carries a charset parameter, with bare
        // application/json.
        return "application/json";
    }
}
