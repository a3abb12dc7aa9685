/*
 * Wraps one Volley request queue in a single shared client that talks to the payment server in two
 * steps and passes each outcome on to registered listeners. requestPaymentInfo posts the merchant
 * token, parses the reply into a PaymentResult that carries OrderOptions (amount, nonce, logo and
 * saved cards), and hands it to notifyResult. submitPurchase posts the card token and pay info to
 * a URL the caller gives, then hands the parsed key/value Parameters to notifyPayment. The token
 * and amount are instance state that both requests read, so setToken must come before either
 * request. cardList and logoUrl are static, so they keep their contents across resetInstance.
 * Volley errors are turned into numeric codes before any listener sees them.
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
import ir.normebex.mpl.pecpayment.model.CardStore;
import ir.normebex.mpl.pecpayment.model.OrderOptions;
import ir.normebex.mpl.pecpayment.model.Parameter;
import ir.normebex.mpl.pecpayment.model.PaymentResult;
import ir.normebex.mpl.pecpayment.model.PlaceholderModel;
import ir.normebex.mpl.pecpayment.model.RequestConfig;
import ir.normebex.mpl.pecpayment.network.listener.PaymentListener;
import ir.normebex.mpl.pecpayment.network.listener.ResultListener2;
import ir.normebex.mpl.pecpayment.network.listener.StatusListener2;
import ir.normebex.mpl.pecpayment.view.CardSelectionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ارتباط با سرور پرداخت (PaymentInfo و Purchase) و اطلاع‌رسانی نتیجه به شنونده‌ها.
 * <p>
 * شمارنده‌های {@link #tickA} و {@link #tickB} و شاخه‌هایی که به زوج یا فرد بودن آن‌ها
 * وابسته‌اند ساختگی هستند.
 */
public final class PaymentClient {

  /**
   * شمارنده‌ی ساختگیِ شاخه‌های شرطی.
   */
  static int tickA;
  /**
   * شمارنده‌ی ساختگیِ شاخه‌های شرطی.
   */
  static int tickB = 1;
/**
 * برای ارتباط فراخوانی استفاده میشود (singletone)
 */
  private static PaymentClient instance;

  /**
   * لیست کارت‌هایی که از PaymentInfo گرفته شده‌اند.
   */
  public static ArrayList<CardInfo> cardList = new ArrayList<>();

  /**
   * نویسه‌های رمزشده‌ی آدرس درخواست PaymentInfo.
   */
  private static char[] encodedUrl = new char[]{};
  /**
   * unscrambleKey combines this seed with each character of encodedUrl, so changing either one
   * changes the PaymentInfo request URL.
   */
  private static long urlSeed = 2101293670644664895L;

  static {
    // tickA starts at its default of 0, so when the class loads this gives tick 81 and sets tickB
    // to 81, replacing its initial value of 1.
    int tick = tickA + 81;
    tickB = tick % 128;
    int parity = tick % 2;
  }

  /**
   * صفِ Volley که درخواست‌های شبکه از آن می‌گذرند.
   */
  private RequestQueue requestQueue;

  private StringTable helper;

/**
 * لیست parametr ها
 */
  ArrayList<Parameter> keyValues = new ArrayList<>();

  /*listener ها*/
  /**
   * مجموعهٔ شنوندگانِ نتیجهٔ PaymentInfo که {@link #notifyResult} آن‌ها را فرا می‌خواند.
   */
  private HashSet<ResultListener2> resultListeners = new HashSet<>();
  /**
   * مجموعهٔ شنوندگانِ نتیجهٔ Purchase که {@link #notifyPayment} آن‌ها را فرا می‌خواند.
   */
  private HashSet<PaymentListener> paymentListeners = new HashSet<>();
  /**
   * مجموعهٔ شنوندگانی که {@link #notifyStatus} آن‌ها را فرا می‌خواند.
   */
  private HashSet<StatusListener2> statusListeners = new HashSet<>();
  /**
   * مجموعه‌ای که {@link #drainPending()} فقط آن را پیمایش می‌کند.
   */
  private HashSet<Object> pendingObjects = new HashSet<>();
  /**
   * توکنی که در درخواست‌ها فرستاده می‌شود.
   */
  String token;

