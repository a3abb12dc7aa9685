/*
 * Sends one JSON POST that carries a fixed appVersion header and declares a plain JSON body type.
 * PaymentApi3.fetchConfig builds one of these with its config URL and body, then adds it to the
 * shared Volley queue.
 */
package ir.normebex.mpl.pecpayment.network;

import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class AppVersionRequest extends JsonObjectRequest {
    AppVersionRequest(PaymentApi3 paramPaymentApi3, String paramString, JSONObject paramJSONObject, Response.Listener<JSONObject> paramListener, Response.ErrorListener paramErrorListener) {
        // method 1 is POST
        super(1, paramString, paramJSONObject, paramListener, paramErrorListener);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // The map is built fresh on each call, so appVersion is the only header sent and nothing
        // from the superclass is merged in.
        Map<String, String> headers = new ArrayMap<>();
        headers.put("appVersion", "1.7");
        return headers;
    }

    @Override
    public final String getBodyContentType() {
        // Replaces the superclass content type, which adds a charset parameter, with bare
        // application/json.
        return "application/json";
    }
}
