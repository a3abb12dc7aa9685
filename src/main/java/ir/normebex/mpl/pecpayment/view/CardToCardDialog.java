/*
 * Runs a card-to-card transfer as a full-screen dialog built around a ViewPager, with one init
 * method per page that wires that page's views. Each step's button builds a JSON object,
 * RSA-encrypts it with the key parsed from paymentData.getId(), and sends it through the
 * PaymentApi singleton. The API answers through onPaymentResult and onInquiryResult, each of which
 * advances the pager one page on success. Dialog fields carry state between pages: whether a saved
 * source or destination card was picked, their tokens, the saved expiry and the amount limits.
 * When more than five banks are flagged, the dialog itself acts as a Handler-posted Runnable that
 * scrolls the bank logo list.
 */
package ir.normebex.mpl.pecpayment.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.normebex.mpl.pecpayment.R;
import ir.normebex.mpl.pecpayment.model.CardRequest;
import ir.normebex.mpl.pecpayment.model.CardStore;
import ir.normebex.mpl.pecpayment.model.Customer;
import ir.normebex.mpl.pecpayment.model.ItemGroup;
import ir.normebex.mpl.pecpayment.model.Notice;
import ir.normebex.mpl.pecpayment.model.PaymentRequest;
import ir.normebex.mpl.pecpayment.network.PaymentApi;
import ir.normebex.mpl.pecpayment.network.util.AmountWatcher;
import ir.normebex.mpl.pecpayment.network.util.RsaHelper;
import ir.normebex.mpl.pecpayment.network.callback.CardDeleteCallback;
import ir.normebex.mpl.pecpayment.network.callback.CardListCallback;
import ir.normebex.mpl.pecpayment.network.callback.CardListUpdateCallback;
import ir.normebex.mpl.pecpayment.network.callback.ExitCallback;
import ir.normebex.mpl.pecpayment.network.callback.PaymentCallback;
import ir.normebex.mpl.pecpayment.view.adapter.BankLogoAdapter;
import ir.normebex.mpl.pecpayment.view.adapter.BankLogoCarouselAdapter;
import ir.normebex.mpl.pecpayment.view.adapter.CardIntroPagerAdapter;
import ir.normebex.mpl.pecpayment.view.adapter.ResponseAdapter;
import ir.normebex.mpl.pecpayment.view.adapter.SavedCardAdapter;
import ir.normebex.mpl.pecpayment.view.adapter.SavedCardListAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener and callback interfaces so that one object receives list clicks, focus
 * changes, page changes, API results and carousel ticks, all sharing the fields below. Per-page
 * views are null until their init method has run, so each callback touches only the views of pages
 * it expects to be built.
 */
