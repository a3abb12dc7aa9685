/*
 * Checks data rules that need no network. Card and IBAN prefixes are mapped to bank logos and
 * names, and Persian and Arabic-Indic digits become ASCII before a request is turned into a form.
 * Credit is formatted in toman with typeface spans, and a package period's lowest price is picked.
 * Inputs are built directly or parsed from small JSON strings with Gson. The tests run under
 * Robolectric because drawable ids, spans and `SpannableStringBuilder` need the Android classes.
 */
package ir.mimelin.android.data;

import android.text.SpannableStringBuilder;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import ir.mimelin.android.R;
import ir.mimelin.android.data.bills.PackagesResponse;
import ir.mimelin.android.data.database.bank.card.BankCard;
import ir.mimelin.android.data.remote.model.IbanAccount;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;
import ir.mimelin.android.data.remote.model.UserProfile;
import ir.mimelin.android.data.transaction.MobileTopUpTransactionRequest;
import ir.mimelin.android.data.transaction.Transaction;
import ir.mimelin.android.helper.CustomTypefaceSpan;
import ir.mimelin.android.util.ResourceUtilsKtKt;
import ir.mimelin.android.util.UiUtilsKtKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the data jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    @Test
    public void bankByCardNumber() {
        // Only the leading six digits choose the bank; the other ten digits of each number here
        // are filler.
        assertEquals(R.drawable.ic_banklogo_melli, BankCard.Companion.getLogoByCardNumber("6037991234567890"));
        assertEquals(R.drawable.ic_banklogo_mellat, BankCard.Companion.getLogoByCardNumber("6104331234567890"));
        // 628157 is listed under two banks; the first listed wins.
        assertEquals(R.drawable.ic_banklogo_resalat, BankCard.Companion.getLogoByCardNumber("6281571234567890"));
        // An unknown prefix gives 0 rather than a drawable id, so callers must treat 0 as "no
        // logo".
        assertEquals(0, BankCard.Companion.getLogoByCardNumber("1234561234567890"));
        // A null card number gives the same 0 and does not throw.
        assertEquals(0, BankCard.Companion.getLogoByCardNumber(null));
        BankCard card = new BankCard();
        card.setBankName("mellat");
        assertEquals("ملت", card.getLocalizedBankName());
        // An unknown English name gives an empty string, not null.
        card.setBankName("unknown");
        assertEquals("", card.getLocalizedBankName());
    }

    @Test
    public void bankByIban() {
        // The bank code follows the country letters and the two check digits, as "017" follows
        // "IR12" here.
        assertEquals("melli", IbanAccount.IbanHelper.getBankNameFromSheba("IR120170000000123456789012"));
        // The same lookup works when the number has no leading "IR".
        assertEquals("saman", IbanAccount.IbanHelper.getBankNameFromSheba("120560000000123456789012"));
        // An unknown bank code gives null here, while the Persian name below falls back to "error"
        // for a bank it doesn't know.
        assertNull(IbanAccount.IbanHelper.getBankNameFromSheba("IR129990000000123456789012"));
        assertEquals("پارسیان", new IbanAccount("IR120540000000123456789012", "علی", "رضایی", "parsian").getBankNameFa());
        assertEquals("error", new IbanAccount("IR12", "علی", "رضایی", "nobank").getBankNameFa());
    }

    @Test
    public void persianAndArabicDigitsAreNormalised() {
        // Both digit sets map to ASCII and ASCII passes through, so 11 Persian, 10 Arabic-Indic
        // and 1 ASCII digit become the 22-character expected string in the same order.
        assertEquals("0912345678901234567890", ResourceUtilsKtKt.normalizeDigits("۰۹۱۲۳۴۵۶۷۸۹٠١٢٣٤٥٦٧٨٩0"));
        MobileTopUpTransactionRequest request = new MobileTopUpTransactionRequest();
        request.setOperator("mci");
        request.setDirect(true);
        request.setChargeType("normal");
        request.setPriceRial("۲۰۰۰۰");
        request.setSubscriber(new UserPhoneNumber("۰۹۱۲۱۲۳۴۵۶۷", "mobile", "", ""));
        // Normalising happens inside `toMap`, so a price and number typed with Persian digits
        // reach the server in ASCII; the subscriber's number goes out under the "mobile" key.
        Map<String, String> form = request.toMap();
        assertEquals("20000", form.get("priceRial"));
        assertEquals("09121234567", form.get("mobile"));
    }

    @Test
    public void creditIsFormattedInToman() {
        // Only `credit.current` is set; its value is in rials.
        UserProfile profile = new Gson().fromJson("{\"credit\":{\"current\":12500005}}", UserProfile.class);
        SpannableStringBuilder credit = UiUtilsKtKt.formatCredit(String.valueOf(profile.getCredit().getCurrent()));
        // 12500005 rials is 1,250,000.5 toman and shows as 1,250,000, grouped with commas; the
        // half is not rounded up.
        assertEquals("1,250,000 تومان", credit.toString());
        CustomTypefaceSpan[] spans = credit.getSpans(0, credit.length(), CustomTypefaceSpan.class);
        // The first span covers the number and ends at 9, the length of "1,250,000". The second
        // starts at 10, after the space, and covers the unit.
        assertEquals(2, spans.length);
        assertEquals(9, credit.getSpanEnd(spans[0]));
        assertEquals(10, credit.getSpanStart(spans[1]));
        // An empty credit string formats as zero instead of failing to parse.
        assertEquals("0 تومان", UiUtilsKtKt.formatCredit("").toString());
        // A transaction that came without its price shows an empty one
        assertEquals("", new Gson().fromJson("{}", Transaction.class).getPriceToman());
    }

    @Test
    public void anInternetPackagePeriodStartsFromItsCheapestPrice() {
        // The null price is skipped. Of the two left, 125005 rials is lower, and it is shown as
        // 12500 toman with the half dropped.
        PackagesResponse.Category period = new Gson().fromJson("{\"packages\":[{\"priceWithTaxRial\":null},"
                + "{\"priceWithTaxRial\":\"250000\"},{\"priceWithTaxRial\":\"125005\"}]}", PackagesResponse.Category.class);
        assertEquals("12500", period.getMinPrice());
    }
}
