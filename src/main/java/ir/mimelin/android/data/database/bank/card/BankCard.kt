/*
 * Models a saved bank card and also serves as a catalog of issuing banks. Cards the user enters
 * carry holder, number and expiry data, and either constructor gives them a fresh uuid. The
 * entries built by getAllBanks carry only a bank name, its six-digit card prefixes and a logo
 * drawable. The companion lookups rebuild that catalog on every call and scan it in order, so
 * finding a logo by name or by card number needs no stored state. The display helpers read string
 * resources through Base.get().
 */
package ir.mimelin.android.data.database.bank.card

import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils
import java.io.Serializable

/**
 * Every text field defaults to an empty string, and the helpers below treat empty as "not
 * entered".
 */
class BankCard : Serializable {
    var uuid: String = ""
    /**
     * شماره 16 رقمی کارت
     */
    var cardNumber: String = ""
    var bankName: String = ""

    /**
     * نام صاحب حساب
     */
    var holderName: String = ""
    /**
     * شماره حساب
     */
    var accountNumber: String = ""
    /**
     * تاریخ انقضاء کارت(سال)
     */
    var expiryYear: String = ""
    /**
     * تاریخ انقضاء کارت(ماه)
     */
    var expiryMonth: String = ""
    var selected: Boolean = false
    var cvv2: String = ""
    var nickname: String = ""
    var verified: Boolean = false
    var blocked: Boolean = false

    /**
     * Leaves bins null and logo 0; only the catalog constructor below sets them.
     */
    constructor() {
        this.uuid = Utils.generateUuid()
    }
    /**
     * Used by getAllBanks; each call still generates a new uuid, so catalog entries get a
     * different uuid every time the catalog is rebuilt.
     */
    constructor(bankName: String, bins: Array<String>, logo: Int) {
        this.logo = logo
        this.bankName = bankName
        this.bins = bins
        this.uuid = Utils.generateUuid()
    }
    /**
     * Settable only from inside the class, so catalog prefixes and logos stay fixed after
     * construction.
     */
    var bins: Array<String>? = null
        private set
    var logo: Int = 0
        private set

    enum class OwnerType(val isOwnsTheCard: Boolean) {
        ME(true), OTHER(false)
    }

    /**
     * Finds bankName in the English bank list and returns the entry at the same index of the
     * Persian list, so both arrays must keep the same order; an unknown or empty name gives an
     * empty string.
     */
    fun getLocalizedBankName(): String {
        val bankListEn = Base.get().resources.getStringArray(R.array.bank_list_en)
        val index = bankListEn.toList().indexOf(bankName)
        if (index >= 0 && index < bankListEn.size)
            return Base.get().resources.getStringArray(R.array.bank_list_fa)[index]
        return ""
    }

    /**
     * Builds multi-line text: the localized bank name, the card number label, the card number,
     * then the holder label and name only when a holder is set; every part, including the last,
     * ends with a newline.
     */
    fun getCardInfoText(): String {
        var text = getLocalizedBankName() + "\n"
        text += Base.get().getString(R.string.card_number) + "\n"
        text += this@BankCard.cardNumber + "\n"
        if (holderName != "")
            text += Base.get().getString(R.string.with_name) + "\n" +
                    this@BankCard.holderName + "\n"
        return text
    }

    // به این شکل -->‌ 98/05
    fun getExpiryDate(): String {
        // The placeholder is used only when both parts are empty; a month of 05 with an empty year
        // yields 05/.
        if (expiryMonth.isEmpty() && expiryYear.isEmpty()) return "--/--"
        return "${expiryMonth}/${expiryYear}"
    }