@SuppressWarnings({"deprecation", "FieldCanBeLocal"})
public final class CardToCardDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener,
        View.OnFocusChangeListener, CardDeleteCallback, CardListCallback, PaymentCallback, CardListUpdateCallback,
        ViewPager.OnPageChangeListener, Runnable {

    // Used for toasts, resources, assets and PaymentApi.getInstance. It is also cast to
    // ExitCallback by every exit button, so it must implement that interface or the cast throws
    // ClassCastException.
    public Context context;

    private Activity activity;
    // Holds the same reference the handler posts and removes, so removeCallbacks in the exit,
    // result and onStop paths matches every pending carousel tick.
    private Runnable refreshRunnable = this;
    private ProgressBar progressBar;

    private PaymentRequest paymentData;
    private String sessionId;
    // Drawable ids for the flagged card prefixes that have a known logo. updateBankList refills
    // this list in place and then notifies whichever logo adapter was created.
    private ArrayList<Integer> bankLogos = new ArrayList<>();
    // Keyed by a card number's first six digits, which is the lookup key used throughout this
    // class for logos and amount limits.
    private HashMap<String, Integer> bankLogoByPrefix = new HashMap<>();
    private HashMap<String, String> bankNameByPrefix = new HashMap<>();
    // Set to true once a saved card is picked from a dropdown. It lifts the 16-digit check on that
    // field, selects where the amount limits come from, and decides whether a token is sent.
    private boolean isSavedSourceCard = false;
    private boolean isSavedDestCard = false;
    // Both tokens stay empty unless a saved card was picked; they are attached to a request only
    // while the matching isSaved flag is true.
    private String sourceCardToken = "";
    private String destCardToken = "";
    // Copied from a saved source card and pushed into keyboardView on the PIN page. They are reset
    // to empty whenever the saved source card is cleared.
    private String expiryMonth = "";
    private String expiryYear = "";
    private Handler handler = new Handler();
    private int sessionIndex;
    // Filled only by onItemClick for a saved source card. For a typed card, the inquiry click
    // looks up its own local limits instead.
    private int minAmount;
    private int maxAmount;
    // The carousel's scroll target. It starts five past the initial scrollToPosition(1000), and
    // each run() increments it first, so the first tick scrolls to 1006, then 1007, and so on.
    private int refreshCount = 1005;
    private CardToCardInitiator cardToCardInitiator;
    private ViewPager.OnPageChangeListener pageChangeListener = this;

    // back button
    private ImageView backButton;

    // payment views
    private BankLogoAdapter bankListAdapter;
    private BankLogoCarouselAdapter bankAdapter;
    private RecyclerView bankRecyclerView;
    private SavedCardListAdapter sourceCardAdapter;
    private SavedCardAdapter destCardAdapter;
    AutoCompleteTextView sourceCardInput;
    private AutoCompleteTextView destCardInput;
    private ImageView sourceBankImage;
    private ImageView destBankImage;
    private Button inquiryButton;
    private EditText amountInput;
    private LinearLayout badBankWarning;
    private ImageButton clearSourceButton;
    private ImageButton clearDestButton;

    // Only stores its arguments and fills the two prefix maps; views are not looked up until
    // onCreate and the init methods run.
    public CardToCardDialog(Context context, Activity activity, PaymentRequest pr, String sId, int si,
                            CardToCardInitiator cardToCardInitiator) {
        super(context);
        this.context = context;
        this.activity = activity;
        paymentData = pr;
        sessionId = sId;
        sessionIndex = si;
        this.cardToCardInitiator = cardToCardInitiator;

        bankLogoByPrefix.put("603799", R.drawable.bank_meli_iran_pec);
        bankLogoByPrefix.put("589210", R.drawable.bank_sepah_pec);
        bankLogoByPrefix.put("627648", R.drawable.bank_tosee_saderat_pec);
        bankLogoByPrefix.put("207177", R.drawable.bank_tosee_saderat_pec);
        bankLogoByPrefix.put("627961", R.drawable.bank_sanaat_o_maadan_pec);
        bankLogoByPrefix.put("603770", R.drawable.bank_keshavarzi_pec);
        bankLogoByPrefix.put("639217", R.drawable.bank_keshavarzi_pec);
        bankLogoByPrefix.put("628023", R.drawable.bank_maskan_pec);
        bankLogoByPrefix.put("627760", R.drawable.bank_post_nabk_pec);
        bankLogoByPrefix.put("502908", R.drawable.bank_toose_taavon_pec);
        bankLogoByPrefix.put("627412", R.drawable.bank_eghtesad_novin_pec);
        bankLogoByPrefix.put("622106", R.drawable.bank_parsian_pec);
        bankLogoByPrefix.put("627884", R.drawable.bank_parsian_pec);
        bankLogoByPrefix.put("639194", R.drawable.bank_parsian_pec);
        bankLogoByPrefix.put("639347", R.drawable.bank_pasargad_pec);
        bankLogoByPrefix.put("502229", R.drawable.bank_pasargad_pec);
        bankLogoByPrefix.put("627488", R.drawable.bank_karafarin_pec);
        bankLogoByPrefix.put("502910", R.drawable.bank_karafarin_pec);
        bankLogoByPrefix.put("621986", R.drawable.bank_saman_pec);
        bankLogoByPrefix.put("639346", R.drawable.bank_sina_pec);
        bankLogoByPrefix.put("639607", R.drawable.bank_sarmaye_pec);
        bankLogoByPrefix.put("636214", R.drawable.bank_ayande_pec);
        bankLogoByPrefix.put("502806", R.drawable.bank_shahr_pec);
        bankLogoByPrefix.put("504706", R.drawable.bank_shahr_pec);
        bankLogoByPrefix.put("502938", R.drawable.bank_dey_pec);
        bankLogoByPrefix.put("603769", R.drawable.bank_saderat_pec);
        bankLogoByPrefix.put("610433", R.drawable.bank_mellat_pec);
        bankLogoByPrefix.put("991975", R.drawable.bank_mellat_pec);
        bankLogoByPrefix.put("627353", R.drawable.bank_tejarat_pec);
        bankLogoByPrefix.put("589463", R.drawable.bank_refah_pec);
        bankLogoByPrefix.put("627381", R.drawable.bank_ansar_pec);
        bankLogoByPrefix.put("505785", R.drawable.bank_iran_zamin_pec);
        bankLogoByPrefix.put("585983", R.drawable.bank_tejarat_pec);
        bankLogoByPrefix.put("636949", R.drawable.bank_hekmat_pec);
        bankLogoByPrefix.put("505416", R.drawable.bank_gardeshgari_pec);
        bankLogoByPrefix.put("606373", R.drawable.bank_gh_mehr);
        bankLogoByPrefix.put("628157", R.drawable.bank_etebarie_tosee_pec);
        bankLogoByPrefix.put("505801", R.drawable.bank_kosar_pec);
        bankLogoByPrefix.put("639370", R.drawable.bank_mehr_pec);
        bankLogoByPrefix.put("639599", R.drawable.bank_ghavamin_pec);
        bankLogoByPrefix.put("170019", R.drawable.bank_meli_iran_pec);
        bankLogoByPrefix.put("502937", R.drawable.bank_dey_pec);
        bankLogoByPrefix.put("504172", R.drawable.bank_resalat_pec);
        bankLogoByPrefix.put("505809", R.drawable.bank_khavar_pec);
        bankLogoByPrefix.put("606256", R.drawable.bank_melal_pec);
        bankLogoByPrefix.put("672041", R.drawable.bank_saman_pec);

        bankNameByPrefix.put("603799", "ملی");
        bankNameByPrefix.put("589210", "سپه");
        bankNameByPrefix.put("585983", "تجارت");
        bankNameByPrefix.put("627648", "توسعه صادرات");
        bankNameByPrefix.put("207177", "توسعه صادرات");
        bankNameByPrefix.put("627961", "صنعت و معدن");
        bankNameByPrefix.put("603770", "کشاورزی");
        bankNameByPrefix.put("639217", "کشاورزی");
        bankNameByPrefix.put("628023", "مسکن");
        bankNameByPrefix.put("627760", "پست بانک");
        bankNameByPrefix.put("502908", "توسعه تعاون");
        bankNameByPrefix.put("627412", "اقتصاد نوین");
        bankNameByPrefix.put("622106", "پارسیان");
        bankNameByPrefix.put("627884", "پارسیان");
        bankNameByPrefix.put("639194", "پارسیان");
        bankNameByPrefix.put("639347", "پاسارگاد");
        bankNameByPrefix.put("502229", "پاسارگاد");
        bankNameByPrefix.put("627488", "کارآفرین");
        bankNameByPrefix.put("502910", "کارآفرین");
        bankNameByPrefix.put("621986", "سامان");
        bankNameByPrefix.put("639346", "سینا");
        bankNameByPrefix.put("639607", "سرمایه");
        bankNameByPrefix.put("636214", "آینده");
        bankNameByPrefix.put("502806", "بانک شهر");
        bankNameByPrefix.put("504706", "بانک شهر");
        bankNameByPrefix.put("502938", "دی");
        bankNameByPrefix.put("603769", "صادرات");
        bankNameByPrefix.put("610433", "ملت");
        bankNameByPrefix.put("991975", "ملت");
        bankNameByPrefix.put("627353", "تجارت");
        bankNameByPrefix.put("589463", "رفاه");
        bankNameByPrefix.put("627381", "انصار");
        bankNameByPrefix.put("505785", "ایران زمین");
        bankNameByPrefix.put("636949", "حکمت ایرانیان");
        bankNameByPrefix.put("505416", "گردشگری");
        bankNameByPrefix.put("606373", "قرض الحسنه مهر");
        bankNameByPrefix.put("628157", "اعتباری توسعه");
        bankNameByPrefix.put("505801", "کوثر");
        bankNameByPrefix.put("639370", "اعتباری مهر");
        bankNameByPrefix.put("639599", "قوامین");
        bankNameByPrefix.put("170019", "ملی");
        bankNameByPrefix.put("502937", "دی");
        bankNameByPrefix.put("504172", "رسالت");
        // This key was already put above; HashMap.put replaces the earlier value, so the later
        // name is the one kept.
        bankNameByPrefix.put("505801", "اعتباری کوثر");
        bankNameByPrefix.put("505809", "خاورمیانه");
        bankNameByPrefix.put("606256", "ملل");
        bankNameByPrefix.put("672041", "سامان");
        // Replaces the default dialog window background with a transparent one, so only the
        // layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the initiator's dialog as soon as this one is created, so only one of the two is
        // shown at a time.
        cardToCardInitiator.dialog.dismiss();
        // Any exception from setting the soft-input mode is swallowed, and creation continues.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
        }
        // requestWindowFeature has to come before setContentView below; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets the layout extend under the system bars while keeping the
            // layout stable when they change.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.card_to_card_view);

        progressBar = (ProgressBar) findViewById(R.id.payment_progress);
        backButton = (ImageView) findViewById(R.id.ctc_backBtn);

        viewPager = (CTCViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);

        // Returns to the first page and stops PaymentApi, so any request in flight is not left to
        // drive a page that has already been left.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                backButton.setVisibility(View.INVISIBLE);
                PaymentApi.getInstance(context).stop();
            }
        });

        // The four slides set the page count; updateDots uses its length for the number of dots
        // and as the bound for the colour-array index.
        slideLayouts = new int[]{
                R.layout.ctc_slide1,
                R.layout.ctc_slide2,
                R.layout.ctc_slide3,
                R.layout.ctc_slide4
        };

        // Must run after slideLayouts is assigned, because updateDots reads its length and indexes
        // the colour arrays with the page number.
        updateDots(0);
        slidePagerAdapter = new CardIntroPagerAdapter(context, slideLayouts, this);
        viewPager.setAdapter(slidePagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    // Wires the card, amount and inquiry page. The dialog-wide findViewById calls only find views
    // already attached to the dialog's hierarchy, so this must run after that page is in the
    // pager. It creates exactly one of the two logo adapters and starts the carousel timer when
    // the carousel is chosen.
    public void initPaymentViews(View view) {
        bankRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_ctc_banks);
        sourceCardInput = (AutoCompleteTextView) findViewById(R.id.c1_pan);
        destCardInput = (AutoCompleteTextView) findViewById(R.id.c2_pan);
        inquiryButton = (Button) view.findViewById(R.id.InquiryBtn);
        sourceBankImage = (ImageView) view.findViewById(R.id.bank_pic_source);
        destBankImage = (ImageView) view.findViewById(R.id.bank_pic_dest);
        amountInput = (EditText) view.findViewById(R.id.amount_ctc);
        badBankWarning = (LinearLayout) view.findViewById(R.id.bad_bank_warning);
        clearSourceButton = (ImageButton) findViewById(R.id.clear);
        clearDestButton = (ImageButton) findViewById(R.id.clear_dest);

        // Disables long-press on the three inputs, which turns off the text selection and paste
        // menu for them.
        sourceCardInput.setLongClickable(false);
        destCardInput.setLongClickable(false);
        amountInput.setLongClickable(false);
        // more than five banks: auto-scrolling carousel, otherwise a plain list
        if (paymentData.getFlags().keySet().size() > 5) {
            bankAdapter = new BankLogoCarouselAdapter(bankLogos);
            SpeedyLinearLayoutManager horizontalLayoutManagaer
                    = new SpeedyLinearLayoutManager(this.context);
            // The carousel starts at item 1000; run() then steps forward from refreshCount, one
            // position per tick.
            horizontalLayoutManagaer.scrollToPosition(1000);
            bankRecyclerView.setLayoutManager(horizontalLayoutManagaer);
            bankRecyclerView.setItemAnimator(new DefaultItemAnimator());
            bankRecyclerView.setAdapter(bankAdapter);
            updateBankList(paymentData.getFlags().keySet());
            // Removing any pending tick before posting keeps a repeated call from running two
            // timers that each repost themselves.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 2000);
        } else {
            bankListAdapter = new BankLogoAdapter(bankLogos);
            SpeedyLinearLayoutManager horizontalLayoutManagaer
                    = new SpeedyLinearLayoutManager(this.context);
            bankRecyclerView.setLayoutManager(horizontalLayoutManagaer);
            bankRecyclerView.setItemAnimator(new DefaultItemAnimator());
            bankRecyclerView.setAdapter(bankListAdapter);
            updateBankList(paymentData.getFlags().keySet());
        }

        // Both adapters receive sessionId and this dialog. When a row is removed,
        // onSourceCardsLoaded and onDestCardsLoaded rebuild them from the updated lists.
        sourceCardAdapter = new SavedCardListAdapter(context, R.layout.dropdown_item,
                paymentData.getItems(), sessionId, this);
        sourceCardInput.setAdapter(sourceCardAdapter);

        destCardAdapter = new SavedCardAdapter(context, R.layout.destcard_dropdown_item,
                paymentData.getFields(), sessionId, this);
        destCardInput.setAdapter(destCardAdapter);

        // Tapping the source field while it shows a saved card clears it, because the masked text
        // is not a usable card number. The saved expiry is dropped at the same time.
        sourceCardInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (isSavedSourceCard) {
                    sourceCardInput.setText("");
                    isSavedSourceCard = false;
                    expiryYear = "";
                    expiryMonth = "";
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Restores the inquiry button's label and green colour; the inquiry click turns
                // the button orange while a request runs.
                inquiryButton.setText(R.string.inq_btn);
                inquiryButton.setBackgroundColor(Color.parseColor("#43A047"));
                Handler handler = new Handler();
                // Opens the saved-card dropdown 100 ms after the tap rather than inside the click
                // handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sourceCardInput.showDropDown();
                    }
                }, 100);
            }
        });

        sourceCardInput.setOnFocusChangeListener(this);
        sourceCardInput.setOnItemClickListener(this);
        // Mirrors the source click handler for the destination field, but there is no expiry to
        // reset here.
        destCardInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (isSavedDestCard) {
                    destCardInput.setText("");
                    isSavedDestCard = false;
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                inquiryButton.setText(R.string.inq_btn);
                inquiryButton.setBackgroundColor(Color.parseColor("#43A047"));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        destCardInput.showDropDown();
                    }
                }, 100);
            }
        });

        // Focus reaching the destination field does the same as a tap: it clears a saved card,
        // resets the button and opens the dropdown after 100 ms.
        destCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isSavedDestCard) {
                        destCardInput.setText("");
                        isSavedDestCard = false;
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    inquiryButton.setText(R.string.inq_btn);
                    inquiryButton.setBackgroundColor(Color.parseColor("#43A047"));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            destCardInput.showDropDown();
                        }
                    }, 100);
                }
            }
        });

        // Captures the outer dialog so the anonymous listeners below can pass it to PaymentApi as
        // the callback and read its limit fields.
        final CardToCardDialog dialog = this;
        destCardInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes paymentData.getFields(), the same list given to
                // destCardAdapter. The key becomes the destination token, and the value becomes
                // the text shown.
                destCardToken = paymentData.getFields().get(position).getKey();
                isSavedDestCard = true;
                destCardInput.setText(paymentData.getFields().get(position).getValue());
                destBankImage.setVisibility(View.VISIBLE);
                // The logo is looked up by the hint's first six characters. A hint shorter than
                // six throws on substring, and a missing key unboxes null into
                // setImageResource(int) and throws; both fall back to the default logo.
                try {
                    destBankImage.setImageResource(
                            bankLogoByPrefix.get(paymentData.getFields().get(position).getHint()
                                    .substring(0, 6)));
                } catch (Exception ex) {
                    destBankImage.setImageResource(R.drawable.default_bank_pec);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        });

        // The source watcher gets the flags map and the warning layout, while the destination
        // watcher gets nulls for both. The last argument is a different following field for each
        // watcher.
        sourceCardInput.addTextChangedListener(new BankIconWatcher(sourceCardInput,
                sourceBankImage, paymentData.getFlags(), badBankWarning, destCardInput));
        destCardInput.addTextChangedListener(new BankIconWatcher(destCardInput,
                destBankImage, null, null, amountInput));
        amountInput.addTextChangedListener(new AmountWatcher(amountInput));

        // Clearing the source field also drops the saved-card state and expiry, so the next
        // inquiry treats the input as a typed card.
        clearSourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceCardInput.setText("");
                isSavedSourceCard = false;
                expiryYear = "";
                expiryMonth = "";
            }
        });

        // Handled by this dialog's onClick, which clears only the destination field.
        clearDestButton.setOnClickListener(this);

        (view.findViewById(R.id.exitBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the carousel before handing control back through ExitCallback with code
                // 201 and null title and description.
                handler.removeCallbacks(refreshRunnable);
                Log.d("WWWWWWW","HRREE");
                ((ExitCallback) context).onExit(null, null, 201);
            }
        });

        inquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dashes are stripped from both card fields and commas from the amount, so
                // 16-digit checks and parseInt see digits only. For example, "6037-9912-3456-7890"
                // becomes 16 characters.
                String sId = sourceCardInput.getText().toString().replace("-", "");
                String dId = destCardInput.getText().toString().replace("-", "");
                String amntStr = amountInput.getText().toString().replace(",", "");
                // A card field passes if it has 16 digits or holds a saved card; the amount is
                // checked on the raw text, so only an empty field fails here.
                if (!(sId.length() == 16 || isSavedSourceCard)
                        || !(dId.length() == 16 || isSavedDestCard)
                        || amountInput.getText().length() <= 0) {
                    Toast.makeText(context, "لطفا اطلاعات را کامل وارد کنید", Toast.LENGTH_SHORT).show();
                } else if (amntStr.length() > 8) {
                    Toast.makeText(context, "لطفا مبلغ وارد شده را تصحیح کنید", Toast.LENGTH_SHORT).show();
                } else {
                    int minAmount;
                    int maxAmount;
                    // A saved source card uses the limits stored by onItemClick. A typed card
                    // starts from the local defaults of 10000 and 30000000.
                    if (isSavedSourceCard) {
                        minAmount = dialog.minAmount;
                        maxAmount = dialog.maxAmount;
                    } else {
                        maxAmount = 30000000;
                        minAmount = 10000;
                        // The minimum comes from getAmounts and the maximum from getFees, both
                        // keyed by the card's first six digits. A missing key unboxes null and
                        // throws, so a minimum found before a missing maximum is kept while the
                        // maximum stays 30000000.
                        try {
                            minAmount = paymentData.getAmounts().get(sId.substring(0, 6));
                            maxAmount = paymentData.getFees().get(sId.substring(0, 6));
                        } catch (Exception e) {
                        }
                    }

                    // Both bounds are inclusive. With the defaults, 10000 and 30000000 are
                    // accepted, and 9999 is rejected.
                    if (Integer.parseInt(amntStr) < minAmount) {
                        Toast.makeText(context, "مبلغ وارد شده کمتر از حد مجاز است", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amntStr) > maxAmount) {
                        Toast.makeText(context, "مبلغ وارد شده بیش از حد مجاز است", Toast.LENGTH_SHORT).show();
                    } else {
                        // The typed or masked source number, the destination number and the amount
                        // go in under P, D and A. P2, C, Y and M are sent empty at this step.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("P", sId);
                            obj.put("D", dId);
                            obj.put("A", Integer.parseInt(amntStr));
                            obj.put("P2", "");
                            obj.put("C", "");
                            obj.put("Y", "");
                            obj.put("M", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The RSA modulus and exponent are parsed from paymentData.getId(), and
                        // the JSON text is encrypted with them; the same key source is used again
                        // on the PIN page.
                        AbstractMap params = RsaHelper.parseKey(paymentData.getId());
                        RsaHelper eh = new RsaHelper();
                        String data = RsaHelper.encrypt(obj.toString()
                                , (String) params.get("Modulus")
                                , (String) params.get("Exponent"));
                        // Carries the session id and encrypted payload, plus each card token only
                        // when that card was picked from the saved list.
                        Customer customer = new Customer();
                        customer.setName(sessionId);
                        customer.setAddress(data);
                        if (isSavedSourceCard)
                            customer.setPhone(sourceCardToken);
                        if (isSavedDestCard)
                            customer.setEmail(destCardToken);

                        // The inputs stay disabled until onPaymentResult re-enables them, whatever
                        // code it receives, so the request fields cannot change while it is in
                        // flight.
                        inquiryButton.setEnabled(false);
                        amountInput.setEnabled(false);
                        sourceCardInput.setEnabled(false);
                        destCardInput.setEnabled(false);

                        inquiryButton.setBackgroundColor(Color.parseColor("#FB8C00"));
                        progressBar.setVisibility(View.VISIBLE);

                        PaymentApi api = PaymentApi.getInstance(context);
                        // Passing the dialog makes onPaymentResult receive the response.
                        api.requestPayment(customer, dialog);
                    }
                }
            }
        });
    }

    // Views of the confirmation page, set by initDestCardViews and filled by onPaymentResult.
    private TextView destPanText;
    private TextView destBankText;
    private TextView destNameText;
    private TextView amountText;

    private CardRequest paymentResult;

    // Wires the confirmation page. Its next button uses pinInput, tspLayout, keyboardView and
    // bankImage, so initPinViews must have run before that button is tapped.
    public void initDestCardViews(View view) {
        destPanText = (TextView) findViewById(R.id.destPanCTC_2);
        destBankText = (TextView) findViewById(R.id.destBankCTC);
        destNameText = (TextView) findViewById(R.id.destNameCTC);
        amountText = (TextView) findViewById(R.id.amountCTC);

        Button exitBTN = (Button) view.findViewById(R.id.exitBtn);
        Button nextBTN = (Button) view.findViewById(R.id.CTCPayBtn);
        exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ExitCallback) context).onExit(null, null, 201);
            }
        });

        nextBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the source card text, typed or masked, into the PIN page's card field.
                pinInput.setText(sourceCardInput.getText());

                // The layout holding tspCheckBox is shown only for a typed source card.
                if (!isSavedSourceCard) {
                    tspLayout.setVisibility(View.VISIBLE);
                } else {
                    tspLayout.setVisibility(View.GONE);
                }
                // Expiry is prefilled only when a saved card supplied a month; otherwise the user
                // enters it on the keyboard.
                if (!expiryMonth.equals("")) {
                    keyboardView.setMonthF(expiryMonth);
                    keyboardView.setYearF(expiryYear);
                }
                // Reuses whatever logo the source field is showing, and then moves one page
                // forward.
                bankImage.setImageDrawable(sourceBankImage.getDrawable());
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

    }

    // Views of the PIN page, set by initPinViews and also used by initDestCardViews and
    // onInquiryResult.
    private Button payButton;
    private ImageView bankImage;
    private EditText pinInput;
    private KeyboardView keyboardView;
    private CheckBox tspCheckBox;
    private LinearLayout tspLayout;

    // Wires the PIN page. The pay button encrypts the card details and sends them with
    // submitPayInfo, and onInquiryResult receives the answer.
    public void initPinViews(View view) {
        Log.d("AAAAA", "eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        Button exitBTN = (Button) view.findViewById(R.id.exitBtn);
        keyboardView = (KeyboardView) view.findViewById(R.id.PassKey);
        keyboardView.setKeyboardForCTC();
        pinInput = (EditText) view.findViewById(R.id.pan);
        payButton = (Button) view.findViewById(R.id.Paybutton);
        bankImage = (ImageView) view.findViewById(R.id.bank_pic);
        tspCheckBox = (CheckBox) view.findViewById(R.id.user_tsp_ctc);
        tspLayout = (LinearLayout) view.findViewById(R.id.TSPLayout_ctc);
        final CardToCardDialog dialog = this;
        exitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ExitCallback) context).onExit(null, null, 201);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four keyboard values are required; if any one is an empty string, the click
                // only shows a toast.
                if (keyboardView.getExpYear().equals("")
                        || keyboardView.getExpMonth().equals("")
                        || keyboardView.getCvv2().equals("")
                        || keyboardView.getPin().equals("")) {
                    Toast.makeText(context, "لطفا اطلاعات را کامل وارد کنید", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The month must parse to a value from 1 to 12; "00" or "13", for example, takes
                // the else branch toast.
                if (Integer.parseInt(keyboardView.getExpMonth()) <= 12
                        && Integer.parseInt(keyboardView.getExpMonth()) > 0) {
                    // The Notice carries the saved source token (only for a saved card), the
                    // session id as title, and the checkbox state as visible.
                    Notice notice = new Notice();
                    if (isSavedSourceCard) {
                        notice.setText(sourceCardToken);
                    }
                    notice.setTitle(sessionId);
                    notice.setVisible(tspCheckBox.isChecked());

                    JSONObject obj = new JSONObject();
                    try {
                        // The PAN is the source field minus dashes, which for a saved card is the
                        // masked number. CardStore receives the same string.
                        obj.put("PAN", sourceCardInput.getText().toString().replace("-", ""));
                        CardStore.getInstance().setPan(sourceCardInput.getText().toString().replace("-", ""));
                        obj.put("PIN2", keyboardView.getPin());
                        obj.put("N", paymentData.getStatus());
                        obj.put("CV", keyboardView.getCvv2());
                        obj.put("ExpY", keyboardView.getExpYear());
                        obj.put("ExpM", keyboardView.getExpMonth());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same encryption as the inquiry step; the ciphertext travels in the Notice's
                    // url field.
                    AbstractMap params = RsaHelper.parseKey(paymentData.getId());
                    RsaHelper eh = new RsaHelper();
                    String data = RsaHelper.encrypt(obj.toString()
                            , (String) params.get("Modulus")
                            , (String) params.get("Exponent"));
                    notice.setUrl(data);
                    // The keyboard stays disabled until onInquiryResult re-enables it on either
                    // outcome.
                    keyboardView.setEnabled(false);
                    payButton.setBackgroundColor(Color.parseColor("#FB8C00"));
                    progressBar.setVisibility(View.VISIBLE);
                    PaymentApi api = PaymentApi.getInstance(context);
                    api.submitPayInfo(notice, dialog);

                } else {
                    Toast.makeText(context,
                            "لطفا تاریخ انقضا کارت را صحیح وارد کنید",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Views of the result page, set by initResultViews and filled by onInquiryResult.
    private ListView finalResponseList;
    private Button shareButton;
    private Button extraButton;
    private TextView resultMessage;
    private CheckMarkView checkMarks;
    private ErrorMarkView errorMarks;
    public LinearLayout shareLayout;

    // Looks up the result page views and applies a font loaded from assets.
    // Typeface.createFromAsset throws if the asset file is missing.
    public void initResultViews(View view) {
        finalResponseList = (ListView) view.findViewById(R.id.FinalResponceLists);
        shareButton = (Button) view.findViewById(R.id.share_btn);
        extraButton = (Button) view.findViewById(R.id.extbtt);
        resultMessage = (TextView) view.findViewById(R.id.resultMessage);
        checkMarks = (CheckMarkView) view.findViewById(R.id.checkmarks);
        errorMarks = (ErrorMarkView) view.findViewById(R.id.errormarks);
        shareLayout = (LinearLayout) view.findViewById(R.id.sharing_layout);
        Typeface iransansmedium = Typeface.createFromAsset(context.getAssets(),
                "IRANSansMobile.ttf");
        resultMessage.setTypeface(iransansmedium);
        extraButton.setTypeface(iransansmedium);
        shareButton.setTypeface(iransansmedium);
    }

    // Used only by clearDestButton. It clears the destination text and the saved-destination state
    // but leaves destCardToken as it was; the token is not sent while isSavedDestCard is false.
    @Override
    public final void onClick(View view) {
        destCardInput.setText("");
        isSavedDestCard = false;
    }

    // Rebuilds the logo list from the flag keys in the set's iteration order, skipping any prefix
    // with no logo. It must run after the adapter is created in initPaymentViews, since it
    // notifies the carousel adapter or otherwise the plain-list adapter.
    private void updateBankList(Set<String> flags) {
        bankLogos.clear();
        for (String key : flags) {
            Log.d("ddddddd", key+"    "+bankLogoByPrefix.get(key));
            if (bankLogoByPrefix.get(key) != null) {
                bankLogos.add(bankLogoByPrefix.get(key));
            }
        }
        if (bankAdapter != null) {
            bankAdapter.notifyDataSetChanged();
        } else {
            bankListAdapter.notifyDataSetChanged();
        }
    }

    // Handles a pick in the source dropdown. The position indexes paymentData.getItems(), and the
    // pick stores the token, the limits, the expiry and the masked text.
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sourceCardToken = paymentData.getItems().get(position).getToken();
        // Limits are keyed by the stored card's first six digits, with the same defaults as the
        // typed-card path: a prefix missing from getAmounts gives a minimum of 10000.
        Integer savedMin = paymentData.getAmounts()
                .get(paymentData.getItems().get(position).getPan().substring(0, 6));
        Integer savedMax = paymentData.getFees()
                .get(paymentData.getItems().get(position).getPan().substring(0, 6));
        minAmount = savedMin != null ? savedMin : 10000;
        maxAmount = savedMax != null ? savedMax : 30000000;
        // Expiry is copied only when the saved card has a month. Otherwise the fields keep their
        // earlier values, which every path that clears a saved source card resets to empty.
        if (paymentData.getItems().get(position).getExpiryMonth() != null) {
            expiryMonth = paymentData.getItems().get(position).getExpiryMonth();
            expiryYear = paymentData.getItems().get(position).getExpiryYear();
        }
        // The flag is set before setText, so it is already true while the masked text replaces the
        // field's content.
        isSavedSourceCard = true;
        sourceCardInput.setText(paymentData.getItems().get(position).getMaskedPan());

        sourceBankImage.setVisibility(View.VISIBLE);

        // A missing prefix makes the Integer unbox to null and throw inside setImageResource,
        // which selects the default logo.
        try {
            sourceBankImage.setImageResource(
                    bankLogoByPrefix.get(paymentData.getItems().get(position).getPan().substring(0, 6)));
            paymentData.getFlags()
                    .get(paymentData.getItems().get(position).getPan().substring(0, 6));
        } catch (Exception ex) {
            sourceBankImage.setImageResource(R.drawable.default_bank_pec);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    // Receives the inquiry answer started by the inquiry button. The inputs and the button are
    // restored on every code; only code 0 fills the confirmation page and moves to it.
    @Override
    public final void onPaymentResult(CardRequest pr, int code, final String msg) {
        inquiryButton.setEnabled(true);
        amountInput.setEnabled(true);
        sourceCardInput.setEnabled(true);
        destCardInput.setEnabled(true);

        progressBar.setVisibility(View.INVISIBLE);
        inquiryButton.setBackgroundColor(Color.parseColor("#43A047"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (code == 0) {
            paymentResult = pr;
            // Fills the confirmation views from pr.getPin, getMobile and getCardNumber, in that
            // order.
            destPanText.setText(pr.getPin());
            destBankText.setText(pr.getMobile());
            destNameText.setText(pr.getCardNumber());

            // group the amount's digits by thousands
            String str = pr.getExpiry().replaceAll(",", "");
            // Inserts commas every three digits from the right. For example, "1250000" becomes
            // "1250,000" at i=4 and then "1,250,000" at i=1, after which i=-2 ends the loop.
            for (int i = str.length() - 3; i > 0; i -= 3) {
                str = str.substring(0, i) + "," + str.substring(i);
            }
            amountText.setText(str);
            backButton.setVisibility(View.VISIBLE);
            // Moves to the confirmation page and stops the carousel; the back button shown here
            // returns to page 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.removeCallbacks(refreshRunnable);

        } else {
            // On any nonzero code, the server's message is shown as is and the entry page stays
            // open.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onInquiryResult(final ItemGroup group, int code) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (code == 0) {
            keyboardView.setEnabled(true);
            payButton.setBackgroundColor(Color.parseColor("#43A047"));
            progressBar.setVisibility(View.INVISIBLE);
            resultMessage.setText(group.getDescription());
            ResponseAdapter adapter =
                    new ResponseAdapter(getOwnerActivity(), context, group.getItems());
            finalResponseList.setAdapter(adapter);
            // A count of 0 takes the success branch, with check marks and a share button. Any
            // other count hides the list and the share button and shows error marks.
            if (group.getCount() == 0) {
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On API 23 and above without storage permission, a tap only requests it
                        // with request code 1, and sharing needs another tap once it is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            shareScreenshot(activity, shareLayout);
                        }
                    }
                });
                errorMarks.setVisibility(View.GONE);
                checkMarks.setVisibility(View.VISIBLE);
                checkMarks.animateMark(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } else {
                finalResponseList.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                checkMarks.setVisibility(View.GONE);
                errorMarks.setVisibility(View.VISIBLE);

                errorMarks.animateMark(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            // Returns the group's title, description and count to the host through ExitCallback.
            extraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ExitCallback) context).onExit(group.getTitle(),
                            group.getDescription(), group.getCount());
                }
            });

            // The back button is hidden on the result page, so it cannot go back to card entry
            // from there.
            backButton.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.removeCallbacks(refreshRunnable);
        } else {
            // On failure, the PIN page stays in place with its controls re-enabled, so the user
            // can retry.
            Toast.makeText(this.context, "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            payButton.setEnabled(true);
            keyboardView.setEnabled(true);
            payButton.setBackgroundColor(
                    Color.parseColor("#43A047"));
        }
    }

    // sharing transaction
    public static void shareScreenshot(Activity activity, View view) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Captures the view's current rendering through its drawing cache.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        // Uses one fixed path at the root of external storage, so each share overwrites the
        // previous image.
        File file = new File(Environment.getExternalStorageDirectory() + "/screenshot" + ".png");

        try {
            OutputStream fOut = new FileOutputStream(file);
            // Writes the bitmap as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = Uri.fromFile(file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, "رسید");
        share.putExtra(Intent.EXTRA_TEXT, "رسید تراکنش مالی ");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    @Override
    public final void onSourceCardsLoaded(int result, final int index) {
        if (result == 0) {
            Log.d("QQQQQQQ", Integer.toString(index));
            paymentData.removeItem(index);
            // A new adapter is built instead of reusing the old one, so the dropdown is bound to
            // the list as it is after removeItem.
            sourceCardAdapter = new SavedCardListAdapter(context, R.layout.dropdown_item,
                    paymentData.getItems(), sessionId, this);
            sourceCardInput.setAdapter(sourceCardAdapter);
            sourceCardAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onDestCardsLoaded(int result, final int index) {
        if (result == 0) {
            Log.d("QQQQQQQ", Integer.toString(index));
            paymentData.removeField(index);
            destCardAdapter = new SavedCardAdapter(context, R.layout.destcard_dropdown_item,
                    paymentData.getFields(), sessionId, CardToCardDialog.this);
            destCardInput.setAdapter(destCardAdapter);
            destCardAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "مشکلی پیش آمده است", Toast.LENGTH_LONG).show();
        }
    }

    // Focus handler for the source field. It clears a saved card and its expiry, resets the
    // inquiry button, and schedules the dropdown task 100 ms later, matching the tap handler's
    // delay.
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (isSavedSourceCard) {
                sourceCardInput.setText("");
                isSavedSourceCard = false;
                expiryYear = "";
                expiryMonth = "";
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            inquiryButton.setText(R.string.inq_btn);
            inquiryButton.setBackgroundColor(Color.parseColor("#43A047"));
            Handler handler = new Handler();
            handler.postDelayed(new SourceDropDownTask(this), 100);
        }
    }

    // Pager and dot-indicator state, set in onCreate and read by updateDots.
    private CTCViewPager viewPager;
    private CardIntroPagerAdapter slidePagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    private int[] slideLayouts;


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    // Redraws the dots each time a page is selected.
    @Override
    public void onPageSelected(int i) {
        updateDots(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // Recreates all dots on each call. Both colour arrays are indexed by the page number, so each
    // array needs at least as many entries as slideLayouts (four here), or the lookup throws.
    private void updateDots(int currentPage) {
        dots = new TextView[slideLayouts.length];
        int colorsActive = context.getResources().getIntArray(R.array.array_dot_active)[currentPage];

        int colorsInactive = context.getResources().getIntArray(R.array.array_dot_inactive)[currentPage];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {

            dots[i] = new TextView(context);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);

            dots[i].setTextColor(colorsInactive);
            dotsLayout.addView(dots[i]);
        }

        // Only with at least one slide is there a dot at currentPage to highlight.
        if (dots.length > 0) {
            dots[currentPage].setTextColor(colorsActive);
        }
    }


    // Stops the carousel when the dialog stops, so the timer does not keep scrolling a list that
    // is no longer shown.
    @Override
    protected void onStop() {
        handler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    // advances the bank logo carousel every two seconds
    @Override
    public void run() {
        // Each tick scrolls smoothly to the next position and reposts itself 2000 ms later. This
        // continues until the exit, a result, or onStop removes the callback.
        refreshCount++;
        Log.d("AAAAA", refreshCount + "");
        bankRecyclerView.smoothScrollToPosition(refreshCount);
        handler.postDelayed(refreshRunnable, 2000);
    }
}
