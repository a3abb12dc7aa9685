/*
 * Singleton client that sends two JSON POST calls through one shared Volley queue and passes their
 * results to registered callbacks. fetchPaymentInfo sends the session token and parses the Data
 * object into a CardInfo2. It also stores the nonce, logo URL and AppConfig values statically,
 * then reports through dispatchResult to ResponseListeners. submitPayment posts payment info to
 * webServiceUrl/authority, rebuilds the shared options list from the reply and reports through
 * dispatchToHandlers to ResultHandlers. getInstance or initialize must run before either call,
 * because they create the queue both calls add to.
 */
package ir.normebex.mpl.pecpayment.network;

import android.content.Context;
import android.util.Log;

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
import ir.normebex.mpl.pecpayment.model.CardInfo2;
import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PlaceholderModel;
import ir.normebex.mpl.pecpayment.model.PaymentResult;
import ir.normebex.mpl.pecpayment.model.RequestConfig;
import ir.normebex.mpl.pecpayment.model.Session;
import ir.normebex.mpl.pecpayment.model.AppConfig;
import ir.normebex.mpl.pecpayment.network.listener.ProgressObserver;
import ir.normebex.mpl.pecpayment.network.listener.ResponseListener;
import ir.normebex.mpl.pecpayment.network.listener.ResultHandler;
import ir.normebex.mpl.pecpayment.view.CardSelectionListener;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.text.cipher.StringCipher;

public final class PaymentApi2 {
    /**
     * Static, so every caller after the first getInstance gets this same object until initialize
     * replaces it.
     */
    private static PaymentApi2 instance;
    /**
     * Created once from the first context given and kept for the life of the process, even when
     * the instance is replaced.
     */
    private static RequestQueue requestQueue;
    /**
     * Cleared and refilled by each submitPayment response, then handed to handlers by reference.
     * Error dispatches pass it unchanged, so handlers may see entries left by an earlier response.
     */
    ArrayList<Parameter> options = new ArrayList<>();
    private Context context;
    /**
     * HashSet callback sets: a callback equal to one already added is not added again, and
     * iteration order is not defined, so callback order is not guaranteed.
     */
    private HashSet<ResponseListener> listeners = new HashSet<>();
    private HashSet<ResultHandler> handlers = new HashSet<>();
    private HashSet<ProgressObserver> observers = new HashSet<>();
    /**
     * Key passed to StringCipher.decode and also mixed into every character in decodeString.
     */
    private static long decodeKey = 5972629996188227237L;
    /**
     * Static; set only when a fetch response has Data.Nonce, so a response without it leaves the
     * value from an earlier response.
     */
    private static String nonce;
    public static String logoUrl;
    /**
     * Private, so instances come only from getInstance or initialize.
     */
    private PaymentApi2(Context context) {
        this.context = context;
    }

    /**
     * Context from later calls is ignored once the queue and instance exist.
     */
    public static PaymentApi2 getInstance(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // A StringTable is constructed on every call, before the instance check; the object is not
        // kept.
        new StringTable();
        if (instance == null) {
            instance = new PaymentApi2(context);
        }
        return instance;
    }

    /**
     * Always builds a new instance, so listeners, handlers and observers registered on the
     * previous one are no longer reached, while the existing queue is reused.
     */
    public static void initialize(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        new StringTable();
        instance = new PaymentApi2(context);
    }

    // Event handler related methods
    public final void addListener(ResponseListener responseListener) {
        listeners.add(responseListener);
    }

    public final void removeListener(ResponseListener responseListener) {
        listeners.remove(responseListener);
    }

    /**
     * Each non-null listener gets exactly one callback: onResult when isError is false, onError
     * with errorCode when it is true.
     */
    public final void dispatchResult(PaymentResult result, String message, int statusCode, boolean isError, int errorCode) {
        if (listeners != null) {
            for (ResponseListener listener : listeners) {
                if (!isError && listener != null) {
                    listener.onResult(result, message, statusCode);
                }
                if (isError && listener != null) {
                    listener.onError(errorCode);
                }
            }
        }
    }

    // Result handler related methods
    public final void addHandler(ResultHandler resultHandler) {
       handlers.add(resultHandler);
    }

    /**
     * Exceptions from removal are swallowed, so a failed remove leaves the handler registered
     * without notice.
     */
    public final void removeHandler(ResultHandler resultHandler) {
        try {
            handlers.remove(resultHandler);
        } catch (Exception e) {
        }
    }