    companion object {
        /**
         * Builds a new list on every call. Order matters because the lookups below return the
         * first match, so 628157, listed under both rqbank and cid, resolves to rqbank.
         */
        fun getAllBanks(): List<BankCard> {

            val banks: MutableList<BankCard> = ArrayList()
            banks.add(BankCard("melli", arrayOf("603799"), R.drawable.ic_banklogo_melli))
            banks.add(BankCard("sepah", arrayOf("589210"), R.drawable.ic_banklogo_sepah))
            banks.add(BankCard("edbi", arrayOf("627648", "207177"), R.drawable.ic_banklogo_toseesaderat))
            banks.add(BankCard("bim", arrayOf("627961"), R.drawable.ic_banklogo_sanatvamadan))
            banks.add(BankCard("keshavarzi", arrayOf("603770", "639217"), R.drawable.ic_banklogo_keshavarzi))
            banks.add(BankCard("maskan", arrayOf("628023"), R.drawable.ic_banklogo_maskan))
            banks.add(BankCard("post", arrayOf("627760"), R.drawable.ic_banklogo_postbankiran))
            banks.add(BankCard("ttbank", arrayOf("502908"), R.drawable.ic_banklogo_toseetaavon))
            banks.add(BankCard("enovin", arrayOf("627412"), R.drawable.ic_banklogo_eghtesadnovin))
            banks.add(BankCard("parsian", arrayOf("622106", "639194", "627884"), R.drawable.ic_banklogo_parsian))
            banks.add(BankCard("bpi", arrayOf("502229", "639347"), R.drawable.ic_banklogo_pasargad))
            banks.add(BankCard("karafarin", arrayOf("627488"), R.drawable.ic_banklogo_karafarin))
            banks.add(BankCard("saman", arrayOf("621986"), R.drawable.ic_banklogo_saman))
            banks.add(BankCard("sina", arrayOf("639346"), R.drawable.ic_banklogo_sina))
            banks.add(BankCard("sarmaye", arrayOf("639607"), R.drawable.ic_banklogo_sarmaye))
            banks.add(BankCard("ba24", arrayOf("636214"), R.drawable.ic_banklogo_ayandeh))
            banks.add(BankCard("shahr", arrayOf("504706"), R.drawable.ic_banklogo_shahr))
            banks.add(BankCard("day", arrayOf("502938"), R.drawable.ic_banklogo_dey))
            banks.add(BankCard("bsi", arrayOf("603769"), R.drawable.ic_banklogo_saderat))
            banks.add(BankCard("mellat", arrayOf("610433", "991975"), R.drawable.ic_banklogo_mellat))
            banks.add(BankCard("tejarat", arrayOf("627353", "585983"), R.drawable.ic_banklogo_tejarat))
            banks.add(BankCard("refah", arrayOf("589463"), R.drawable.ic_banklogo_refah))
            banks.add(BankCard("ansar", arrayOf("627381"), R.drawable.ic_banklogo_ansar))
            banks.add(BankCard("mebank", arrayOf("639370"), R.drawable.ic_banklogo_mehreghtesad))
            banks.add(BankCard("tourism", arrayOf("505416"), R.drawable.ic_banklogo_gardeshgari))
            banks.add(BankCard("ghbi", arrayOf("639599"), R.drawable.ic_banklogo_ghavamin))
            banks.add(BankCard("hibank24", arrayOf("636949"), R.drawable.ic_banklogo_hekmat))
            banks.add(BankCard("izbank", arrayOf("505785"), R.drawable.ic_banklogo_iranzamin))
            banks.add(BankCard("middleeastbank", arrayOf("585947"), R.drawable.ic_banklogo_khavarmiane))
            banks.add(BankCard("kosarfci", arrayOf("505801"), R.drawable.ic_banklogo_kowsar))
            banks.add(BankCard("qmb", arrayOf("606373"), R.drawable.ic_banklogo_mehr))
            banks.add(BankCard("bank-melal", arrayOf("606256"), R.drawable.ic_banklogo_melal))
            banks.add(BankCard("rqbank", arrayOf("628157", "504172"), R.drawable.ic_banklogo_resalat))
            banks.add(BankCard("cid", arrayOf("628157"), R.drawable.ic_banklogo_tosee))

            return banks
        }

        /**
         * Exact, case-sensitive match on the catalog key; returns 0 when no bank matches, which
         * callers must treat as no logo.
         */
        fun getLogoByBankName(name: String): Int {
            for (bank in getAllBanks()) {
                if (bank.bankName == name) return bank.logo
            }
            return 0
        }

        fun getLogoByCardNumber(cardNumber: String?): Int {
            Logger.logError("DebitCard : getLogoFromNumber , $cardNumber")
            // A null number skips the search and returns 0. Otherwise the first six characters are
            // compared with every prefix of every bank in catalog order, e.g. 6037991234567890
            // matches 603799 and returns the melli logo.
            cardNumber?.let { cNumber ->
                for (bank in getAllBanks()) {
                    // bins is non-null here because every catalog entry comes from the
                    // three-argument constructor.
                    for (bin in bank.bins!!) {
                        if (bin == cNumber.substring(0, 6)) {
                            Logger.logError("DebitCard : bin found. $bin")
                            return bank.logo
                        }
                    }
                }

            }
            return 0
        }


    }
}
