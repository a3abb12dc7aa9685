/*
 * Wraps a Volley request queue in a process-wide singleton that drives a multi-step card payment
 * flow over JSON POST requests. initSession posts session data, parses saved source cards,
 * destination cards and per-bank limits, and stores the next endpoint in serverUrl. requestPayment
 * posts to serverUrl and stores the following endpoint in transferUrl, and submitPayInfo posts to
 * transferUrl. These three calls must therefore run in that order, each after the previous
 * response has arrived, because the URL fields are only set inside response listeners.
 * queryDestCard and queryCardInfo stand apart and report only a status code; every request uses a
 * 35-second timeout with no retries and maps Volley failures to the codes 2, 1000, 1001 and 1002.
 */
package ir.normebex.mpl.pecpayment.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import ir.normebex.mpl.pecpayment.model.CardDeleteRequest;
import ir.normebex.mpl.pecpayment.model.CardInfo;
import ir.normebex.mpl.pecpayment.model.CardRequest;
import ir.normebex.mpl.pecpayment.model.Customer;
import ir.normebex.mpl.pecpayment.model.FormField;
import ir.normebex.mpl.pecpayment.model.ItemGroup;
import ir.normebex.mpl.pecpayment.model.Notice;
import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentParams;
import ir.normebex.mpl.pecpayment.model.PaymentRequest;
import ir.normebex.mpl.pecpayment.model.PaymentResult;
import ir.normebex.mpl.pecpayment.network.callback.CardDeleteCallback;
import ir.normebex.mpl.pecpayment.network.callback.CardInfoCallback;
import ir.normebex.mpl.pecpayment.network.callback.CardListCallback;
import ir.normebex.mpl.pecpayment.network.callback.CardListCallback2;
import ir.normebex.mpl.pecpayment.network.callback.PaymentCallback;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one shared request queue and the two endpoint URLs learned during the flow; the listeners
 * of initSession and requestPayment write the URL fields and later calls read them, so values from
 * one session stay until a later response overwrites them.
 */
public final class PaymentApi {

    /**
     * Set by initSession's success listener to GetCardOwnerURL, a slash and MethodName, so a base
     * of "base" and a method of "Pay" give "base/Pay"; it is null until that response arrives.
     */
    private String serverUrl;
    /**
     * Set by requestPayment's success listener to CardTransferURL, a slash and MethodName, and
     * read by submitPayInfo when it builds its request.
     */
    private String transferUrl;

    private StringTable store;
    /**
     * The context given at construction; initSession also casts it to CardInfoCallback to deliver
     * its results, so it must implement that interface.
     */
    private Context context;
    private RequestQueue requestQueue;

    /**
     * Shared instance returned by getInstance and replaced by initialize.
     */
    private static PaymentApi instance;

    /**
     * Volley.newRequestQueue creates and starts a queue with its own worker threads, so each
     * construction, including each initialize call, makes a new queue.
     */
    private PaymentApi(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
        store = new StringTable();
    }

