/*
 * Sends a card-deletion request, holding a token and card number, as a JSON POST through a Volley
 * queue owned by one shared instance, and relays the outcome to registered callbacks. Callers
 * register callbacks with addRequest, then call submitPayment; the response listener feeds the
 * status into cancelRequests, which notifies every callback in the set only on success.
 */
package ir.normebex.mpl.pecpayment.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import ir.normebex.mpl.pecpayment.model.CardDeleteRequest;
import ir.normebex.mpl.pecpayment.network.callback.PaymentCallback2;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequestManager {

    /**
     * Created lazily by getInstance or replaced outright by init; the first Context given is the
     * one kept.
     */
    private static PaymentRequestManager instance;
    private static char[] keyChars = {};
    private static long keyMultiplier = 7997014931219709836L;

    private Context context;
    private RequestQueue requestQueue;

    /**
     * Callbacks are never removed, so each one is notified again on every later successful
     * submission.
     */
    private HashSet<PaymentCallback2> pendingRequests;
    private StringTable helper;

    private PaymentRequestManager(Context context) {
        pendingRequests = new HashSet<>();
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        helper = new StringTable();
    }

    public static PaymentRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestManager(context);
        }
        return instance;
    }

    /**
     * Always builds a fresh manager, so callbacks registered on the previous instance are dropped.
     */
    public static void init(Context context) {
        instance = new PaymentRequestManager(context);
    }

    public final void addRequest(PaymentCallback2 callback) {
        if (!pendingRequests.contains(callback)) {
            pendingRequests.add(callback);
        }
    }

    // Decodes the XOR-encoded request address.
    private static String decryptString() {
        // The result is always 39 characters; each is the index times keyMultiplier XORed with the
        // key character, cut to 16 bits by the char cast.
        char[] chars = new char[39];
        for (int index = 0; index < 39; index++) {
            chars[index] = (char) (keyMultiplier * index ^ keyChars[index]);
        }
        return new String(chars);
    }

    public final void submitPayment(final CardDeleteRequest request) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("Token", request.getToken());
            postData.put("CardNumber", request.getCardNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final PaymentRequestManager manager = this;
        // Method 1 is Volley's POST.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(0x1, decryptString().intern(), postData, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                try {
                    // Status 0 passes the request code to callbacks; any other status sets the
                    // error flag, so nobody is notified. A missing Status key throws and is caught
                    // below.
                    if (response.getInt("Status") == 0) {
                        manager.cancelRequests(request.getCode(), false);
                    } else {
                        manager.cancelRequests(request.getCode(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Network failures and timeouts reach here; -1 with the error flag means no
                // callback runs.
                manager.cancelRequests(-1, true);
            }
        }) {
            @Override
            public final String getBodyContentType() {
                return "application/json";
            }
        };
        // 35000 ms timeout, no retries, backoff multiplier 1.0.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0x88b8, 0, 1.0f));
        requestQueue.add(jsonRequest);
    }

    // Passes the status code to every registered callback unless the request failed.
    public final void cancelRequests(int statusCode, boolean hasError) {
        if (pendingRequests != null) {
            for (Iterator<PaymentCallback2> callbackIterator = pendingRequests.iterator(); callbackIterator.hasNext(); ) {
                PaymentCallback2 callback = callbackIterator.next();
                if (!hasError && callback != null) {
                    callback.onResult(statusCode);
                }
            }
        }
    }
}
