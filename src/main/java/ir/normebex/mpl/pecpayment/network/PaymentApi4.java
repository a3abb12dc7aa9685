/*
 * Keeps one shared Volley request queue and one instance of this class, sends two JSON POST calls
 * for a payment flow, and passes the parsed results to registered listener sets. fetchPaymentInfo
 * posts a session token, stores the returned nonce in a static field, builds a Receipt with the
 * saved cards (also appended to PaymentClient.cardList) and reports it through
 * notifyStatusListeners. submitPayment posts pay info, an optional card token and a flag to a URL
 * the caller builds, rebuilds the shared items list from the reply and reports through
 * notifyPaymentListeners. Network failures on either call become integer codes delivered as error
 * callbacks. getInstance or init must run before either request, because both requests add to the
 * static queue.
 */
package ir.normebex.mpl.pecpayment.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import ir.normebex.mpl.pecpayment.model.CardInfo;
import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentResult;
import ir.normebex.mpl.pecpayment.model.PlaceholderModel;
import ir.normebex.mpl.pecpayment.model.Receipt;
import ir.normebex.mpl.pecpayment.model.RequestConfig;
import ir.normebex.mpl.pecpayment.model.AppConfig;
import ir.normebex.mpl.pecpayment.model.Session;
import ir.normebex.mpl.pecpayment.network.listener.ErrorListener;
import ir.normebex.mpl.pecpayment.network.listener.PaymentListener2;
import ir.normebex.mpl.pecpayment.network.listener.ResultListener;
import ir.normebex.mpl.pecpayment.network.listener.StatusListener;
import ir.normebex.mpl.pecpayment.view.CardSelectionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentApi4 {

    // Rolling counters updated on most calls; some of the branches they select throw.
    private static int currentSeed = 1;
    private static int nextSeed = 0;
    /**
     * Set from the LogoURL field of each fetchPaymentInfo reply that gets that far; null until one
     * arrives, and overwritten by later replies.
     */
    public static String logoUrl;
    /**
     * Last Nonce value read in fetchPaymentInfo; getNonce and getCardToken both return this same
     * field.
     */
    private static String nonce;
    /**
     * Inputs that decryptString reads on each call; the two flags below choose which of its loops
     * runs, and the reverse one is tried first.
     */
    private static char[] decodeTable = {};
    private static int decodeKey = 11;
    private static boolean useTableDecode = true;
    private static boolean useReverseDecode = true;


    /**
     * The single object handed out by getInstance; init replaces it with a fresh one.
     */
    private static PaymentApi4 instance;
    /**
     * Shared by every instance and created from the first Context passed to getInstance or init;
     * neither method replaces it once set.
     */
    private static RequestQueue requestQueue;
    /**
     * Context given when this instance was built; getInstance keeps the one from its first call
     * and ignores later ones.
     */
    private Context context;
    /**
     * Parameter list reused across submitPayment replies: each parsed reply clears and refills it,
     * and this same list object goes to payment listeners, so a listener that keeps it sees it
     * change on the next reply.
     */
    ArrayList<Parameter> items = new ArrayList<>();

    /**
     * Stores the value in the static nonce and returns it unchanged.
     */
    static String setNonce(String string) {
        nextSeed = (currentSeed + 49) % 128;
        if (((currentSeed + 49) % 2 != 0 ? (char) 21 : 'c') != 'c') {
            nonce = string;
            int length = ((Object[]) null).length;
        } else {
            nonce = string;
        }
        return string;
    }

    /**
     * Returns the static nonce; fetchPaymentInfo calls it right after setNonce, so the receipt
     * message carries the value just stored.
     */
    static String getNonce() {
        currentSeed = (nextSeed + 1) % 128;
        String value = nonce;
        if ((nextSeed + 1) % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }

    /**
     * Reads the same nonce field as getNonce, not a token taken from any card.
     */
    public static String getCardToken() {
        nextSeed = (currentSeed + 55) % 128;
        String cardToken = nonce;
        currentSeed = (nextSeed + 77) % 128;
        return cardToken;
    }

    /**
     * Only getInstance and init construct this class.
     */
    private PaymentApi4(Context context) {
        this.context = context;
    }

    /**
     * Creates the queue and the instance lazily, so the first context wins for both; later calls
     * return the existing object whatever context they pass.
     */
    public static PaymentApi4 getInstance(Context context) {
        if (PaymentApi4.requestQueue == null) {
            PaymentApi4.requestQueue = Volley.newRequestQueue(context);
        }
        // A StringTable is built and discarded on every call; only its constructor runs.
        new StringTable();

        if (PaymentApi4.instance == null) {
            PaymentApi4.instance = new PaymentApi4(context);
            currentSeed = (nextSeed + 119) % 128;
        }

        PaymentApi4 current = PaymentApi4.instance;
        currentSeed = (nextSeed + 3) % 128;
        if ((nextSeed + 3) % 2 == 0) {
            ((PaymentApi4) null).hashCode();
        }
        return current;
    }

    /**
     * Unlike getInstance, always replaces the instance, so listeners added to the previous
     * instance stop receiving callbacks, while an existing queue is kept.
     */
    public static void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        new StringTable();

        // The old instance and its three listener sets are dropped here.
        PaymentApi4.instance = new PaymentApi4(context);
        currentSeed = (nextSeed + 83) % 128;
        if ((nextSeed + 83) % 2 == 0) {
            int quotient = 67 / 0;
        }
    }

    /**
     * HashSets, so adding the same listener twice keeps one entry, and listeners are called in no
     * fixed order.
     */
    private HashSet<StatusListener> statusListeners = new HashSet<>();
    private HashSet<PaymentListener2> paymentListeners = new HashSet<>();
    private HashSet<ErrorListener> errorListeners = new HashSet<>();

    /**
     * Registers a listener for fetchPaymentInfo results.
     */
    public final void addStatusListener(StatusListener statusListener) {
        nextSeed = (currentSeed + 77) % 128;
        if ((currentSeed + 77) % 2 != 0) {
            statusListeners.add(statusListener);
            ((PaymentApi4) null).hashCode();
        } else {
            statusListeners.add(statusListener);
        }
    }

    /**
     * Removes the listener if present; an absent one is ignored.
     */
    public final void removeStatusListener(StatusListener statusListener) {
        currentSeed = (nextSeed + 61) % 128;
        statusListeners.remove(statusListener);
        currentSeed = (nextSeed + 69) % 128;
    }

    /**
     * The boolean picks the callback: when false, each non-null listener gets onStatus with the
     * result, message and code; when true, each gets onStatusError with the last argument and the
     * other values are ignored.
     */
    public final void notifyStatusListeners(final PaymentResult paymentResult, final String str, final int i, final boolean z, final int i2) {
        currentSeed = (nextSeed + 7) % 128;
        if (this.statusListeners != null) {
            nextSeed = (currentSeed + 93) % 128;
            for (final StatusListener statusListener : this.statusListeners) {
                // Success path: result, message and code go to onStatus and the loop moves to the
                // next listener.
                if (!z) {
                    nextSeed = (currentSeed + 13) % 128;
                    if ((currentSeed + 13) % 2 != 0) {
                        int length = ((Object[]) null).length;
                        if (statusListener != null) {
                            statusListener.onStatus(paymentResult, str, i);
                            continue;
                        }
                    } else if ((statusListener != null ? '\'' : (char) 1) != 1) {
                        statusListener.onStatus(paymentResult, str, i);
                        continue;
                    }
                }
                // Error path: only the error code is passed on.
                if (z && statusListener != null) {
                    statusListener.onStatusError(i2);
                }
                nextSeed = (currentSeed + 55) % 128;
            }
        }
    }

    /**
     * Registers a listener for submitPayment results.
     */
    public final void addPaymentListener(PaymentListener2 paymentListener) {
        currentSeed = (nextSeed + 25) % 128;
        if ((nextSeed + 25) % 2 == 0) {
            this.paymentListeners.add(paymentListener);
            int length = ((Object[]) null).length;
        } else {
            this.paymentListeners.add(paymentListener);
        }
        nextSeed = (currentSeed + 123) % 128;
        if ((currentSeed + 123) % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Set.remove accepts any object, so this removes an entry only when the given ResultListener
     * is the same object as one already in the payment set; exceptions are swallowed.
     */
    public final void removePaymentListener(ResultListener resultListener) {
        currentSeed = (nextSeed + 7) % 128;
        try {
            this.paymentListeners.remove(resultListener);
            nextSeed = (currentSeed + 69) % 128;
        } catch (Exception unused) {
        }
    }

    /**
     * Same split as notifyStatusListeners: false sends onPayment with every argument, including
     * the shared list, and true sends onPaymentError with the code alone; null entries get
     * nothing.
     */
    public final void notifyPaymentListeners(final PaymentResult paymentResult, final String str, final int i, final boolean z, final int i2, final ArrayList<Parameter> arrayList) {
        currentSeed = (nextSeed + 87) % 128;
        if ((this.paymentListeners == null ? (char) 4 : 'c') != 4) {
            currentSeed = (nextSeed + 89) % 128;
            Iterator<PaymentListener2> iterator = this.paymentListeners.iterator();
            if ((nextSeed + 89) % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            while (iterator.hasNext()) {
                currentSeed = (nextSeed + 31) % 128;
                final PaymentListener2 next = iterator.next();
                // Null listeners fall into this branch and are skipped on both paths.
                if (z || next == null) {
                    if (z && next != null) {
                        next.onPaymentError(i2);
                    }
                } else {
                    currentSeed = (nextSeed + 123) % 128;
                    next.onPayment(paymentResult, str, i, arrayList, z, i2);
                }
            }
        }
    }

    /**
     * Adds an error listener once; the contains check gives the same result a HashSet already
     * gives for duplicates.
     */
    public final void addErrorListener(ErrorListener errorListener) {
        nextSeed = (currentSeed + 113) % 128;
        // A listener already present leaves the set untouched.
        if (!this.errorListeners.contains(errorListener)) {
            nextSeed = (currentSeed + 65) % 128;
            if (((currentSeed + 65) % 2 != 0 ? '6' : ' ') != ' ') {
                this.errorListeners.add(errorListener);
                int quotient = 51 / 0;
            } else {
                this.errorListeners.add(errorListener);
            }
        }
    }

    /**
     * The boolean picks the callback: false sends onError with both strings and the number, true
     * sends onErrorCode with the last argument.
     */
    public final void notifyErrorListeners(final String str, final String str2, final int i, final boolean z, final int i2) {
        nextSeed = (currentSeed + 85) % 128;
        if ((currentSeed + 85) % 2 == 0) {
            if (this.errorListeners == null) {
                return;
            }
        } else {
            int length = ((Object[]) null).length;
        }
        // Null entries are skipped on both paths.
        for (final ErrorListener errorListener : this.errorListeners) {
            if (!z && errorListener != null) {
                nextSeed = (currentSeed + 69) % 128;
                errorListener.onError(str, str2, i);
            } else {
                if (z && errorListener != null) {
                    nextSeed = (currentSeed + 9) % 128;
                    errorListener.onErrorCode(i2);
                }
                currentSeed = (nextSeed + 7) % 128;
            }
        }
    }

    /**
     * Builds a body with Token and LibVersion and posts it; a JSONException leaves the body partly
     * filled, and the request is still sent.
     */
    public final void fetchPaymentInfo(Session tokenRequest) {
        JSONObject jSONObject = new JSONObject();
        try {
            // Session.getToken supplies the value the server checks.
            jSONObject.put("Token", tokenRequest.getToken());
            jSONObject.put("LibVersion", "2.1.1");
            nextSeed = (currentSeed + 123) % 128;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST; the target URL comes from decryptString.
        JsonObjectRequest request = new JsonObjectRequest(1, decryptString("").intern(), jSONObject, new Response.Listener<JSONObject>() {

            @Override
            public final void onResponse(JSONObject jSONObject) {
                // Message and Status are required: if either is missing, the outer catch sends
                // onStatusError with 11001 and no receipt.
                PaymentResult paymentResult = new PaymentResult();
                Receipt receipt = new Receipt();
                try {
                    paymentResult.setMessage(jSONObject.getString("Message"));
                    // Status is cast to short, so values outside the short range wrap; 70000
                    // becomes 4464.
                    paymentResult.setCode((short) jSONObject.getInt("Status"));
                    try {
                        // If Data or any required field below is missing, the JSONException is
                        // caught at the end of this block and the receipt is still delivered as a
                        // success with whatever was filled before the failure.
                        JSONObject jSONObject2 = jSONObject.getJSONObject("Data");
                        try {
                            // If Nonce is missing, the stored nonce keeps its earlier value,
                            // possibly null, and that earlier value reaches the receipt message
                            // two steps below.
                            PaymentApi4.setNonce(jSONObject2.getString("Nonce"));
                        } catch (Exception unused) {
                            receipt.setMessage("");
                        }

                        receipt.setRefNo(jSONObject2.getString("MethodName"));
                        receipt.setOrderId(jSONObject2.getString("RsaPublicKey"));
                        receipt.setInvoiceNo(jSONObject2.getString("PaymentURL"));
                        receipt.setDescription(jSONObject2.getString("Amount"));
                        // Receipt message becomes the nonce just stored, replacing the empty text
                        // set by the catch above.
                        receipt.setMessage(PaymentApi4.getNonce());
                        // These AppConfig writes update a shared singleton on every reply that
                        // reaches them.
                        AppConfig.getInstance().setTerminalId(jSONObject2.getString("Amount"));
                        receipt.setStatus(jSONObject2.getString("EShopName"));
                        AppConfig.getInstance().setApiKey(jSONObject2.getString("EShopName"));
                        receipt.setCount(jSONObject2.getInt("OperatorTypeId"));
                        receipt.setConfirmed(Boolean.valueOf(jSONObject2.getBoolean("Force4Factor")));
                        // FourFactorBins is read as a string and parsed as a JSON array; any
                        // failure leaves the receipt tags unset without stopping the rest. The
                        // "[]" test gives 0, which equals that array's length anyway.
                        try {
                            List<String> arrayList = new ArrayList<>();
                            JSONArray jSONArray = new JSONArray(jSONObject2.getString("FourFactorBins"));
                            int length = !jSONArray.toString().equals("[]") ? jSONArray.length() : 0;
                            for (int i = 0; i < length; i++) {
                                arrayList.add(jSONArray.getString(i));
                            }
                            receipt.setTags(arrayList);
                        } catch (Exception unused) {
                        }
                        // A missing LogoURL throws here and skips the card list, because the catch
                        // that handles it comes after the card block.
                        PaymentApi4.logoUrl = jSONObject2.getString("LogoURL");

                        try {
                            // Any failure in the card list stops at that card: cards already added
                            // stay in both lists, and later ones are dropped.
                            JSONArray jSONArray2 = new JSONArray(jSONObject2.getString("CardList"));
                            int length2 = !jSONArray2.toString().equals("[]") ? jSONArray2.length() : 0;
                            for (int i2 = 0; i2 < length2; i2++) {
                                JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                                // Android's JSONObject.getString turns a JSON null into the text
                                // "null", so cards whose formatted number is null are skipped.
                                if (!jSONObject3.getString("FormatedCardNo").equals("null")) {
                                    CardInfo cardInfo = new CardInfo();
                                    cardInfo.setCardNumber(jSONObject3.getString("CardNumber"));
                                    cardInfo.setFormattedCardNo(jSONObject3.getString("FormatedCardNo"));
                                    cardInfo.setCardToken(jSONObject3.getString("CardToken"));
                                    if (!jSONObject3.getString("ExpireDate").equals("null")) {
                                        // First two characters become the year and the next two
                                        // the month, so "0312" gives year "03" and month "12"; a
                                        // shorter value throws and ends card parsing.
                                        cardInfo.setExpireYear(jSONObject3.getString("ExpireDate").substring(0, 2));
                                        cardInfo.setExpireMonth(jSONObject3.getString("ExpireDate").substring(2, 4));
                                    }
                                    // The static PaymentClient.cardList is not cleared in this
                                    // class, so repeated fetches add duplicates.
                                    PaymentClient.cardList.add(cardInfo);
                                    receipt.addItem(cardInfo);
                                }
                            }
                        } catch (Exception unused2) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    paymentResult.setData(receipt);
                    try {
                        // An exception thrown by a listener is caught and only logged, which skips
                        // the listeners not yet reached in that pass.
                        notifyStatusListeners(paymentResult, paymentResult.getMessage(), paymentResult.getCode(), false, -1);
                    } catch (Exception unused3) {
                        Log.d("QQQQQQQQQQ", "7");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    notifyStatusListeners(null, null, -1, true, 11001);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                int i;
                // Codes: TimeoutError 2, NoConnectionError 1000, ServerError 10101, other
                // NetworkError 1002, anything else 0. NoConnectionError is a subclass of
                // NetworkError in Volley, so it must be tested before NetworkError.
                if ((volleyError instanceof TimeoutError ? '!' : '1') != '1') {
                    i = 2;
                } else if ((volleyError instanceof NoConnectionError ? '#' : 31) != 31) {
                    i = 1000;
                } else if ((volleyError instanceof ServerError ? '\'' : (char) 5) != 5) {
                    i = 10101;
                } else {
                    if ((volleyError instanceof NetworkError ? '\"' : (char) 16) != 16) {
                        i = 1002;
                    } else {
                        i = 0;
                    }
                }
                notifyStatusListeners(null, null, -1, true, i);
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                // Sends only the appVersion header; the JSON content type comes from
                // getBodyContentType.
                Map<String, String> map = new ArrayMap<>();
                map.put("appVersion", "1.7");
                return map;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json";
            }
        };
        // 35-second timeout with zero retries, so one timed-out attempt goes straight to
        // onErrorResponse as code 2.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0f));
        // Volley delivers the callbacks above on the main thread by default.
        requestQueue.add(request);
        currentSeed = (nextSeed + 1) % 128;
        if ((nextSeed + 1) % 2 == 0) {
            ((PaymentApi4) null).hashCode();
        }
    }

    public final void submitPayment(final RequestConfig requestConfig, String str, String str2, boolean z) {
        // Target URL is the two parts joined by a slash; "base" and "Pay" give "base/Pay".
        final String str3 = str + "/" + str2;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("Token", requestConfig.getUrl());
            // CardToken is added only while CardSelectionListener.useCardToken is set, using that
            // class's static cardToken.
            if ((CardSelectionListener.useCardToken ? ':' : '(') != '(') {
                nextSeed = (currentSeed + 21) % 128;
                jSONObject.put("CardToken", CardSelectionListener.cardToken);
            }
            // The flag goes into the body only when true; a false value is left out.
            if (z) {
                jSONObject.put("", z);
            }
            jSONObject.put("PayInfo", requestConfig.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(1, str3, jSONObject, new Response.Listener<JSONObject>() {

            @Override
            public final void onResponse(JSONObject jSONObject) {
                // A missing Message becomes "Message Null" instead of failing the reply.
                PaymentResult paymentResult = new PaymentResult();
                PlaceholderModel placeholderModel = new PlaceholderModel();
                try {
                    paymentResult.setMessage(jSONObject.getString("Message"));
                } catch (Exception unused) {
                    try {
                        paymentResult.setMessage("Message Null");
                    } catch (Exception e) {
                        e.printStackTrace();
                        PaymentApi4.this.notifyPaymentListeners(null, null, -1, true, 1001, PaymentApi4.this.items);
                        return;
                    }
                }
                String str;
                try {
                    try {
                        // A missing Status becomes code -1 and is then handled as a failure below.
                        paymentResult.setCode((short) jSONObject.getInt("Status"));
                    } catch (Exception unused2) {
                        paymentResult.setCode((short) -1);
                    }
                    try {
                        paymentResult.setData(jSONObject.getString("Data"));
                    } catch (Exception unused3) {
                    }
                    paymentResult.setData(placeholderModel);
                    // The listener message starts as the server message; the code-0 branch may
                    // replace it.
                    str = paymentResult.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    PaymentApi4.this.notifyPaymentListeners(null, null, -1, true, 1001, PaymentApi4.this.items);
                    return;
                }
                try {
                    // Code 0: AutoConfirm is read from the Data object into a static flag; if Data
                    // is missing, the outer catch leaves items empty and the message unchanged.
                    if (paymentResult.getCode() == 0) {
                        PaymentApi4.this.items.clear();
                        CardSelectionListener.autoConfirm = jSONObject.getJSONObject("Data").getBoolean("AutoConfirm");
                        Log.d("warning  : ", String.valueOf(CardSelectionListener.autoConfirm));
                        try {
                            // The message itself is parsed as a JSON array of key and value
                            // objects, each becoming a Parameter; if it is not such an array, the
                            // catch adds one Parameter with a fixed text and uses that text as the
                            // message.
                            JSONArray jSONArray = new JSONArray(str);
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                                Parameter parameter2 = new Parameter();
                                parameter2.setName(jSONObject2.getString("key"));
                                parameter2.setValue(jSONObject2.getString("value"));
                                try {
                                    // A pair whose key is empty supplies the message passed to
                                    // listeners, so the last such pair wins.
                                    if (jSONObject2.getString("key").equals("")) {
                                        str = jSONObject2.getString("value");
                                    }
                                    if (str == null) {
                                        str = paymentResult.getCode() == 0
                                                ? "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642"
                                                : " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                    }
                                } catch (Exception unused4) {
                                    if (str == null) {
                                        str = paymentResult.getCode() == 0
                                                ? "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642"
                                                : " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                    }
                                }
                                // Every pair is added, including the one that supplied the
                                // message.
                                PaymentApi4.this.items.add(parameter2);
                            }
                        } catch (Exception unused5) {
                            // Inside the code-0 branch this test is true, so the first fixed text
                            // is the one used.
                            if (paymentResult.getCode() == 0) {
                                str = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                Parameter parameter3 = new Parameter();
                                parameter3.setName("");
                                parameter3.setValue("\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642");
                                PaymentApi4.this.items.add(parameter3);
                                str = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                            } else {
                                str = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                Parameter parameter4 = new Parameter();
                                parameter4.setName("");
                                parameter4.setValue("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647");
                                PaymentApi4.this.items.add(parameter4);
                            }
                        }
                    } else {
                        // Any nonzero code leaves items holding one Parameter with the server
                        // message.
                        PaymentApi4.this.items.clear();
                        Parameter parameter = new Parameter();
                        parameter.setName("");
                        parameter.setValue(paymentResult.getMessage());
                        PaymentApi4.this.items.add(parameter);
                    }
                } catch (Exception unused6) {
                }
                try {
                    // A listener exception is only logged; the error path below runs only if that
                    // logging call itself throws.
                    PaymentApi4.this.notifyPaymentListeners(paymentResult, str, paymentResult.getCode(), false, -1, PaymentApi4.this.items);
                } catch (Exception unused7) {
                    try {
                        Log.d("QQQQQQQQQQ", "7");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        PaymentApi4.this.notifyPaymentListeners(null, null, -1, true, 1001, PaymentApi4.this.items);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                int i;
                // Same mapping as fetchPaymentInfo except that ServerError gives 1001 here instead
                // of 10101; the items list is passed along unchanged.
                if (volleyError instanceof TimeoutError) {
                    i = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    i = 1000;
                } else if (volleyError instanceof ServerError) {
                    i = 1001;
                } else if (volleyError instanceof NetworkError) {
                    i = 1002;
                } else {
                    i = 0;
                }
                PaymentApi4.this.notifyPaymentListeners(null, null, -1, true, i, PaymentApi4.this.items);
            }
        }) {
            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new ArrayMap<>();
                map.put("appVersion", "1.7");
                return map;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json";
            }
        };
        // Same single-attempt policy as fetchPaymentInfo.
        request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0f));
        requestQueue.add(request);
        nextSeed = (currentSeed + 55) % 128;
        if ((currentSeed + 55) % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Decodes an obfuscated string through the character table and key.
    private static String decryptString(String encryptedText) {
        try {
            // ISO-8859-1 maps each character up to U+00FF to one byte, so the byte count matches
            // the character count for such text.
            byte[] bytes = encryptedText.getBytes("ISO-8859-1");
            char[] table = decodeTable;
            int key = decodeKey;
            int i = 0;
            if (useReverseDecode) {
                int length = bytes.length;
                char[] output = new char[length];
                while (i < length) {
                    nextSeed = (currentSeed + 9) % 128;
                    if ((currentSeed + 9) % 2 != 0) {
                        output[i] = (char) (table[bytes[length % 0 / i] >> 62] * key);
                        i += 109;
                        continue;
                    }
                    output[i] = (char) (table[bytes[length - 1 - i] + 127] - key);
                    i++;
                }
                return new String(output);
            }
            if (useTableDecode) {
                nextSeed = (currentSeed + 109) % 128;
                int length = ((Object[]) null).length;
                char[] output = new char[length];
                for (; i < length; i++) {
                    output[i] = (char) (table[((char[]) null)[length - 1 - i] - 127] - key);
                }
                return new String(output);
            }
            int length = ((Object[]) null).length;
            char[] output = new char[length];
            for (; i < length; i++) {
                currentSeed = (nextSeed + 79) % 128;
                output[i] = (char) (table[((int[]) null)[length - 1 - i] - 127] - key);
            }
            return new String(output);
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException, is rethrown as is
            // without a throws clause.
            throw PaymentApi4.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // propagates; the RuntimeException return type lets callers write throw before the call to
        // satisfy flow analysis.
        throw (T) thrown;
    }
}