  /**
   * مقدارِ Nonce که از PaymentInfo برمی‌گردد.
   */
  private String nonce;

  /**
   * کدِ وضعیتی که همراه خطا به شنونده‌ها داده می‌شود.
   */
  private int status;
  /**
   * مبلغِ تراکنش.
   */
  private Integer amount;
  /**
   * کانتکس
   */
  private Context context;
  /**
   * آدرس لوگوی فروشگاه که از PaymentInfo گرفته می‌شود.
   */
  private static String logoUrl;

  public static String getLogoUrl() {
    // Each tick update in this class takes the remainder by 128, so tickA and tickB stay within
    // 0..127 because they start non-negative and only grow by positive steps.
    int tick = tickA + 1;
    tickB = tick % 128;
    int parity = tick % 2;
    // logoUrl is set only from a PaymentInfo response, so it is null until the first such response
    // has been parsed.
    String url = PaymentClient.logoUrl;
    int tick2 = tickB + 101;
    tickA = tick2 % 128;
    int branch = tick2 % 2 != 0 ? 81 : 46;
    if (branch != 46) {
      try {
        int length = ((Object[]) null).length;
        return url;
      } catch (Throwable th) {
        throw th;
      }
    }
    return url;
  }
/**
 * برگرداندن
 * @return nonce
 */
  public final String getNonce() {
    int tick = tickA + 45;
    tickB = tick % 128;
    int parity = tick % 2;
    // nonce is null until a response that has a Data object is parsed. It is an empty string when
    // Data is present but has no Nonce field.
    String str = this.nonce;
    int tick2 = tickA + 29;
    tickB = tick2 % 128;
    int parity2 = tick2 % 2;
    return str;
  }
/**
 * سازنده
 * @param c ارتباط به اکتیویتی
 */
  private PaymentClient(Context c) {
    // The context is kept because reset uses it as the tag passed to cancelAll. Each constructor
    // call builds its own Volley queue, so a client made by resetInstance does not share a queue
    // with the one it replaces.
    context = c;
    requestQueue = Volley.newRequestQueue(c);
    helper = new StringTable();
  }
/**
 * برگرداندن مبلغ
 * @return مبلغ
 */
  public final int getAmount() {
    int tick = tickA + 53;
    tickB = tick % 128;
    int parity = tick % 2;
    // amount is an Integer that starts as null, so setAmount must run first, either directly or
    // through a PaymentInfo response. Otherwise unboxing it here throws NullPointerException.
    int intValue = amount.intValue();
    int tick2 = tickB + 105;
    tickA = tick2 % 128;
    int parity2 = tick2 % 2;
    return intValue;
  }
/**
 * تنظیم مبلغ
 * @param i مبلغ
 */
  public final void setAmount(int i) {
    int tick = tickA + 47;
    tickB = tick % 128;
    int branch = tick % 2 == 0 ? 42 : 40;
    if (branch != 40) {
      this.amount = i;
      try {
        Object obj = null;
        obj.hashCode();
      } catch (Throwable th) {
        throw th;
      }
    } else {
      this.amount = i;
    }
  }

  public final void reset() {
    int tick = tickA + 27;
    tickB = tick % 128;
    if ((tick % 2 == 0 ? false : true) != false) {
      // Volley's cancelAll drops queued requests whose tag equals this context. Listeners, token,
      // amount and nonce are left as they are.
      requestQueue.cancelAll(context);
    } else {
      requestQueue.cancelAll(context);
      try {
        Object obj = null;
        obj.hashCode();
      } catch (Throwable th) {
        throw th;
      }
    }
    int tick2 = tickA + 97;
    tickB = tick2 % 128;
    if ((tick2 % 2 != 0 ? 1 : 0) != 1) {
      try {
        Object obj2 = null;
        obj2.hashCode();
      } catch (Throwable th2) {
        throw th2;
      }
    }
  }