    /**
     * Each non-null handler gets either onResult or onError. onResult also receives isError (false
     * on that path) and the options list.
     */
    public final void dispatchToHandlers(PaymentResult result, String message, int statusCode, boolean isError,
                                         int errorCode, ArrayList<Parameter> options) {

        if (handlers != null) {
            for (ResultHandler handler : handlers) {
                if (!isError && handler != null) {
                    handler.onResult(result, message, statusCode,  options, isError, errorCode);
                }

                if (isError) {
                    if (handler != null) {
                        handler.onError(errorCode);
                    }
                }
            }
        }
    }

    // Progress observer related methods
    public final void addObserver(ProgressObserver observer) {
        // Redundant with the HashSet's own duplicate rule, but it keeps add from being attempted
        // for an equal observer.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Same dispatch pattern as dispatchResult, for ProgressObservers.
     */
    public final void notifyObservers(String progressState, String title, int maxValue, boolean isError, int errorCode) {
        if (observers != null) {
            for (ProgressObserver observer : observers) {
                if (!isError && observer != null) {
                    observer.onProgress(progressState, title, maxValue);
                } else if (isError && observer != null) {
                    observer.onError(errorCode);
                }
            }
        }
    }

    // API call methods
    public final void fetchPaymentInfo(final Session session) {
        JSONObject postData = new JSONObject();
        // A JSONException here is only printed; the request is still sent with whatever was put
        // before it.
        try {
            postData.put("Token", session.getToken());
            postData.put("LibVersion", "2.1.1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> onResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                // Message and Status are required: if either is missing, the outer catch sends
                // error 11001 and nothing else is reported.
                PaymentResult paymentResult = new PaymentResult();
                CardInfo2 cardInfo = new CardInfo2();
                try {
                    paymentResult.setMessage(response.getString("Message"));
                    // The cast to short keeps the low 16 bits, so a Status of 65536 would become
                    // code 0.
                    paymentResult.setCode((short) response.getInt("Status"));
                    try {
                        // A missing Data object is caught at the inner catch. The result is then
                        // still dispatched as a success, holding an empty CardInfo2.
                        JSONObject jsonObject1 = response.getJSONObject("Data");

                        try {
                            nonce = jsonObject1.getString("Nonce");
                        }
                        catch (Exception e) {
                            // This IBAN value is overwritten below by the nonce, which keeps its
                            // previous value here.
                            cardInfo.setIban("");
                        }
                        // Fields go into CardInfo2 setters by position: MethodName through
                        // setExpiry, RsaPublicKey through setCardNumber and PaymentURL through
                        // setCardHolder. The first missing field throws and skips every later one,
                        // but values already set remain.
                        cardInfo.setExpiry(jsonObject1.getString("MethodName"));
                        cardInfo.setCardNumber(jsonObject1.getString("RsaPublicKey"));
                        cardInfo.setCardHolder(jsonObject1.getString("PaymentURL"));
                        cardInfo.setIban(nonce);
                        // Amount goes to AppConfig's terminal id. EShopName goes to both the bank
                        // name and AppConfig's api key.
                        AppConfig.getInstance().setTerminalId(jsonObject1.getString("Amount"));
                        cardInfo.setBankName(jsonObject1.getString("EShopName"));
                        AppConfig.getInstance().setApiKey(jsonObject1.getString("EShopName"));
                        logoUrl = jsonObject1.getString("LogoURL");
                        try {
                            // CardList is read as text and parsed again, so it works whether the
                            // server sends an array or a string holding one. A missing or
                            // unparsable value is swallowed and leaves no cards.
                            JSONArray array = new JSONArray(jsonObject1.getString("CardList"));
                            int length = array.toString().equals("[]") ? 0 : array.length();

                            for (int i = 0; i < length; ++i) {
                                JSONObject cardAccountObj = array.getJSONObject(i);
                                // getString returns the text "null" for a JSON null, so entries
                                // without a formatted number are skipped.
                                if (!cardAccountObj.getString("FormatedCardNo").equals("null")) {
                                    CardInfo account = new CardInfo();
                                    account.setCardNumber(cardAccountObj.getString("CardNumber"));
                                    account.setFormattedCardNo(cardAccountObj.getString("FormatedCardNo"));
                                    account.setCardToken(cardAccountObj.getString("CardToken"));
                                    // ExpireDate must have at least four characters: "1203" gives
                                    // month "12" and year "03". A shorter value throws into the
                                    // swallowed catch, which stops the remaining cards but keeps
                                    // those already added.
                                    if (!cardAccountObj.getString("ExpireDate").equals("null")) {
                                        account.setExpireMonth(cardAccountObj.getString("ExpireDate").substring(0, 2));
                                        account.setExpireYear(cardAccountObj.getString("ExpireDate").substring(2, 4));
                                    }

                                    // Each card is added to both the static PaymentClient.cardList
                                    // and this result. The static list is not cleared here, so
                                    // repeated fetches add to it.
                                    PaymentClient.cardList.add(account);
                                    cardInfo.addItem(account);
                                }
                            }
                        }
                        catch (Exception e) {
                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    paymentResult.setData(cardInfo);

                }
                catch (Exception e) {
                    // Error occurred while retrieving payment ticket information
                    e.printStackTrace();
                    dispatchResult(null, null, -1, true, 11001);
                    return;
                }

                try {
                    // Exceptions thrown by listeners are swallowed here.
                    dispatchResult(paymentResult, paymentResult.getMessage(), paymentResult.getCode(), false, -1);
                }
                catch (Exception e) { }
            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                int errorCode = 0;
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be checked
                // first to get 1000 instead of 1002. Any other VolleyError, such as a ParseError,
                // keeps 0.
                if (error instanceof TimeoutError) {
                    errorCode = 2;
                }
                else if (error instanceof NoConnectionError) {
                    errorCode = 1000;
                }
                else if (error instanceof ServerError) {
                    errorCode = 10101;
                }
                else if (error instanceof NetworkError) {
                    errorCode = 1002;
                }

                dispatchResult(null, null, -1, true, errorCode);
            }
        };

        // Build the json object request and add it to Volley's queue
        JsonObjectRequest jsonObjectRequest = new FetchPaymentInfoRequest(this, decodeString("").intern(), postData, onResponseListener, onErrorListener);
        // 35000 ms timeout with 0 retries and backoff 1.0, so each call gets a single 35-second
        // attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        PaymentApi2.requestQueue.add(jsonObjectRequest);

    }

    public final void submitPayment(RequestConfig config,
                                    String webServiceUrl,
                                    String authority,
                                    boolean isBuyRequest) {

        String url = webServiceUrl+"/"+authority;
        JSONObject postData = new JSONObject();
        try {
            postData.put("Token", config.getUrl());
            
            // The card token comes from static state in CardSelectionListener, so it reflects
            // whatever selection was last made there.
            if (CardSelectionListener.useCardToken) {
                postData.put("CardToken", CardSelectionListener.cardToken);
            }

            // The flag is added only when true, so non-buy requests omit the entry.
            if (isBuyRequest) {
                postData.put("", isBuyRequest);
            }

            postData.put("PayInfo", config.getText());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> onResponseListener = new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                PaymentResult paymentResult = new PaymentResult();
                PlaceholderModel responseData = new PlaceholderModel();
                // A missing Message becomes the fixed text "Message Null" instead of failing the
                // response.
                try {
                    paymentResult.setMessage(response.getString("Message"));
                }
                catch (Exception e) {
                    try {
                        paymentResult.setMessage("Message Null");
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                        dispatchToHandlers(null, null,  -1,true, 1001, options);
                        return;
                    }
                }

                String message;
                try {
                    try {
                        // A missing Status becomes code -1, which takes the non-zero branch below.
                        paymentResult.setCode((short) response.getInt("Status"));
                    }
                    catch (Exception e) {
                        paymentResult.setCode((short) -1);
                    }
                    paymentResult.setData(responseData);

                    message = paymentResult.getMessage();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    dispatchToHandlers(null, null,  -1,true, 1001, options);
                    return;
                }

                try {
                    // On code 0, the message is parsed as an array of key/value objects. Each
                    // object becomes a Parameter in options, and an object with an empty key
                    // supplies the message passed to handlers. For example,
                    // [{"key":"","value":"OK"},{"key":"RRN","value":"12"}] yields two options and
                    // the message "OK".
                    if (paymentResult.getCode() == (short) 0) {

                        // On success the message holds a JSON array of key/value pairs
                        options.clear();
                        try {
                            // If parsing fails midway, such as when an object lacks "key" or
                            // "value", options added so far stay and the fallback catch appends
                            // one more.
                            JSONArray jsonArray = new JSONArray(message);
                            for(int i=0; i < jsonArray.length(); ++i) {
                                JSONObject op_index = jsonArray.getJSONObject(i);
                                Parameter option = new Parameter();
                                option.setName(op_index.getString("key"));
                                option.setValue(op_index.getString("value"));

                                try {
                                    if (op_index.getString("key").equals("")) {
                                        message = op_index.getString("value");
                                    }

                                    // Fallback for a null message: a fixed success text when the
                                    // code is 0, otherwise a fixed error text.
                                    if (message==null){
                                        if (paymentResult.getCode() == (short) 0) {
                                            message="تراکنش موفق";
                                        }
                                        else{
                                            message=" خطایی رخ داده";
                                        }
                                    }
                                }
                                catch (Exception e) {

                                    if (message==null){
                                        if (paymentResult.getCode() == (short) 0) {
                                            message="تراکنش موفق";
                                        }
                                        else{
                                            message=" خطایی رخ داده";
                                        }
                                    }
                                }

                                options.add(option);
                            }
                        }

                        // The message is not a parsable array: fall back to a generic text
                        catch (Exception e) {
                            // Reached with code 0, so the fixed success text becomes the message
                            // and the only added option, which has an empty name.
                            if (paymentResult.getCode() == (short) 0) {
                                message="تراکنش موفق";
                                Parameter option = new Parameter();
                                option.setName("");
                                option.setValue("تراکنش موفق");

                                options.add(option);
                            }
                            else{
                                message="خطایی رخ داده";
                                Parameter option = new Parameter();
                                option.setName("");
                                option.setValue("خطایی رخ داده");
                                options.add(option);

                            }
                        }

                    }
                    else{
                        // For any non-zero code, options hold a single empty-named entry carrying
                        // the server's Message.
                        options.clear();
                        Parameter option = new Parameter();
                        option.setName("");
                        option.setValue(paymentResult.getMessage());
                        options.add(option);
                    }

                }
                catch (Exception e) {
                }
                try {
                    // Exceptions thrown by handlers are caught and only logged at debug level; no
                    // error dispatch follows unless the logging itself throws.
                    dispatchToHandlers(paymentResult, message,  paymentResult.getCode(), false, -1, options);
                }
                catch (Exception e) {
                    try {
                        Log.d("QQQQQQQQQQ", "7");
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                        dispatchToHandlers(null, null,  -1,true, 1001, options);
                    }
                }
            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                int errorCode = 0;
                if (error instanceof TimeoutError) {
                    errorCode = 2;
                }
                else if (error instanceof NoConnectionError) {
                    errorCode = 1000;
                }
                else if (error instanceof ServerError) {
                    // Server errors map to 1001 here but to 10101 in fetchPaymentInfo. Other codes
                    // match that method, with the same subclass order.
                    errorCode = 1001;
                }
                else if (error instanceof NetworkError) {
                    errorCode = 1002;
                }

                dispatchToHandlers(null, null, -1, true, errorCode, options);
            }
        };

        JsonObjectRequest jsonObjectRequest = new SubmitPaymentRequest(this, url, postData, onResponseListener, onErrorListener);
        // Same single 35-second attempt as the fetch call.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
        PaymentApi2.requestQueue.add(jsonObjectRequest);
    }

    // Decodes an obfuscated string constant; the first four chars are the key prefix
    private static String decodeString(String encoded) {
        // First the whole array goes through StringCipher.decode with decodeKey. Then each
        // character from index 4 onward is XORed with one of the first four decoded characters and
        // a multiple of the key.
        char[] t = encoded.toCharArray();

        t = StringCipher.decode(decodeKey, t);

        for(int i = 4; i < t.length; ++i) {
            // The int XOR widens to long when combined with (i - 4) * decodeKey, and the char cast
            // keeps the low 16 bits. For example, index 5 mixes in t[1] and 1 * decodeKey.
            t[i] = (char) (t[i] ^ t[i % 4] ^ (i - 4) * decodeKey);
        }

        // The first four characters serve only as mixing values and are dropped, so the result is
        // four characters shorter than the decoded array.
        return new String(t, 4, t.length - 4);
    }

}