    /**
     * Creates the instance on the first call only; later calls return it unchanged and ignore
     * their context argument, so initSession results keep going to the first context.
     */
    public static PaymentApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentApi(context);
        }
        return instance;
    }

    /**
     * Initialize the instance manually.
     */
    public static void initialize(Context context) {
        // Replaces the instance unconditionally, so the new one starts with null serverUrl and
        // transferUrl and a fresh queue.
        instance = new PaymentApi(context);
    }

    public final void stop() {
        // Cancels requests in this queue whose tag equals the stored context; Volley does not
        // deliver responses for cancelled requests.
        requestQueue.cancelAll(context);
    }

    /**
     * Results go to the stored context as a CardInfoCallback, not to a passed callback. Code 0
     * means the response parsed, whatever Status the server sent.
     */
    public final void initSession(PaymentParams params) {

        JSONObject jsonObject = new JSONObject();

        try {

            // The body keys are filled from getters whose names differ from the keys (Token from
            // getMerchantId, ClientIp from getTerminalId, and so on), so keep both sides in step
            // when changing either.
            jsonObject.put("Token",params.getMerchantId());
            jsonObject.put("LibVersion","2.1.1");
            jsonObject.put("ClientIp",params.getTerminalId());
            jsonObject.put("ClientPlatform",params.getInvoiceId());

            jsonObject.put("ClientDeviceId",params.getAmount());
            jsonObject.put("UserAgent",params.getCallbackUrl());

        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with the keys added so
            // far.
            e.printStackTrace();
        }

        // Captured so the anonymous listener can assign serverUrl on this instance.
        final PaymentApi api = this;

        // The endpoint is decoded by unshuffle each time a request is built and then interned.
        final JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST
                ,unshuffle("",48,120,48).intern()
                , jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                PaymentResult paymentResult = new PaymentResult();
                PaymentRequest paymentRequest = new PaymentRequest();

                try {
                    // Message and Status are required; if either is missing, the outer catch
                    // reports 1001 with an empty PaymentRequest.
                    paymentResult.setMessage(jsonObject.getString("Message"));
                    // Status is narrowed to short, so a value above 32767 wraps; for example,
                    // 40000 becomes -25536.
                    paymentResult.setCode((short)jsonObject.getInt("Status"));

                    try {
                        // Data and its four strings are required; a missing one ends in the inner
                        // catch, which reports 1001 with the fields set so far.
                        JSONObject paymentData = jsonObject.getJSONObject("Data");
                        paymentRequest.setCode(paymentData.getString("MethodName"));
                        paymentRequest.setId(paymentData.getString("PublicTransKey"));
                        paymentRequest.setTitle(paymentData.getString("GetCardOwnerURL"));
                        paymentRequest.setStatus(paymentData.getString("Nonce"));

                        // Assigned before the lists are parsed, so requestPayment gets its URL
                        // even if a card list below fails.
                        api.serverUrl = paymentRequest.getTitle()+"/"+paymentRequest.getCode();
                        Log.d("aaaaaaaaaa",api.serverUrl);

                        try {
                            // CardList arrives as a string that holds a JSON array, so it is read
                            // with getString and parsed again. Each of the three lists has its own
                            // try, so a bad list drops only itself, and a failure partway through
                            // keeps the entries already added.
                            JSONArray cardList = new JSONArray(paymentData.getString("CardList"));
                            int cardLength = 0;

                            if (!cardList.toString().equals("[]")) {
                                cardLength = cardList.length();
                            }

                            for (int i = 0; i < cardLength; i++) {
                                JSONObject jsonObject1 = cardList.getJSONObject(i);
                                // getString returns the text "null" for a JSON null, so this
                                // comparison skips entries whose formatted number is null.
                                if (!jsonObject1.getString("FormatedCardNo").equals("null")) {
                                    CardInfo cardInfo = new CardInfo();
                                    cardInfo.setCardNumber(jsonObject1.getString("CardNumber"));
                                    cardInfo.setFormattedCardNo(jsonObject1.getString("FormatedCardNo"));
                                    cardInfo.setCardToken(jsonObject1.getString("CardToken"));

                                    if (!jsonObject1.getString("ExpireDate").equals("null")){

                                            // ExpireDate is read as MMYY, so "0731" gives month
                                            // "07" and year "31". A value shorter than four
                                            // characters throws here, and the list's catch then
                                            // drops this card and all later ones.
                                            cardInfo.setExpireMonth(jsonObject1.getString("ExpireDate").substring(0,2));
                                            cardInfo.setExpireYear(jsonObject1.getString("ExpireDate").substring(2,4));
                                    }
                                    paymentRequest.addItem(cardInfo);
                                }
                            }
                        }catch (Exception e){

                            e.printStackTrace();
                        }


                        try {
                            // Destination cards are stored as FormField: hint holds
                            // DestinationCardNo, value holds the formatted number, key holds the
                            // token and type holds the card name. Entries whose formatted number
                            // is null are skipped, as above.
                            JSONArray DestCardList = new JSONArray(paymentData.getString("DestCardList"));
                            int cardLength = 0;

                            if (!DestCardList.toString().equals("[]")) {
                                cardLength = DestCardList.length();
                            }

                            for (int i = 0; i < cardLength; i++) {
                                JSONObject jsonObject1 = DestCardList.getJSONObject(i);
                                if (!jsonObject1.getString("FormatedCardNo").equals("null")) {
                                    FormField formField =new FormField();
                                    formField.setHint(jsonObject1.getString("DestinationCardNo"));
                                    formField.setValue(jsonObject1.getString("FormatedCardNo"));
                                    formField.setKey(jsonObject1.getString("DestCardToken"));
                                    formField.setType(jsonObject1.getString("DestCardName"));

                                    paymentRequest.addField(formField);
                                }
                            }
                        }catch (Exception e){

                            e.printStackTrace();
                        }


                        try {

                            // For each BankBin key, three values are stored: FourFactor via
                            // putFlag, MaxAmount via putFee and MinAmount via putAmount.
                            // getBoolean or getInt throws on a missing or non-convertible field,
                            // which ends the loop for the remaining banks.
                            JSONArray BankBinList = new JSONArray(paymentData.getString("BankBinList"));
                            int bankLength = 0;

                            if (!BankBinList.toString().equals("[]")) {
                                bankLength = BankBinList.length();
                            }

                            for (int i = 0; i < bankLength; i++) {

                                JSONObject jsonObject1 = BankBinList.getJSONObject(i);

                                paymentRequest.putFlag(jsonObject1.getString("BankBin"), jsonObject1.getBoolean("FourFactor"));
                                paymentRequest.putFee(jsonObject1.getString("BankBin"), jsonObject1.getInt("MaxAmount"));
                                paymentRequest.putAmount(jsonObject1.getString("BankBin"), jsonObject1.getInt("MinAmount"));
                            }

                        }catch (Exception e){

                            e.printStackTrace();
                        }


                    }catch (JSONException e){
                        // Reached when Data or one of its required strings is missing; the return
                        // skips the success callback below.
                        e.printStackTrace();
                        ((CardInfoCallback)context).onPaymentInfo(paymentRequest,1001);
                        return;
                    }

                    // The Status read above stays in paymentResult and is not passed on; the
                    // callback's 0 only says that parsing succeeded.
                    paymentResult.setData(paymentRequest);
                    ((CardInfoCallback)context).onPaymentInfo(paymentRequest,0);

                }catch (Exception e){
                    // Also catches an exception thrown by the success callback itself, which then
                    // receives a second call with 1001.
                    e.printStackTrace();
                    ((CardInfoCallback)context).onPaymentInfo(paymentRequest,1001);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // NoConnectionError extends NetworkError in Volley, so it must be tested before
                // NetworkError or it would be reported as 1002. Any other error type, such as an
                // auth failure, keeps -1.
                int code = -1;
                if (volleyError instanceof TimeoutError) {
                    code = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    code = 1000;
                } else if (volleyError instanceof ServerError) {
                    code = 1001;
                } else if (volleyError instanceof NetworkError) {
                    code = 1002;
                }

                // Every transport failure passes a null request, so the callback must check the
                // code before using the request.
                PaymentRequest paymentRequest = null;
                ((CardInfoCallback)context).onPaymentInfo(paymentRequest,code);
            }
        }){

            // Sends a single extra header, appVersion, with each session request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new ArrayMap<>();
                params.put("appVersion", "1.7");
                return params;
            }

            // Replaces JsonRequest's default content type, which carries a charset parameter, with
            // plain application/json.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // The arguments are a 35-second socket timeout, zero retries and a backoff multiplier of
        // 1, so a timeout reaches the error listener after one attempt and the POST is never
        // resent.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                0, 1
        ));
        requestQueue.add(volleyRequest);
    }

    /**
     * Must run after initSession's response has set serverUrl, because the URL is read when this
     * request is built. Results go to the given callback rather than to the context.
     */
    public final void requestPayment(Customer customer, final PaymentCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The body keys come from Customer getters with unrelated names: Token from getName,
            // DestCardToken from getEmail, SourceCardToken from getPhone and CardInfo from
            // getAddress.
            jsonObject.put("Token", customer.getName());
            jsonObject.put("DestCardToken", customer.getEmail());
            jsonObject.put("SourceCardToken", customer.getPhone());
            jsonObject.put("CardInfo", customer.getAddress());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("zzzzzzzzzzz",serverUrl);

        final JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST
                ,serverUrl
                , jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("respo", jsonObject.toString());
                PaymentResult paymentResult = new PaymentResult();
                CardRequest cardRequest = new CardRequest();

                try {
                    // As in initSession, a missing Message or Status sends control to the outer
                    // catch, which reports 1001.
                    paymentResult.setMessage(jsonObject.getString("Message"));
                    paymentResult.setCode((short)jsonObject.getInt("Status"));

                    try {
                        JSONObject paymentData = jsonObject.getJSONObject("Data");
                        // CardRequest fields hold the Data values under unrelated names: amount
                        // gets MethodName, cvv2 gets CardTransferURL, expiry gets Amount, and so
                        // on. The transfer endpoint below joins cvv2 and amount.
                        cardRequest.setAmount(paymentData.getString("MethodName"));
                        cardRequest.setPin(paymentData.getString("FormatedCardNo"));
                        cardRequest.setMobile(paymentData.getString("BankName"));
                        cardRequest.setCardNumber(paymentData.getString("DesName"));
                        cardRequest.setExpiry(paymentData.getString("Amount"));
                        cardRequest.setCvv2(paymentData.getString("CardTransferURL"));

                        // Runs only after all six fields are read; if any is missing, transferUrl
                        // keeps its earlier value, which may be null or left over from an earlier
                        // session.
                        transferUrl = cardRequest.getCvv2()+"/"+cardRequest.getAmount();
                    }catch (JSONException e){
                        e.printStackTrace();
                        // A missing Data field reports 1001 with the server's message and the
                        // partly filled CardRequest.
                        callback.onPaymentResult(cardRequest,1001,paymentResult.getMessage());
                        return;
                    }

                    paymentResult.setData(cardRequest);

                    // Unlike initSession, the server's Status is passed through as the code, so a
                    // non-zero Status reaches the callback unchanged.
                    callback.onPaymentResult(cardRequest,paymentResult.getCode(),paymentResult.getMessage());

                }catch (Exception e){
                    e.printStackTrace();

                    // Also reached if the callback above throws, which then leads to a second call
                    // with 1001.
                    callback.onPaymentResult(cardRequest,1001,paymentResult.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Same mapping as initSession's error listener; because no server message exists
                // here, a fixed Persian-language connection-error text is passed as the message.
                int code = -1;
                if (volleyError instanceof TimeoutError) {
                    code = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    code = 1000;
                } else if (volleyError instanceof ServerError) {
                    code = 1001;
                } else if (volleyError instanceof NetworkError) {
                    code = 1002;
                }

                CardRequest cardRequest = null;
                callback.onPaymentResult(cardRequest, code, "مشکل در برقراری ارتباط با سرور");
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new ArrayMap<>();
                params.put("appVersion", "1.7");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                0, 1
        ));
        requestQueue.add(volleyRequest);
    }

    /**
     * Must follow a successful requestPayment, which sets transferUrl. Every outcome goes to
     * onTransferResult: a second argument of 0 means a response was parsed and the server Status
     * is in the group's count, and -1 means failure, with the cause in sortOrder.
     */
    public final void submitPayInfo(Notice receipt, final CardListCallback2 callback) {

        JSONObject jsonRequest = new JSONObject();

        try {

            // CardToken is sent only when the text is non-empty, and TSPEnabled only when it is
            // true, so the server sees a missing key rather than an empty token or false.
            if (!receipt.getText().equals("")){
                jsonRequest.put("CardToken",receipt.getText());
            }

            if(receipt.isVisible()){
                jsonRequest.put("TSPEnabled",receipt.isVisible());
            }

            // PayInfo is taken from getUrl and Token from getTitle.
            jsonRequest.put("PayInfo",receipt.getUrl());
            jsonRequest.put("Token",receipt.getTitle());


        } catch (JSONException e) {
            e.printStackTrace();
        }


        final JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST
                ,transferUrl
                ,jsonRequest
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                PaymentResult paymentResult = new PaymentResult();
                ItemGroup itemGroup = new ItemGroup();
                ArrayList<Parameter> params = new ArrayList<>();


                try {

                    Log.d("transfer respo : ", jsonObject.toString());

                    /**
                     * Title message
                     */
                    try {
                        // Each top-level field has its own fallback, so a partial response still
                        // gives a result: a missing Message becomes "Message Null", a missing
                        // Status becomes -1 and a missing Data becomes "Server Error 1001".
                        paymentResult.setMessage(jsonObject.getString("Message"));
                    }catch (Exception e){
                        paymentResult.setMessage("Message Null");
                    }

                    /**
                     * result code
                     */
                    try {
                        paymentResult.setCode((short)jsonObject.getInt("Status"));
                    }catch (Exception e){
                        paymentResult.setCode((short) -1);
                    }

                    try {
                        paymentResult.setTitle(jsonObject.getString("Data"));
                    }catch (Exception e){
                        paymentResult.setTitle("Server Error 1001");
                    }


                    String message = null;
                    // On Status 0, the Message text is expected to hold a JSON array of key/value
                    // objects, and each object becomes a Parameter. For example,
                    // [{"key":"","value":"OK"},{"key":"Ref","value":"7"}] gives two parameters and
                    // the description "OK".
                    if (paymentResult.getCode() == 0 ) {

                        message = paymentResult.getMessage();
                        params.clear();

                        try {
                            JSONArray jsonArray = new JSONArray(message);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                Parameter param = new Parameter();
                                param.setName(jsonObject1.getString("key"));
                                param.setValue(jsonObject1.getString("value"));


                                try {
                                    // An entry with an empty key supplies the description, and the
                                    // last such entry wins; if no entry has an empty key, the
                                    // description stays the raw array text.
                                    if (jsonObject1.getString("key").equals("")) {
                                        message = jsonObject1.getString("value");
                                    }
                                    if (message == null) {
                                        if (paymentResult.getCode() == 0) {
                                            message = "تراکنش موفق";
                                        } else {
                                            message = " خطایی رخ داده";
                                        }
                                    }
                                } catch (Exception e) {

                                    if (message == null) {
                                        if (paymentResult.getCode() == 0) {
                                            message = "تراکنش موفق";
                                        } else {
                                            message = " خطایی رخ داده";
                                        }
                                    }

                                }

                                params.add(param);

                            }
                        } catch (Exception e) {

                            // When Message is not a JSON array, such as plain text, parsing fails
                            // and one unnamed Parameter with a fixed success text is added, which
                            // also sets the description. Entries parsed before the failure stay in
                            // params.
                            if (paymentResult.getCode() == 0) {
                                message = "تراکنش موفق";

                                Parameter param = new Parameter();
                                param.setName("");
                                param.setValue("تراکنش موفق");
                                params.add(param);
                            } else {
                                message = "خطایی رخ داده";
                                Parameter param = new Parameter();
                                param.setName( "");
                                param.setValue("خطایی رخ داده");
                                params.add(param);
                            }

                        }
                        // An exception from the setters or the callback is only logged with a
                        // marker, so the callback is not called a second time on this path.
                        try {
                            itemGroup.setTitle(paymentResult.getTitle());
                            itemGroup.setEnabled(false);
                            itemGroup.setSortOrder(-1);
                            itemGroup.setItems(params);
                            itemGroup.setDescription(message);
                            itemGroup.setCount(paymentResult.getCode());
                            callback.onTransferResult(itemGroup, 0);
                        }catch (Exception e){
                            Log.d("QQQQQQQQQQ","7");
                        }

                    } else {
                        // A non-zero Status gives one unnamed Parameter holding the server
                        // message, which also becomes the description; the second callback
                        // argument is still 0.
                        params.clear();


                        Parameter param = new Parameter();
                        param.setName("");
                        param.setValue(paymentResult.getMessage());
                        params.add(param);

                        try {
                            itemGroup.setTitle(paymentResult.getTitle());

                            itemGroup.setEnabled(false);
                            itemGroup.setSortOrder(-1);
                            itemGroup.setItems(params);
                            itemGroup.setDescription(paymentResult.getMessage());
                            itemGroup.setCount(paymentResult.getCode());

                                callback.onTransferResult(itemGroup, 0);

                        }catch (Exception e){
                            Log.d("QQQQQQQQQQ","8");
                        }
                    }


                }catch (Exception e){
                    // Fallback for any exception that escapes the inner handlers: sortOrder 1001
                    // and count -1 mark a local failure, and the callback receives -1.
                    e.printStackTrace();
                    itemGroup.setTitle(null);
                    itemGroup.setEnabled(true);
                    itemGroup.setSortOrder(1001);
                    itemGroup.setItems(params);
                    itemGroup.setDescription(null);
                    itemGroup.setCount(-1);
                    callback.onTransferResult(itemGroup, -1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Starts at 0 rather than -1, so an unrecognized error type arrives as sortOrder
                // 0. Items is null here, while the parse-failure path passes a list.
                int code = 0;
                if (volleyError instanceof TimeoutError) {
                    code = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    code = 1000;
                } else if (volleyError instanceof ServerError) {
                    code = 1001;
                } else if (volleyError instanceof NetworkError) {
                    code = 1002;
                }

                ItemGroup itemGroup = new ItemGroup();
                itemGroup.setTitle(null);
                itemGroup.setEnabled(true);
                itemGroup.setSortOrder(code);
                itemGroup.setItems(null);
                itemGroup.setDescription(null);
                itemGroup.setCount(-1);
                callback.onTransferResult(itemGroup, -1);
            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new ArrayMap<>();
                params.put("appVersion", "1.7");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                0, 1
        ));
        requestQueue.add(volleyRequest);

    }

    /**
     * Subtracted from every character in unshuffle after modulus is added, so changing it changes
     * every decoded endpoint.
     */
    private static int xorKey = 24;

    // Decodes an embedded string: offsets every char, then rotates the result left by index.
    private static String unshuffle(final String chain, int index, int modulus, int alt) {

        // Reads the first alt characters of chain, so chain must hold at least alt of them and
        // index must lie between 0 and alt. Each character c becomes c + modulus - xorKey,
        // narrowed to a 16-bit char.
        char[] chars = chain.toCharArray();
        char[] exchange = new char[alt];

        for (int i = 0; i < alt; i++) {
            exchange[i] = (char) (chars[i] + modulus);
            exchange[i] -= xorKey;
        }

        // The rotation moves the first index characters to the end: with alt 5 and index 2, ABCDE
        // becomes CDEAB. duplicate is needed because the source and target ranges overlap within
        // exchange.
        if (index > 0) {
            char[] duplicate = new char[alt];
            System.arraycopy(exchange, 0, duplicate, 0, alt);
            int bound = alt - index;

            System.arraycopy(duplicate,0,exchange,bound,index);
            System.arraycopy(duplicate,index,exchange,0,bound);
        }

        return new String(exchange);
    }

    /**
     * Does not use the session URLs, because its endpoint is decoded from fixed arguments on each
     * call. It reports Status together with the request's card id, or -1 as the id on any failure,
     * so callers can match each reply to its card.
     */
    public final  void queryDestCard(final CardDeleteRequest ci, final CardDeleteCallback callback) {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("Token", ci.getToken());
            // The token comes from getToken and the destination card token from getCardData.
            jsonRequest.put("DestCardToken",ci.getCardData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST
                ,unshuffle(
                        "",28,120,59
                ).intern()
                , jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {

                    // getInt throws when Status is missing, which leads to the catch and the
                    // values -1 and -1. An exception from the callback itself also lands there and
                    // causes a second call.
                    callback.onCardDelete(jsonObject.getInt("Status"), ci.getCardId());

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCardDelete(-1, -1);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Uses the same mapping and ordering as the session requests, and passes -1 as the
                // card id because no response body exists.
                int code = -1;
                if (volleyError instanceof TimeoutError) {
                    code = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    code = 1000;
                } else if (volleyError instanceof ServerError) {
                    code = 1001;
                } else if (volleyError instanceof NetworkError) {
                    code = 1002;
                }

                callback.onCardDelete(code, -1);
            }
        }){

            // Only the content type is overridden, so this request sends no appVersion header,
            // unlike the three session requests.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // Same single-attempt, 35-second policy as the other requests.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                0, 1
        ));
        requestQueue.add(volleyRequest);
    }

    /**
     * Same shape as queryDestCard, but it sends the value from getCardData under CardNumber and
     * reports through onCardList.
     */
    public final  void queryCardInfo(final CardDeleteRequest ci, final CardListCallback callback) {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("Token", ci.getToken());
            jsonRequest.put("CardNumber",ci.getCardData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST
                ,unshuffle(
                        "",19,119,54
                ).intern()
                , jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                try {

                    // Pairs the server Status with the card id from the request; a missing Status
                    // or an exception from the callback leads to the catch and the values -1 and
                    // -1.
                    callback.onCardList(jsonObject.getInt("Status"), ci.getCardId());

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCardList(-1, -1);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                int code = -1;
                if (volleyError instanceof TimeoutError) {
                    code = 2;
                } else if (volleyError instanceof NoConnectionError) {
                    code = 1000;
                } else if (volleyError instanceof ServerError) {
                    code = 1001;
                } else if (volleyError instanceof NetworkError) {
                    code = 1002;
                }

                // Transport failures report the mapped code with -1 as the card id.
                callback.onCardList(code, -1);
            }
        }){

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                35000,
                0, 1
        ));
        requestQueue.add(volleyRequest);
    }

}