  public final void setStatus(int i) {
    int tick = tickA + 61;
    tickB = tick % 128;
    int branch = tick % 2 == 0 ? 96 : 35;
    if (branch != 96) {
      // The stored value is what notifyResult passes to onError and what notifyStatus passes to
      // onStatusError, next to the error code. It stays 0 if setStatus was never called.
      this.status = i;
    } else {
      this.status = i;
      try {
        int quotient = 98 / 0;
      } catch (Throwable th) {
        throw th;
      }
    }
    int tick2 = tickA + 85;
    tickB = tick2 % 128;
    if ((tick2 % 2 == 0 ? 61 : 88) != 61) {
      return;
    }
    try {
      Object obj = null;
      obj.hashCode();
    } catch (Throwable th2) {
      throw th2;
    }
  }
/**
 * افزودن شنونده
 * @param resultListener شنونده
 */
  public final void addResultListener(ResultListener2 resultListener) {
    // The ternary gives 1 when the listener is already present, so the add runs only for a new
    // listener. Because the set also ignores duplicates, each listener is called at most once per
    // notification.
    if ((!resultListeners.contains(resultListener) ? 0 : 1) != 1) {
      resultListeners.add(resultListener);
      int tick = tickB + 81;
      tickA = tick % 128;
    }
    int tick2 = tickB + 115;
    tickA = tick2 % 128;
    int parity2 = tick2 % 2;
  }

