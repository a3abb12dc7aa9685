/*
 * Client for the payment backend, kept as one shared instance over a static Volley queue.
 * fetchConfig posts a token to a URL decoded at run time and parses the reply into a PaymentResult
 * holding a TransactionInfo. Along the way it stores the nonce, logo URLs and saved cards in
 * static fields and other singletons, then notifies config listeners through dispatchResult.
 * submitPayment posts payment data to a base URL plus path and turns the reply into the shared
 * parameters list, which it hands to ResultListeners through dispatchResultToSecondary.
 * getInstance or init must run before either request, because both add to the static requestQueue;
 * the static getters return null until a config response has set their values.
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
import com.android.volley.toolbox.Volley;

import ir.normebex.mpl.pecpayment.model.AppConfig;
import ir.normebex.mpl.pecpayment.model.CardInfo;
import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentResult;
import ir.normebex.mpl.pecpayment.model.PlaceholderModel;
import ir.normebex.mpl.pecpayment.model.RequestConfig;
import ir.normebex.mpl.pecpayment.model.TimedValue;
import ir.normebex.mpl.pecpayment.model.TransactionInfo;
import ir.normebex.mpl.pecpayment.network.listener.ConfigResultListener;
import ir.normebex.mpl.pecpayment.network.listener.ResultListener;
import ir.normebex.mpl.pecpayment.network.listener.ResultListener2;
import ir.normebex.mpl.pecpayment.network.listener.StatusListener;
import ir.normebex.mpl.pecpayment.view.CardSelectionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.crypto.cipher.BlockCipher;

/**
 * Listener sets are instance fields, so listeners registered on an instance that init later
 * replaces are no longer notified.
 */
public final class PaymentApi3 {
  // Counters driving the opaque predicates; their parity decides the trap branches.
  private static int counterPrimary = 0;
  private static int counterSecondary = 1;
  /**
   * Cloned at the start of each decode, so whatever transform does to its key array never reaches
   * this static copy.
   */
  private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
private static PaymentApi3 instance;
  /**
   * Written only by fetchConfig's response handler; if the reply lacks Data.Nonce, the previous
   * value, or null, stays.
   */
  private static String nonce = null;
    /**
     * Taken from the LogoURL field of the config reply.
     */
    public static String logoUrl = null;
    public static String orgLogoAltUrl = null;
  /**
   * This and orgLogoAltUrl are the two halves of BillOrgLogoUrl, split on "@@".
   */
  public static String orgLogoUrl = null;
  /**
   * Static and built once from the first context given, so every instance shares one queue.
   */
  private static RequestQueue requestQueue;
  private Context context;
    /**
     * Passed by reference to ResultListeners, so a listener that keeps it will see it cleared and
     * refilled by the next submitPayment response.
     */
    ArrayList<Parameter> parameters = new ArrayList<>();
  /**
   * HashSet semantics: adding the same listener twice registers it once, and the order of
   * notification is unspecified.
   */
  private HashSet<ConfigResultListener> configListeners = new HashSet<>();
  private HashSet<ResultListener> resultListeners = new HashSet<>();
  private HashSet<StatusListener> statusListeners = new HashSet<>();

  /**
   * Called from fetchConfig's response handler with Data.Nonce.
   */
  static void setNonce(String value) {
    int x = counterPrimary + 31;
    counterSecondary = x % 128;
    nonce = value;
    int y = counterSecondary + 37;
    counterPrimary = y % 128;
  }

  public static String getNonce() {
    int r = counterSecondary;
    int x = r + 71;
    counterPrimary = x % 128;
    boolean bl = x % 2 != 0;
    String s = nonce;
    int y = r + 69;
    counterPrimary = y % 128;
    boolean bl1 = y % 2 == 0;
    return s;
  }

  public static String getLogoUrl() {
    int r = counterSecondary;
    int x = r + 17;
    counterPrimary = x % 128;
    boolean bl = x % 2 != 0;
    String s = logoUrl;
    int y = r + 65;
    counterPrimary = y % 128;
    boolean bl1 = y % 2 == 0;
    return s;
  }

  public static String getOrgLogoAltUrl() {
    int r = counterPrimary + 33;
    counterSecondary = r % 128;
    boolean bl = r % 2 == 0;
    Object obj = orgLogoAltUrl;
      int y = counterSecondary + 91;
      counterPrimary = y % 128;
    boolean bl2 = y % 2 != 0;
      if (bl2) {
          int a = 73 / 0;
      }
      return (String) obj;
  }
  