  public final void removeResultListener(ResultListener2 resultListener) {
    int tick = tickB + 11;
    tickA = tick % 128;
    int branch = tick % 2 != 0 ? 64 : 11;
    if (branch != 11) {
      // Removing a listener that is not in the set leaves the set unchanged.
      resultListeners.remove(resultListener);
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable th) {
        throw th;
      }
    } else {
      resultListeners.remove(resultListener);
    }
  }

  public final void notifyResult(PaymentResult paymentResult, int statusCode, boolean isError, int errorCode) {
    int tick = tickB + 19;
    tickA = tick % 128;
    int branch = tick % 2 != 0 ? 48 : 68;
    if (branch != 48) {
      // When isError is false, each non-null listener gets onResult(result, statusCode). When
      // isError is true, each gets onError(errorCode, status). Null entries in the set are skipped
      // in both cases.
      if (this.resultListeners == null) {
        return;
      }
    } else {
      HashSet<ResultListener2> listeners = this.resultListeners;
      try {
        int quotient = 57 / 0;
      } catch (Throwable th) {
        throw th;
      }
      if ((listeners == null ? 1 : 0) != 0) {
        return;
      }
    }
    Iterator<ResultListener2> it = this.resultListeners.iterator();
    while (it.hasNext()) {
      ResultListener2 next = it.next();
      int tick2;
      // The ternary gives 17 for a non-null listener, so this condition reads as not an error and
      // listener present.
      if (!isError && (next != null ? 17 : 64) != 64) {
        next.onResult(paymentResult, statusCode);
        tick2 = tickA + 65;
      } else {
        // (isError ? 0 : 69) == 0 is the same as isError. A null listener with isError false also
        // falls into this branch, fails this test and is skipped.
        if ((isError ? 0 : 69) == 0) {
          int tick3 = tickA + 7;
          tickB = tick3 % 128;
          int parity3 = tick3 % 2;
          if (next != null) {
            int tick4 = tickB + 63;
            tickA = tick4 % 128;
            int parity4 = tick4 % 2;
            next.onError(errorCode, Integer.valueOf(this.status));
          }
        }
        tick2 = tickA + 109;
      }
      tickB = tick2 % 128;
      int parity2 = tick2 % 2;
    }
  }

  public final void addPaymentListener(PaymentListener paymentListener) {
    int tick = tickB + 53;
    tickA = tick % 128;
    int branch = tick % 2 != 0 ? 84 : 39;
    if (branch != 84) {
      // Unlike addResultListener there is no contains check here; the HashSet alone keeps a second
      // add of the same listener from taking effect.
      this.paymentListeners.add(paymentListener);
    } else {
      this.paymentListeners.add(paymentListener);
      try {
        int quotient = 43 / 0;
      } catch (Throwable th) {
        throw th;
      }
    }
  }

  public final void removePaymentListener(PaymentListener paymentListener) {
    int tick = tickA + 33;
    tickB = tick % 128;
    int branch = tick % 2 == 0 ? 93 : 9;
    // The outer catch swallows any Exception raised while removing, so the caller never sees a
    // failure from this method.
    try {
      if (branch != 93) {
        this.paymentListeners.remove(paymentListener);
      } else {
        this.paymentListeners.remove(paymentListener);
        try {
          Object obj = null;
          obj.hashCode();
        } catch (Exception e2) {
          return;
        } catch (Throwable th) {
          throw th;
        }
      }
      int tick2 = tickA + 15;
      tickB = tick2 % 128;
      int parity2 = tick2 % 2;
    } catch (Exception e) {
    }
  }

  public final void notifyPayment(String message, String description, int statusCode, boolean isError, int errorCode, ArrayList<Parameter> parameters) {
    int tick = tickA + 85;
    tickB = tick % 128;
    int parity = tick % 2;
    // The parameters list is handed over as the same object, so listeners receive the keyValues
    // list that submitPurchase clears and refills on every later response.
    int present = this.paymentListeners != null ? 1 : 0;
    if (present == 1) {
      Iterator<PaymentListener> it = this.paymentListeners.iterator();
      while (it.hasNext()) {
        PaymentListener next = it.next();
        // On success, each non-null listener gets onPaymentResult with message, description,
        // status, parameters and the error fields. A null listener falls through to the error test
        // below and is skipped there.
        if (!isError) {
          int tick2 = tickB + 113;
          tickA = tick2 % 128;
          int parity2 = tick2 % 2;
          if (next != null) {
            next.onPaymentResult(message, description, statusCode, parameters, isError, errorCode);
            continue;
          }
        }
        // The loop moves on unless isError is true and the listener is non-null: 40 marks an error
        // and 78 marks a present listener.
        if ((isError ? 40 : 74) != 40 || (next != null ? 78 : 27) != 78) {
          continue;
        }
        int tick3 = tickA + 43;
        tickB = tick3 % 128;
        if (tick3 % 2 == 0) {
          next.onPaymentError(errorCode);
          try {
            int length = ((Object[]) null).length;
          } catch (Throwable th) {
            throw th;
          }
        } else {
          next.onPaymentError(errorCode);
        }
      }
    }
  }

  public final void addStatusListener(StatusListener2 statusListener) {
    // Like addResultListener, only a listener that is not already registered is added.
    int absent = !this.statusListeners.contains(statusListener) ? 1 : 0;
    if (absent != 0) {
      this.statusListeners.add(statusListener);
      int tick = tickA + 119;
      tickB = tick % 128;
      int parity = tick % 2;
    }
    int tick2 = tickA + 49;
    tickB = tick2 % 128;
    if (tick2 % 2 == 0) {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable th) {
        throw th;
      }
    }
  }

  public final void notifyStatus(String message, String description, int statusCode, boolean isError, int errorCode) {
    // Works like notifyResult for status listeners: onStatus(message, description, statusCode) on
    // success and onStatusError(errorCode, status) on error, with null entries skipped.
    int present = this.statusListeners != null ? 1 : 98;
    if (present != 98) {
      Iterator<StatusListener2> it = this.statusListeners.iterator();
      while (true) {
        int hasNext = it.hasNext() ? 1 : 0;
        if (hasNext != 1) {
          break;
        }
        StatusListener2 next = it.next();
        // 91 means not an error and 15 means an error. A null listener with isError false matches
        // neither branch and is passed over.
        int branch = !isError ? 91 : 15;
        if (branch != 15 && next != null) {
          int tick = tickB + 35;
          tickA = tick % 128;
          if (tick % 2 != 0) {
            next.onStatus(message, description, statusCode);
            try {
              int quotient = 68 / 0;
            } catch (Throwable th) {
              throw th;
            }
          } else {
            next.onStatus(message, description, statusCode);
          }
        } else if (isError) {
          int tick2 = tickB + 5;
          tickA = tick2 % 128;
          int parity2 = tick2 % 2;
          if (next != null) {
            next.onStatusError(errorCode, this.status);
          }
        }
      }
    }
    int tick3 = tickA + 107;
    tickB = tick3 % 128;
    int parity3 = tick3 % 2;
  }

  public final void drainPending() {
    int tick = tickB + 97;
    tickA = tick % 128;
    if (tick % 2 != 0) {
      HashSet<ResultListener2> listeners = this.resultListeners;
      int present;
      try {
        Object obj = null;
        obj.hashCode();
        present = listeners != null ? 1 : 0;
      } catch (Throwable th) {
        throw th;
      }
      if (present != 1) {
        int tick2 = tickA + 45;
        tickB = tick2 % 128;
        int parity2 = tick2 % 2;
        return;
      }
    } else if (this.resultListeners == null) {
      int tick2 = tickA + 45;
      tickB = tick2 % 128;
      int parity2 = tick2 % 2;
      return;
    }
    // The loop is reached only when resultListeners is non-null. It calls next on each entry of
    // pendingObjects and does nothing with the entry.
    Iterator<Object> it = this.pendingObjects.iterator();
    while ((it.hasNext() ? 90 : 55) == 90) {
      it.next();
    }
    int tick3 = tickA + 45;
    tickB = tick3 % 128;
    int parity3 = tick3 % 2;
  }


  /**
   * گرفتن instance از ارتباط شبکه
   * @param c کانتکس
   * @return نمونه‌ی یکتا
   */
  public static PaymentClient getInstance(Context c) {
    int tick = tickB + 53;
    tickA = tick % 128;
    int parity = tick % 2;
    // The first call creates the client with its context. Later calls return that same client and
    // ignore the context they are given.
    if (instance == null) {
      instance = new PaymentClient(c);
      int tick2 = tickA + 65;
      tickB = tick2 % 128;
      int parity2 = tick2 % 2;
    }
    return instance;
  }

  public static void resetInstance(Context c) {
    // Replaces the shared client with a new one built from c: empty listener sets, null token,
    // null amount and a new queue. Old listeners are not carried over, while the static cardList
    // and logoUrl keep their contents.
    instance = new PaymentClient(c);
    int tick = tickB + 61;
    tickA = tick % 128;
    int branch = tick % 2 != 0 ? 36 : 17;
    if (branch != 17) {
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable th) {
        throw th;
      }
    }
  }

  /**
   * درخواست اطلاعات پرداخت (جهت نمایش وضعیت کارت ها و مبلغ و غیره )
   *
   * Token: Token merchant
   * LibVersion: نسخه پکيج
   */
  public final void requestPaymentInfo() {
    Log.d("*******************", "");
    JSONObject jSONObject = new JSONObject();
    try {
      // token is whatever setToken last stored. If it was never set, org.json treats a null value
      // in put as removing the key, so no Token field is sent.
      jSONObject.put("Token", this.token);
      jSONObject.put("LibVersion", "2.1.1");
      int tick = tickB + 95;
      tickA = tick % 128;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    final PaymentClient paymentClient = this;
    // Method 1 is Volley's POST. The URL string comes from unscrambleKey.
    JsonObjectRequest request = new JsonObjectRequest(1, unscrambleKey().intern(), jSONObject, new Response.Listener<JSONObject>() {
      @Override
      public final void onResponse(JSONObject response) {
        Log.d("*******************", "");
        PaymentResult paymentResult = new PaymentResult();
        OrderOptions orderOptions = new OrderOptions();
        try {
          // Message and Status are required here. If either is missing, the outer catch only
          // prints the stack trace and no listener is told about the response.
          paymentResult.setMessage(response.getString("Message"));
          // Status is narrowed to short, so a value outside -32768..32767 wraps around.
          paymentResult.setCode((short) response.getInt("Status"));
          try {
            // If Data is missing, or if any field read from it without its own try is missing, the
            // rest of this block is skipped. Listeners still get the result carrying whatever
            // OrderOptions was filled in up to that point.
            JSONObject data = response.getJSONObject("Data");
            orderOptions.setCode(data.getString("MethodName"));
            orderOptions.setId(data.getString("PublicTransKey"));
            orderOptions.setSubtitle(data.getString("PaymentURL"));
            orderOptions.setEnabled(Boolean.valueOf(data.getBoolean("Force4Factor")));
            try {
              List<String> bins = new ArrayList<>();
              // FourFactorBins arrives as a string that holds a JSON array. If parsing fails, the
              // option list is left unset and the error is ignored.
              JSONArray binArray = new JSONArray(data.getString("FourFactorBins"));
              int length = !binArray.toString().equals("[]") ? binArray.length() : 0;
              int index = 0;
              while (index < length) {
                bins.add(binArray.getString(index));
                index++;
              }
              orderOptions.setOptions(bins);
            } catch (Exception ignored) {
            }
            try {
              nonce = data.getString("Nonce");
            } catch (Exception e) {
              e.printStackTrace();
              nonce = "";
            }
            // Amount is read into OrderOptions, copied to this client through setAmount, and
            // stored in CardStore as decimal text.
            orderOptions.setCount(data.getInt("Amount"));
            paymentClient.setAmount(orderOptions.getCount());
            orderOptions.setLabel(data.getString("LogoURL"));
            CardStore.getInstance().setAmount(String.valueOf(data.getInt("Amount")));
            orderOptions.setName(data.getString("EShopName"));
            logoUrl = data.getString("LogoURL");
            try {
              // CardList is also a string holding a JSON array. Cards whose FormatedCardNo is the
              // text null are skipped. cardList is only appended to in this class, so each
              // response adds its cards after the ones already there.
              JSONArray cards = new JSONArray(data.getString("CardList"));
              int count = !cards.toString().equals("[]") ? cards.length() : 0;
              for (int index = 0; index < count; index++) {
                JSONObject card = cards.getJSONObject(index);
                if (!"null".equals(card.getString("FormatedCardNo"))) {
                  CardInfo cardInfo = new CardInfo();
                  cardInfo.setCardNumber(card.getString("CardNumber"));
                  cardInfo.setFormattedCardNo(card.getString("FormatedCardNo"));
                  cardInfo.setCardToken(card.getString("CardToken"));
                  if (!"null".equals(card.getString("ExpireDate"))) {
                    // ExpireDate is read as four characters, month first and year second; for
                    // example 1234 gives month 12 and year 34. A shorter value throws, and the
                    // catch below ends the card loop while keeping the cards already added.
                    cardInfo.setExpireMonth(card.getString("ExpireDate").substring(0, 2));
                    cardInfo.setExpireYear(card.getString("ExpireDate").substring(2, 4));
                  }
                  PaymentClient.cardList.add(cardInfo);
                  orderOptions.addItem(cardInfo);
                }
              }
            } catch (Exception e2) {
              e2.printStackTrace();
            }
          } catch (JSONException e3) {
            e3.printStackTrace();
          }
          paymentResult.setData(orderOptions);
          // On success, drainPending runs before listeners hear the result. In the error path it
          // runs after them.
          paymentClient.drainPending();
          paymentClient.notifyResult(paymentResult, paymentResult.getCode(), false, -1);
        } catch (Exception e4) {
          e4.printStackTrace();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public final void onErrorResponse(VolleyError volleyError) {

        int code;
        // Codes: timeout 2, no connection 1000, server error 1001, other network error 1002,
        // anything else 0. NoConnectionError is tested before NetworkError because Volley's
        // NoConnectionError is a subclass of NetworkError, so this order decides which code it
        // gets.
        if (volleyError instanceof TimeoutError) {
          code = 2;
        } else if (volleyError instanceof NoConnectionError) {
          code = 1000;
        } else {
          code = volleyError instanceof ServerError ? 1001 : volleyError instanceof NetworkError ? 1002 : 0;
        }
        // Listeners get a null result with status -1 and the mapped code. onError also receives
        // the stored status.
        paymentClient.notifyResult(null, -1, true, code);
        paymentClient.drainPending();
      }
    }) {
      @Override
      public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new ArrayMap<>();
        // The token is sent as a header as well as in the body. submitPurchase's headers hold only
        // appVersion.
        headers.put("token", PaymentClient.this.token);
        headers.put("appVersion", "1.7");
        return headers;
      }

      @Override
      public final String getBodyContentType() {
        return "application/json";
      }
    };
    // A 35 second timeout with zero retries and a backoff of 1.0 means each request gets exactly
    // one attempt.
    request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0f));
    this.requestQueue.add(request);
  }

  /**
   * شروع تراکنش
   * در این متد متوند POST استفاده شده
   * @param payInfo
   * @param serviceMethod
   * @param serviceUrl
   * @param withVoice
   */
  public final void submitPurchase(final RequestConfig payInfo, String serviceMethod, String serviceUrl, final boolean withVoice) {
    // The URL is the two arguments joined by a slash; for example a and b give a/b.
    String url = serviceMethod + "/" + serviceUrl;
    Log.d("in_Purchase", url);
    JSONObject jSONObject = new JSONObject();
    try {
      // CardToken is added only when CardSelectionListener.useCardToken is set, and its static
      // cardToken is read at the moment this method is called.
      if (CardSelectionListener.useCardToken) {
        int tick = tickA + 29;
        tickB = tick % 128;
        int parity = tick % 2;
        jSONObject.put("CardToken", CardSelectionListener.cardToken);
      }
      if (withVoice) {
        int tick2 = tickB + 113;
        tickA = tick2 % 128;
        int branch = tick2 % 2 != 0 ? 59 : 61;
        if (branch != 59) {
          jSONObject.put("", withVoice);
        } else {
          jSONObject.put("", withVoice);
          try {
            int quotient = 49 / 0;
          } catch (Throwable th) {
            throw th;
          }
        }
      }
      jSONObject.put("PayInfo", payInfo.getText());
      jSONObject.put("Token", this.token);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    final PaymentClient paymentClient = this;
    JsonObjectRequest request = new JsonObjectRequest(1, url, jSONObject, new Response.Listener<JSONObject>() {
      @Override
      public final void onResponse(JSONObject response) {
        // Unlike PaymentInfo, each top-level field has a fallback. A missing Message becomes
        // Message Null, a missing Status becomes -1, and a missing Data becomes Server Error 1001.
        PaymentResult paymentResult = new PaymentResult();
        PlaceholderModel placeholderModel = new PlaceholderModel();
        try {
          Log.d("Payment_data", response.toString());
          try {
            paymentResult.setMessage(response.getString("Message"));
          } catch (Exception e) {
            paymentResult.setMessage("Message Null");
          }
          try {
            paymentResult.setCode((short) response.getInt("Status"));
          } catch (Exception e) {
            paymentResult.setCode((short) -1);
          }
          try {
            paymentResult.setData(response.getString("Data"));
          } catch (Exception e) {
            paymentResult.setData("Server Error 1001");
          }

          // Status 0 is treated as success. For any other status, the Data text is reported as the
          // result description.
          if (paymentResult.getCode() == 0) {
            String resultText = (String) paymentResult.getData();
            keyValues.clear();
            // getJSONObject throws if Data is not an object that holds a boolean AutoConfirm. The
            // outer catch then reports onPaymentError(1001) with keyValues already cleared.
            CardSelectionListener.autoConfirm = response.getJSONObject("Data").getBoolean("AutoConfirm");
            Log.d("warning  : ", String.valueOf(CardSelectionListener.autoConfirm));
            try {
              // Data has just been read as an object, so its text starts with a brace and this
              // JSONArray parse throws. The catch below then adds one parameter with an empty name
              // and the success text, and uses that text as the description.
              JSONArray items = new JSONArray(resultText);
              for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Parameter parameter = new Parameter();
                parameter.setName(item.getString("key"));
                parameter.setValue(item.getString("value"));
                try {
                  // An entry whose key is empty supplies the description passed to listeners. All
                  // other entries are collected only as parameters.
                  if (item.getString("key").equals("")) {
                    resultText = item.getString("value");
                  }
                  if (resultText == null) {
                    resultText = paymentResult.getCode() == 0 ? "تراکنش موفق" : " خطایی رخ داده";
                  }
                } catch (Exception e) {
                  if (resultText == null) {
                    resultText = paymentResult.getCode() == 0 ? "تراکنش موفق" : " خطایی رخ داده";
                  }
                }
                keyValues.add(parameter);
              }
            } catch (Exception e) {
              if (paymentResult.getCode() == 0) {
                Parameter parameter = new Parameter();
                parameter.setName("");
                parameter.setValue("تراکنش موفق");
                keyValues.add(parameter);
                resultText = "تراکنش موفق";
              } else {
                Parameter parameter = new Parameter();
                parameter.setName("");
                parameter.setValue("خطایی رخ داده");
                keyValues.add(parameter);
                resultText = "خطایی رخ داده";
              }
            }


            try {
              paymentClient.notifyPayment(paymentResult.getMessage(), resultText, paymentResult.getCode(), Boolean.valueOf(false).booleanValue(), -1, keyValues);
            } catch (Exception e) {
              Log.d("QQQQQQQQQQ", "7");
            }
          } else {
            // For a non-zero status, the Data text (or its fallback) becomes both the only
            // parameter and the description. It is still delivered through onPaymentResult with
            // isError false, so listeners must check statusCode.
            keyValues.clear();
            Parameter parameter = new Parameter();
            parameter.setName("");
            parameter.setValue((String) paymentResult.getData());
            keyValues.add(parameter);

            try {
              paymentClient.notifyPayment(paymentResult.getMessage(), (String) paymentResult.getData(), paymentResult.getCode(), Boolean.valueOf(false).booleanValue(), -1, keyValues);
            } catch (Exception e) {
              Log.d("QQQQQQQQQQ", "8");
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          // Reached mainly when a success response's Data is not an object with AutoConfirm.
          // keyValues may be cleared or partly filled at this point.
          paymentClient.notifyPayment(null, null, -1, true, 1001, keyValues);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public final void onErrorResponse(VolleyError volleyError) {

        int code;
        if (volleyError instanceof TimeoutError) {
          code = 2;
        } else if (volleyError instanceof NoConnectionError) {
          code = 1000;
        } else {
          code = volleyError instanceof ServerError ? 1001 : volleyError instanceof NetworkError ? 1002 : 0;
        }
        // Uses the same code mapping as PaymentInfo. keyValues is not cleared on this path, so
        // listeners receive the parameters left from the previous response.
        paymentClient.notifyPayment(null, null, -1, true, code, keyValues);

      }
    }) {
      @Override
      public final Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new ArrayMap<>();
        headers.put("appVersion", "1.7");
        return headers;
      }

      @Override
      public final String getBodyContentType() {
        return "application/json";
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(35000, 0, 1.0f));

    this.requestQueue.add(request);

  }

  public final void setToken(String str) {
    int tick = tickB + 27;
    tickA = tick % 128;
    int branch = tick % 2 != 0 ? 1 : 0;
    if (branch != 1) {
      // Both request bodies, and the PaymentInfo header, read this value when the request is
      // built, so it must be set before the request starts.
      this.token = str;
    } else {
      this.token = str;
      try {
        int length = ((Object[]) null).length;
      } catch (Throwable th) {
        throw th;
      }
    }
  }

  /**
   * بازسازی آدرس درخواست PaymentInfo از {@link #encodedUrl} و {@link #urlSeed}.
   */
  private static String unscrambleKey() {
    // The returned string always has 43 characters. Any position the loop does not reach keeps the
    // char value 0.
    char[] chars = new char[43];
    int i = 0;
    while ((i < 43 ? 1 : 0) == 1) {
      int tick = tickB + 35;
      tickA = tick % 128;
      if ((tick % 2 != 0 ? 1 : 0) != 1) {
        chars[i] = (char) (int) (encodedUrl[i] ^ i * urlSeed);
        i++;
        continue;
      }
      chars[i] = (char) (int) (encodedUrl[i] / (i & urlSeed));
      i += 105;
    }
    String result = new String(chars);
    int tick2 = tickA + 111;
    tickB = tick2 % 128;
    int parity2 = tick2 % 2;
    return result;
  }

}