  public static String getOrgLogoUrl() {
    int r = counterPrimary + 37;
    counterSecondary = r % 128;
    boolean bl = r % 2 == 0;
    String s = orgLogoUrl;

      int y = counterSecondary + 123;
      counterPrimary = y % 128;
      boolean bl2 = y % 2 != 0;
      if (bl2) {
          Object obj = null;
          obj.hashCode();
      }

      return s;
  }
  private PaymentApi3(Context context) {
    this.context = context;
  }
  
  public static PaymentApi3 getInstance(Context context) {
    // The shared static queue is built on the first call and reused afterwards. Only the first
    // context passed is kept in the instance.
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(context);
    }
    new StringTable();
    if (instance == null) {
      instance = new PaymentApi3(context);
        int r = counterSecondary;
        int x =r + 17;
        counterPrimary = x % 128;
        boolean bl = x % 2 == 0;
        return instance;
    }

    return instance;
  }
  
  /**
   * Unlike getInstance, this replaces the instance every time, dropping its old context and all
   * registered listeners; the queue is still created only on the first call.
   */
  public static void init(Context context) {
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(context);
    }
    new StringTable();
    instance = new PaymentApi3(context);
      int r = counterPrimary;
      int x = r + 101;
      counterSecondary = x % 128;
  }
  
  /**
   * Registers a listener for fetchConfig outcomes, which dispatchResult delivers.
   */
  public final void addListener(ConfigResultListener paramListener) {
    int r = counterSecondary;
    int x = r + 69;
    counterPrimary = x % 128;
    boolean bl = x % 2 == 0;
      configListeners.add(paramListener);
      int y = counterSecondary + 73;
      counterPrimary = y % 128;
      if (y % 2 != 0) {
        Object[] object = null;
          int a = object.length;
      }
  }
  
  /**
   * Removes from the config listener set by equals, so it has an effect only if this same object
   * was added there.
   */
  public final void removeListener(ResultListener2 paramResultListener2) {
    int r = counterPrimary + 115;
    counterSecondary = r % 128;
    r = r % 2;
    this.configListeners.remove(paramResultListener2);
    r = counterPrimary + 79;
    counterSecondary = r % 128;
    if (r % 2 == 0) {
      Object obj = null;
      obj.hashCode();
    }
  }


  /**
   * For each non-null config listener, a false error flag calls onResult with the result, message
   * and code, and a true flag calls onError with paramInt2 only. The set is iterated directly, so
   * a listener must not add or remove listeners from inside its callback, or the iterator fails
   * with ConcurrentModificationException.
   */
  public final void dispatchResult(PaymentResult paramPaymentResult, String paramString, int paramInt1, boolean paramBoolean, int paramInt2) {
    if (this.configListeners != null) {
      int r1 = counterPrimary + 61;
      counterSecondary = r1 % 128;
      Iterator<ConfigResultListener> iterator = this.configListeners.iterator();

        while (iterator.hasNext()) {
          ConfigResultListener listener = iterator.next();
          if (!paramBoolean && !(listener == null)) {
            listener.onResult(paramPaymentResult, paramString, paramInt1);
          } else if (paramBoolean && listener != null) {
              listener.onError(paramInt2);
              int x = counterSecondary + 105;
              counterPrimary = x % 128;
              boolean bl = x % 2 == 0;
          }
        }
    }
      int x = counterPrimary + 81;
    counterSecondary = x % 128;
  }

    /**
     * Registers a listener for submitPayment outcomes, which dispatchResultToSecondary delivers.
     */
    public final void addSecondaryListener(ResultListener paramResultListener) {
    int r = counterSecondary + 79;
    counterPrimary = r % 128;
    if (r % 2 == 0) {
        this.resultListeners.add(paramResultListener);
    } else {
        this.resultListeners.add(paramResultListener);
        int x = 43 / 0;
    }
  }

  public final void removeSecondaryListener(ResultListener paramResultListener) {
    int r = counterPrimary + 33;
    counterSecondary = r % 128;
    boolean checked = r % 2 == 0;
    try {
      if (!checked) {
        this.resultListeners.remove(paramResultListener);
        return;
      }
      this.resultListeners.remove(paramResultListener);
      int a =  19 / 0;
    } catch (Exception exception) {
      // failures here are deliberately ignored
    }

  }

  /**
   * Same pattern as dispatchResult, but onResult also receives the parameter list, the error flag
   * and the error code; on error only onError(paramInt2) is called.
   */
  public final void dispatchResultToSecondary(PaymentResult paramPaymentResult, String paramString, int paramInt1, boolean paramBoolean, int paramInt2, ArrayList<Parameter> paramArrayList) {
    boolean bool;
    if (this.resultListeners != null) {
      bool = true;
    } else {
      bool = false;
    } 
    if (bool) {
      Iterator<ResultListener> iterator = this.resultListeners.iterator();
      while (iterator.hasNext()) {
        int r = counterPrimary + 45;
        counterSecondary = r % 128;
        boolean bl = r % 2 == 0;
        ResultListener resultListener = iterator.next();
        if (!paramBoolean) {
          r = counterSecondary + 113;
          counterPrimary = r % 128;
          if (resultListener != null) {
            r = counterSecondary + 95;
            counterPrimary = r % 128;
            if (!(r % 2 != 0)) {
              resultListener.onResult(paramPaymentResult, paramString, paramInt1, paramArrayList, paramBoolean, paramInt2);
            } else {
              resultListener.onResult(paramPaymentResult, paramString, paramInt1, paramArrayList, paramBoolean, paramInt2);
              Object[] object = null;
                try {
                    int a = object.length;
                } catch (Throwable th) {
                    throw th;
                }
            }

            continue;
          }
        } 
        if (paramBoolean) {
          int r1 = counterPrimary + 51;
          counterSecondary = r1 % 128;
          if (resultListener != null) {
            resultListener.onError(paramInt2);
          }
        } 
      } 
    } 
  }
  
  /**
   * Adds the StatusListener only if it is not already present; dispatchCallbacks notifies these
   * listeners.
   */
  public final void addCallback(StatusListener paramListener) {

    int r = counterPrimary + 115;
    counterSecondary = r % 128;
    if (r % 2 == 0) {
        boolean b = this.statusListeners.contains(paramListener);
        Object[] object = null;
        int a = object.length;
        if(b){
            return;
        }
    } else {
        boolean bl = !this.statusListeners.contains(paramListener);
        if (!bl) {
            return;
        }
    }

      this.statusListeners.add(paramListener);
      int y = counterPrimary  + 9;
      counterSecondary = y % 128;
  }
  
  /**
   * On success, each non-null StatusListener gets onResult with both strings and paramInt1; on
   * error it gets onError(paramInt2). The same rule holds as for dispatchResult: do not change the
   * set from inside a callback.
   */
  public final void dispatchCallbacks(String paramString1, String paramString2, int paramInt1, boolean paramBoolean, int paramInt2) {
      if (this.statusListeners != null) {
      int x = counterPrimary+7;
      counterSecondary = x % 128;
    boolean bl1 = x % 2 == 0;
      Iterator<StatusListener> iterator = this.statusListeners.iterator();
      while (iterator.hasNext()) {
        StatusListener listener;
          int y =counterPrimary  + 55;
        counterSecondary = y % 128;
        if (y % 2 == 0) {
            listener = iterator.next();
            try {
                Object[] rare = null;
                int az = rare.length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            listener = iterator.next();
        }
          if (!paramBoolean && listener != null) {
          listener.onResult(paramString1, paramString2, paramInt1);
            int z = counterPrimary + 79;
            counterSecondary = z % 128;
            boolean bl4 = z % 2 != 0;
            continue;
        }

          if (!paramBoolean || listener == null) {
          continue;
        }
          listener.onError(paramInt2);
      }

    }
      int x = counterSecondary + 103;
      counterPrimary = x % 128;
      if (x % 2 != 0) {
          Object[] object = null;
          int length = object.length;
      }
  }

  /**
   * Expects a non-null timedValue. The body sent is {Token, LibVersion}, and the outcome reaches
   * config listeners asynchronously through dispatchResult.
   */
  public final void fetchConfig(TimedValue timedValue) {
    JSONObject jSONObject = new JSONObject();
      try {
          jSONObject.put("Token", timedValue.getValue());
          jSONObject.put("LibVersion", "2.1.1");
          int r = counterSecondary;
          int x = r + 57;
          counterPrimary = x % 128;
          boolean bl = x % 2 == 0;
      } catch (JSONException jSONException) {
          jSONException.printStackTrace();
      }
        // The endpoint is decoded from the int table on every call; intern() makes repeated
        // decodes share one String instance.
        AppVersionRequest appVersionRequest = new AppVersionRequest(this, decodeString(new int[]{-466144026, 1927161425, -1855336340, -1002835062, -1911933224, 82301365, -917944444, -2114672813, -45606250, 1984999046, 2103380512, -1575182392, -1173977245, -1978772480, 537800381, -1947065599, -187560805, 540285165, 1588403312, -2082597935}).intern(), jSONObject, new Response.Listener<JSONObject>() {
          @Override
          public final void onResponse(JSONObject param1JSONObject) {
              // Runs on Volley's delivery thread, which is the main thread for a queue made by
              // Volley.newRequestQueue, so listeners are called there too.
              JSONObject jSONObject = param1JSONObject;
              PaymentResult paymentResult = new PaymentResult();
              TransactionInfo transactionInfo = new TransactionInfo();
              // Message and Status are required: if either is missing, control jumps to the outer
              // catch and listeners get onError(1001).
              try {
                  paymentResult.setMessage(jSONObject.getString("Message"));
                  paymentResult.setCode((short) jSONObject.getInt("Status"));
                  // A JSONException from here on is caught by the inner catch, and the partly
                  // filled TransactionInfo is still dispatched as a success. The fields are read
                  // in order, so a missing Amount, for example, leaves EShopName, the logos and
                  // the cards unset.
                  try {
                      jSONObject = jSONObject.getJSONObject("Data");
                      try {
                          // A missing Nonce keeps the previous nonce and sets the date to an empty
                          // string instead.
                          PaymentApi3.setNonce(jSONObject.getString("Nonce"));
                      } catch (Exception exception) {
                          transactionInfo.setDate("");
                          Log.d("QQQQQQQQQQ", "1");
                      }
                      // Server fields map to setters whose names differ, for example MethodName to
                      // setReferenceNumber and RsaPublicKey to setTransactionId; keep this mapping
                      // in step with whatever reads TransactionInfo.
                      transactionInfo.setReferenceNumber(jSONObject.getString("MethodName"));
                      transactionInfo.setTransactionId(jSONObject.getString("RsaPublicKey"));
                      transactionInfo.setTrackingCode(jSONObject.getString("URL"));
                      transactionInfo.setDescription(jSONObject.getString("Amount"));
                      // Amount and EShopName also go into the AppConfig singleton as the terminal
                      // id and the API key.
                      AppConfig.getInstance().setTerminalId(jSONObject.getString("Amount"));
                      transactionInfo.setResult(jSONObject.getString("EShopName"));
                      AppConfig.getInstance().setApiKey(jSONObject.getString("EShopName"));
                      transactionInfo.setMessage(jSONObject.getString("UtilityTypeId"));
                      transactionInfo.setSuccess(Boolean.valueOf(jSONObject.getBoolean("Force4Factor")));
                      try {
                          ArrayList<String> arrayList = new ArrayList<>();
                          // FourFactorBins holds JSON array text inside a string, so it is parsed
                          // a second time. A failure leaves the errors list unset and parsing goes
                          // on.
                          JSONArray jSONArray = new JSONArray(jSONObject.getString("FourFactorBins"));
                          // A two-element array adds two strings in order; "[]" gives a count of 0
                          // and adds nothing.
                          int count = !jSONArray.toString().equals("[]") ? jSONArray.length() : 0;
                          for (int index = 0; index < count; index++) {
                              arrayList.add(jSONArray.getString(index));
                          }
                          transactionInfo.setErrors(arrayList);
                      } catch (Exception exception) {
                      }
                      PaymentApi3.logoUrl = jSONObject.getString("LogoURL");
                      // For "a@@b", orgLogoUrl becomes "a" and orgLogoAltUrl becomes "b". Without
                      // "@@", index 1 throws ArrayIndexOutOfBoundsException. That is not a
                      // JSONException, so it reaches the outer catch and listeners get
                      // onError(1001), even though logoUrl was already set.
                      String[] arrayOfString = jSONObject.getString("BillOrgLogoUrl").split("@@");
                      PaymentApi3.orgLogoUrl = arrayOfString[0];
                      PaymentApi3.orgLogoAltUrl = arrayOfString[1];
                      try {
                          // CardList is also array text inside a string. Entries whose
                          // FormatedCardNo is the literal text "null" are skipped.
                          JSONArray jSONArray = new JSONArray(jSONObject.getString("CardList"));
                          int count = !jSONArray.toString().equals("[]") ? jSONArray.length() : 0;
                          for (int index = 0; index < count; index++) {
                              JSONObject jSONObject1 = jSONArray.getJSONObject(index);
                              if (!jSONObject1.getString("FormatedCardNo").equals("null")) {
                                  CardInfo cardInfo = new CardInfo();
                                  cardInfo.setCardNumber(jSONObject1.getString("CardNumber"));
                                  cardInfo.setFormattedCardNo(jSONObject1.getString("FormatedCardNo"));
                                  cardInfo.setCardToken(jSONObject1.getString("CardToken"));
                                  if (!jSONObject1.getString("ExpireDate").equals("null")) {
                                      // ExpireDate is read as month then year: "1204" gives month
                                      // "12" and year "04". A value shorter than four characters
                                      // throws, and the card catch stops the loop, so earlier
                                      // cards stay and later ones are lost.
                                      cardInfo.setExpireMonth(jSONObject1.getString("ExpireDate").substring(0, 2));
                                      cardInfo.setExpireYear(jSONObject1.getString("ExpireDate").substring(2, 4));
                                  }
                                  // PaymentClient.cardList is appended to and never cleared here,
                                  // so each fetch adds its cards again.
                                  PaymentClient.cardList.add(cardInfo);
                                  transactionInfo.addItem(cardInfo);
                              }
                          }
                      } catch (Exception exception) {
                      }
                  } catch (JSONException jSONException) {
                      jSONException.printStackTrace();
                  }
                  paymentResult.setData(transactionInfo);
                  PaymentApi3 paymentApi3 = PaymentApi3.this;
                  // Success path: the error flag is false and -1 stands in the error-code slot.
                  paymentApi3.dispatchResult(paymentResult, paymentResult.getMessage(), paymentResult.getCode(), false, -1);
                  return;
              } catch (Exception exception) {
                  exception.printStackTrace();
                  PaymentApi3 paymentApi3 = PaymentApi3.this;
                  paymentApi3.dispatchResult((PaymentResult) null, (String) null, -1, true, 1001);
                  return;
              }
          }
      },                new Response.ErrorListener() {
          @Override
          public final void onErrorResponse(VolleyError param1VolleyError) {

              int r;
              // NoConnectionError extends NetworkError in Volley, so it must be tested first or it
              // would map to 1002. The code 1001 is shared with the parse-failure path above, so a
              // listener cannot tell the two apart.
              if (param1VolleyError instanceof TimeoutError) {
                  r = 2;
              } else if (param1VolleyError instanceof NoConnectionError) {
                  r = 1000;
              } else if (param1VolleyError instanceof ServerError) {
                  r = 1001;
              } else if (param1VolleyError instanceof NetworkError) {
                  r = 1002;
              } else {
                  r = 0;
              }
              PaymentApi3 paymentApi3 = PaymentApi3.this;
              paymentApi3.dispatchResult((PaymentResult) null, (String) null, -1, true, r);
          }
      });
      // A 35-second timeout with zero retries, so the POST is never sent a second time.
      appVersionRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
      // Throws NullPointerException if neither getInstance nor init has run yet.
      PaymentApi3.requestQueue.add(appVersionRequest);
  }
  
  /**
   * The URL is paramString1 + "/" + paramString2; for example "base" and "Pay" give "base/Pay".
   * The body always has Token and PayInfo, has CardToken when CardSelectionListener.useCardToken
   * is set, and has UserTsp only when paramBoolean is true.
   */
  public final void submitPayment(RequestConfig paramRequestConfig, String paramString1, String paramString2, boolean paramBoolean) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(paramString1);
    stringBuilder.append("/");
    stringBuilder.append(paramString2);
    paramString1 = stringBuilder.toString();
    JSONObject jSONObject = new JSONObject();
      try {
          jSONObject.put("Token", paramRequestConfig.getUrl());
          if (CardSelectionListener.useCardToken) {
              jSONObject.put("CardToken", CardSelectionListener.cardToken);
          }
          if (paramBoolean) {
            int r = counterPrimary + 109;
            counterSecondary = r % 128;
            boolean bl = r % 2 == 0;
            jSONObject.put("UserTsp", paramBoolean);
              try {
                if (bl) {
                    Object[] s = null;
                    int a = s.length;
                }
               }catch (Throwable th){
                  throw th;
              }
          }
          jSONObject.put("PayInfo", paramRequestConfig.getText());
      } catch (JSONException jSONException) {
          jSONException.printStackTrace();
      }
      // The RequestConfig is passed on as well, so TokenRequest can send the same getUrl() value
      // as a Token header.
      TokenRequest tokenRequest = new TokenRequest(this, paramString1, jSONObject, new Response.Listener<JSONObject>() {
          @Override
          public final void onResponse(JSONObject param1JSONObject) {
              // Index into the parsed Message array below.
              int r = 0;
              JSONObject jSONObject = param1JSONObject;
              PaymentResult paymentResult = new PaymentResult();
              PlaceholderModel placeholderModel = new PlaceholderModel();
              // Each top-level field is optional: a missing Message becomes "Message Null", a
              // missing Status gives code -1, and a missing Data leaves the title unset.
              try {
                  try {
                      paymentResult.setMessage(jSONObject.getString("Message"));
                  } catch (Exception exception) {
                      paymentResult.setMessage("Message Null");
                      Log.d("QQQQQQQQQQ", "1");
                  }
                  try {
                      paymentResult.setCode((short) jSONObject.getInt("Status"));
                  } catch (Exception exception) {
                      paymentResult.setCode((short) -1);
                      Log.d("QQQQQQQQQQ", "2");
                  }
                  try {
                      paymentResult.setTitle(jSONObject.getString("Data"));
                  } catch (Exception exception) {
                      Log.d("QQQQQQQQQQ", "3");
                  }

                  paymentResult.setData(placeholderModel);
                  // With status 0, the Message text itself is parsed below as a JSON array of
                  // {key, value} objects, and each one becomes a Parameter.
                  String resultMessage = paymentResult.getMessage();
                  try {
                      if (paymentResult.getCode() == 0) {
                          // The list is cleared before AutoConfirm is read. If Data is not an
                          // object, the exception skips the parsing, and an empty list is
                          // dispatched.
                          PaymentApi3.this.parameters.clear();
                          CardSelectionListener.autoConfirm = jSONObject.getJSONObject("Data").getBoolean("AutoConfirm");
                          Log.d("warning  : ", String.valueOf(CardSelectionListener.autoConfirm));
                          try {
                              // For example, [{"key":"k","value":"v"}] adds one Parameter k=v. A
                              // pair whose key equals the fixed result label used below replaces
                              // resultMessage with its value.
                              JSONArray jSONArray = new JSONArray(resultMessage);
                              while (r < jSONArray.length()) {
                                  // A non-object element or a missing key or value throws to the
                                  // catch below and ends the loop. Parameters added so far stay,
                                  // and a fixed result entry is appended after them.
                                  JSONObject item = jSONArray.getJSONObject(r);
                                  Parameter parameter = new Parameter();
                                  parameter.setName(item.getString("key"));
                                  parameter.setValue(item.getString("value"));
                                  try {
                                      if (item.getString("key").equals("\u0646\u062a\u06cc\u062c\u0647")) {
                                          resultMessage = item.getString("value");
                                      }
                                      if (resultMessage == null)
                                      {
                                          if (paymentResult.getCode() == 0) {
                                              resultMessage = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                          } else {
                                              resultMessage = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                          }
                                      }
                                  }  catch (Exception exception) {
                                      Log.d("QQQQQQQQQQ", "4");
                                      if (resultMessage == null) {
                                          if (paymentResult.getCode() == 0) {
                                              resultMessage = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                          } else {
                                              resultMessage = " \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                          }
                                      }
                                  }
                                  PaymentApi3.this.parameters.add(parameter);
                                  ++r;
                              }
                          } catch (Exception exception) {

                              Log.d("QQQQQQQQQQ", "5"); if(paymentResult.getCode()==0) {
                                  resultMessage = "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642";
                                  Parameter parameter = new Parameter();
                                  parameter.setName("\u0646\u062a\u06cc\u062c\u0647");
                                  parameter.setValue("\u062a\u0631\u0627\u06a9\u0646\u0634 \u0645\u0648\u0641\u0642");
                                  PaymentApi3.this.parameters.add(parameter);
                              } else {
                                  resultMessage = "\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647";
                                  Parameter parameter = new Parameter();
                                  parameter.setName("\u0646\u062a\u06cc\u062c\u0647");
                                  parameter.setValue("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647");
                                  PaymentApi3.this.parameters.add(parameter);
                              }

                          }

                      } else {
                                          // Nonzero status: the list becomes a single entry that
                                          // holds the server's Message under the fixed result
                                          // label.
                                          PaymentApi3.this.parameters.clear();
                                          Parameter parameter = new Parameter();
                                          parameter.setName("\u0646\u062a\u06cc\u062c\u0647");
                                          parameter.setValue(paymentResult.getMessage());
                                          PaymentApi3.this.parameters.add(parameter);
                                      }
                          } catch (Exception exception) {
                              Log.d("QQQQQQQQQQ", "6");
                          }
                  // Dispatched with the error flag false even for a nonzero status, so listeners
                  // must check the code. An exception thrown by a listener is logged and dropped.
                  try {
                      PaymentApi3 paymentApi3 = PaymentApi3.this;
                      paymentApi3.dispatchResultToSecondary(paymentResult, resultMessage, paymentResult.getCode(), false, -1, paymentApi3.parameters);
                      return;
                  } catch (Exception exception) {
                      Log.d("QQQQQQQQQQ", "7");
                      return;
                  }

              } catch (Exception exception) {
                  exception.printStackTrace();
                  PaymentApi3 paymentApi3 = PaymentApi3.this;
                  paymentApi3.dispatchResultToSecondary((PaymentResult) null, (String) null, -1, true, 1001, paymentApi3.parameters);
                  return;
              }
          }
      },
                new Response.ErrorListener() {
          @Override
          public final void onErrorResponse(VolleyError param1VolleyError) {

              int r;
              // Same mapping as in fetchConfig. Here parameters is passed untouched, so it still
              // holds the entries from the previous response.
              if (param1VolleyError instanceof TimeoutError) {
                  r = 2;
              } else if (param1VolleyError instanceof NoConnectionError) {
                  r = 1000;
              } else if (param1VolleyError instanceof ServerError) {
                  r = 1001;
              } else if (param1VolleyError instanceof NetworkError) {
                  r = 1002;
              } else {
                  r = 0;
              }
              PaymentApi3 paymentApi3 = PaymentApi3.this;
              paymentApi3.dispatchResultToSecondary((PaymentResult) null, (String) null, -1, true, r, paymentApi3.parameters);
          }
      }, paramRequestConfig);
      // The same single-attempt, 35-second policy as the config request.
      tokenRequest.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0F));
      PaymentApi3.requestQueue.add(tokenRequest);
      int r2 = counterSecondary + 29;
      counterPrimary = r2 % 128;
  }

  /**
   * Needs at least 20 ints. Each pass packs two ints into four chars and runs
   * BlockCipher.transform on that block with a fresh key copy, then writes the result out. After
   * ten passes the 40-char buffer is full, and the first 39 chars are returned.
   */
  private static String decodeString(int[] paramArrayOfint) {
    int r = counterSecondary;
    int x = r + 91;
    counterPrimary = x % 128;
    boolean bl = x % 2 == 0;
    char[] arrayOfChar1 = new char[4];
    char[] arrayOfChar2 = new char[40];
    int[] arrayOfInt = (int[])cipherKey.clone();
    int y = 0;
    x = 45;
    while (x == 45) {

      int z = counterPrimary + 65;
      counterSecondary = z % 128;
      int a = z % 2;
        // Shifting by 16 and then casting to char keeps the high 16 bits; the plain cast on the
        // next line keeps the low 16.
        arrayOfChar1[0] = (char)(paramArrayOfint[y] >> 16);
        arrayOfChar1[1] = (char)paramArrayOfint[y];
        arrayOfChar1[2] = (char)(paramArrayOfint[y + 1] >> 16);
        arrayOfChar1[3] = (char)paramArrayOfint[y + 1];
        BlockCipher.transform(arrayOfChar1, arrayOfInt, false);
        // Each int gives two chars, so the output offset is twice the input index: y=2 writes
        // chars 4 to 7.
        int b = y << 1;
        arrayOfChar2[b] = arrayOfChar1[0];
        arrayOfChar2[b + 1] = arrayOfChar1[1];
        arrayOfChar2[b + 2] = arrayOfChar1[2];
        arrayOfChar2[b + 3] = arrayOfChar1[3];
        y += 2;
        if (y < 20) {
            x = 45;
        } else {
            x = 82;
        }
    }
    // The 40th char is dropped.
    return new String(arrayOfChar2, 0, 39);
  }
 }
