/*
 * Maps a server transaction record into display text, colours and icons for a transaction list and
 * its detail view, and can turn a type-specific payload back into a new request object. Almost
 * every derived value branches on the raw transactionType string, which also selects which nested
 * Info payload is read. Status output depends on PaymentDetails.isPayed(), with withdrawals and
 * money transfers following their own rules. Text is built from string resources fetched through
 * Base.get(), so these methods need that application object to be available when they are called.
 * Prices arrive in rial and are shown in toman through getPriceToman.
 */
package ir.mimelin.android.data.transaction

import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.helper.CreditType
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.Utils

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * when Gson uses it, keys missing from the JSON keep these defaults, while an explicit JSON null
 * still overwrites them.
 */
data class Transaction(
    @SerializedName("issuedAt")
    private val issuedAt: String = "",

    @SerializedName("identifier")
    val identifier: String = "",

    @SerializedName("priceRial")
    val priceRial: String = "",

    @SerializedName("persianDescription")
    val persianDescription: String = "",

    @SerializedName("payUrl")
    private val payUrl: String = "",

    @SerializedName("paymentDetails")
    val paymentDetails: PaymentDetails? = null,

    @SerializedName("info")
    val info: Info? = null,

    @SerializedName("transactionType")
    val transactionType: String? = null,

    @SerializedName("internalTrackingNumber")
    val internalTrackingNumber: String? = null
) {
    /**
     * These are body properties, so the data class leaves them out of equals, hashCode, copy and
     * toString; Gson can still fill them from JSON keys of the same names.
     */
    var status: Int = 1
    private var attempt: Int? = 0

    fun getFormattedIssuedAt() = Utils.formatDateTime(issuedAt)
    /**
     * Integer division truncates, so "12345" rial becomes "1234" toman; an empty priceRial also
     * lands in the catch and stays empty.
     */
    fun getPriceToman(): String {
        return try {
            (priceRial.toLong() / 10).toString()
        } catch (e: Exception) {
            // Not a number: drop the last digit of the raw text instead
            priceRial.dropLast(1)
        }
    }

    /**
     * The computed toman value is passed as the argument of the credit_value format string.
     */
    fun getFormattedPrice() = Base.get().getString(R.string.credit_value, getPriceToman())

    /**
     * Money transfers get only a success or failure sentence; withdrawals get only "done" or "in
     * queue"; other types get success or failed, plus the payment channel when paid.
     */
    fun getStatusText(): String {
        if (isMoneyTransfer()) {
            return if (paymentDetails != null && paymentDetails.isPayed())
                Base.get().getString(R.string.successful_money_transferring)
            else
                Base.get().getString(R.string.unsuccessful_money_transferring)
        } else {
            // A missing paymentDetails is reported as failed for every type, including
            // withdrawals.
            val prefix = when (paymentDetails?.isPayed()) {
                true -> if (isWithdrawal()) Base.get().getString(R.string.done) else Base.get().getString(R.string.success)
                false -> if (isWithdrawal()) Base.get().getString(R.string.in_the_queue_to_do) else Base.get().getString(R.string.failed)
                null -> Base.get().getString(R.string.failed)
            }

            // Withdrawals and unpaid transactions stop here with the bare prefix, so a channel
            // suffix appears only for paid non-withdrawal transactions.
            if (isWithdrawal())
                return prefix
            if (paymentDetails == null || !paymentDetails.isPayed())
                return prefix

            // Reaching this line means paymentDetails is non-null and paid, so only the false
            // branch is taken, giving for example "success - credit".
            val suffix = when (paymentDetails?.isPayed()?.not()) {
                true -> ""
                // Credit is checked before MPL, so a payment flagged with both is labelled as
                // credit; with neither flag it is labelled internet.
                false -> if (paymentDetails?.isPayedViaCredit()!!)
                    Base.get().getString(R.string.credit)
                else if (paymentDetails?.isPayedViaMPL()!!)
                    Base.get().getString(R.string.mpl)
                else
                    Base.get().getString(R.string.internet)
                null -> throw NullPointerException()
            }

            return "$prefix - $suffix"
        }
    }

    /**
     * A null paymentDetails counts as unpaid, so a withdrawal with no details is shown orange and
     * any other type pink.
     */
    fun getStatusColor(): Int? {
        return when (paymentDetails?.isPayed() == true) {
            true -> R.color.colorSecondary
            false -> {
                if (isWithdrawal()) R.color.colorOrange
                else R.color.colorHotPink
            }
        }
    }

    /**
     * Uses the same paid test as getStatusColor, so an icon and its colour always agree: a tick
     * when paid, a clock for pending withdrawals, and a red cross otherwise.
     */
    fun getStatusIcon(): Int {
        return when (paymentDetails?.isPayed() == true) {
            true -> R.drawable.ic_circle_tick_outline_18
            false -> {
                if (isWithdrawal())
                    R.drawable.ic_circle_clock_outline_18
                else
                    R.drawable.ic_circle_xcross_outline_red_18
            }
        }
    }

    /**
     * Returns 0 for an unrecognised type and for topUp, bill or charity when that payload is
     * missing; addCredit and withdrawal share one icon.
     */
    fun getTypeIcon(): Int {
        return when (transactionType) {
            "topUp" -> info?.topUp?.getIconRes() ?: 0
            "moneyTransfer" -> R.drawable.ic_card_transfer_thin_24
            "bill" -> info?.bill?.getIconRes() ?: 0
            "airlineTicket" -> R.drawable.ic_airplane_thin_24
            "mobileInternetPackage" -> R.drawable.ic_cellular_thin_24
            "addCredit" -> R.drawable.ic_money_in_thin_24
            "withdrawal" -> R.drawable.ic_money_in_thin_24
            "charity" -> info?.charity?.getIconRes() ?: 0
            else -> {
                0
            }
        }
    }

    /**
     * airlineTicket has no entry, so it falls through to 0 like any unknown type; topUp and mobile
     * packages share a colour, as do addCredit and withdrawal.
     */
    fun getTypeColor(): Int {
        return when (transactionType) {
            "topUp" -> R.color.vitrin_charging_and_mobile_net_color
            "moneyTransfer" -> R.color.colorAmethystine
            "mobileInternetPackage" -> R.color.vitrin_charging_and_mobile_net_color
            "addCredit" -> R.color.vitrin_money_transfer_color
            "withdrawal" -> R.color.vitrin_money_transfer_color
            "charity" -> R.color.vitrin_charity_color
            "bill" -> R.color.vitrin_bill_color
            else -> 0
        }
    }

    /**
     * Only charity titles are built here, and only a null charity or charityName falls back to
     * persianDescription; an empty name still yields "Charity - ".
     */
    fun getTitle(): String {

        return when (transactionType) {
            "charity" -> info?.charity?.charityName?.let { "${Base.get().getString(R.string.charity)} - $it" } ?: persianDescription
            else -> {
                persianDescription
            }
        }
    }

    /**
     * Combines title and formatted price into a single line, for example "<title> - <price text>".
     */
    fun getDisplayTitle() = "${getTitle()} - ${getFormattedPrice()}"

    /**
     * Gives a secondary line for the type, or null when the type has none; a pin top-up also
     * yields null because its getPhoneText does.
     */
    fun getTypeDetail(): String? {
        return when (transactionType) {
            "topUp" -> info?.topUp?.getPhoneText()
            "moneyTransfer" -> null
            "mobileInternetPackage" -> info?.mobilePackage?.getPhoneText()
            "addCredit" -> null
            "withdrawal" -> null
            "charity" -> info?.charity?.getTitle()
            "bill" -> info?.bill?.getTitle()
            else -> {
                null
            }
        }
    }

    /**
     * Builds the detail text in order: the type section, payment status, bank tracking id if
     * present, then a time label and the formatted issue time.
     */
    fun getDetailText(): String {
        var details: String =
            when {
                isMobileInternetPackage() -> "${info?.mobilePackage?.getDescription() ?: ""}\n\n${Base.get().getString(R.string.with_price_value,getPriceToman())}"
                isTopUp() -> "${info?.topUp?.getDescription() ?: ""}\n\n${Base.get().getString(R.string.charge_amount)}:${getPriceToman()}"
                isBill() -> "${info?.bill?.getDescription() ?: ""}\n\n${Base.get().getString(R.string.bill_price)}:${getPriceToman()}"
                isAddCredit() -> "${info?.addCredit?.getTitle() ?: ""}\n\n${Base.get().getString(R.string.with_price_value,getPriceToman())}"
                isWithdrawal() -> info?.withdrawal?.getDescription() ?: ""
                isCharity() -> "${info?.charity?.getTitle() ?: ""}\n\n${Base.get().getString(R.string.donation_amount_value,getPriceToman())}"
                isMoneyTransfer() -> "${info?.moneyTransfer?.getDescription() ?: ""}\n\n${Base.get().getString(R.string.with_price_value,getPriceToman())}"
                else -> {
                    Logger.logError("Transaction can not find transaction type. type is: $transactionType")
                    return ""
                }
            }
        details += "\n\n" + Base.get().getString(R.string.pay_status) + ":\n" + getStatusText()

        // The tracking id block is added only when the id is neither null nor empty.
        if (paymentDetails?.bankTrackingId != null && paymentDetails?.bankTrackingId != "") {
            details += "\n" + "\n" + Base.get().getString(R.string.tracking_id) + ":" + "\n" + paymentDetails?.bankTrackingId
        }
        // Withdrawals are labelled with request time and every other type with payment time, since
        // a withdrawal may still be queued.
        details += if(this.transactionType == "withdrawal") "\n\n" + Base.get().getString(R.string.request_time) + ":\n"  else  "\n\n" + Base.get().getString(R.string.pay_time) + ":\n"
        details +=  getFormattedIssuedAt()


        // A paid money transfer throws away everything built above and replaces it with a receipt
        // listing amount, cards, time, reference and trace numbers and the internal tracking
        // number; an unpaid one keeps the generic text.
        if (isMoneyTransfer()) {
            if (paymentDetails != null && paymentDetails.isPayed()) {
                details = Base.get().getString(R.string.successful_money_transferring) + "\n\n"
                details += Base.get().getString(R.string.with_price_value,getPriceToman()) + info?.moneyTransfer?.getDescription()
                details += "\n" + Base.get().getString(R.string.in_date_and_time) + ":" + getFormattedIssuedAt()
                details += "\n" + Base.get().getString(R.string.with_reference_number) + ":" + paymentDetails?.bankTrackingId
                details += "\n" + Base.get().getString(R.string.and_trace_number) + ":" + paymentDetails?.bankTraceNumber + "\n" + Base.get().getString(R.string.from_mpl_and_7030)
                details += "\n" + Base.get().getString(R.string.with_transaction_number) + ":" + internalTrackingNumber
                details += "\n" + Base.get().getString(R.string.successfully_transferred)
            }
        }

        return details

    }

    /**
     * Each predicate is an exact, case-sensitive match on the raw type string, and a null
     * transactionType matches none of them.
     */
    fun isTopUp() = this.transactionType == "topUp"

    fun isBill() = this.transactionType == "bill"

    fun isAddCredit() = this.transactionType == "addCredit"

    fun isWithdrawal() = this.transactionType == "withdrawal"

    fun isMobileInternetPackage() = this.transactionType == "mobileInternetPackage"

    fun isCharity() = this.transactionType == "charity"

    fun isMoneyTransfer() = this.transactionType == "moneyTransfer"

    fun isAirlineTicket() = this.transactionType == "airlineTicket"

    /**
     * The payment flags are private and read through the accessors below; bankTraceNumber and
     * paymentGateway may be null when the JSON sends null.
     */
    data class PaymentDetails(
        @SerializedName("payed")
        private val payed: Boolean = false,

        @SerializedName("payedViaCredit")
        private val payedViaCredit: Boolean = false,

        @SerializedName("payedButReturned")
        private val payedButReturned: Boolean = false,

        @SerializedName("payedViaMPL")
        private val payedViaMPL: Boolean = false,

        @SerializedName("bankTrackingId")
        val bankTrackingId: String = "",

        @SerializedName("bankTraceNumber")
        val bankTraceNumber: String? = "",

        @SerializedName("paymentGateway")
        private val paymentGateway: String? = "",

        @SerializedName("payedAt")
        private val payedAt: String = ""
    ) {
        fun isPayedViaCredit() = payedViaCredit

        fun isPayedViaMPL() = payedViaMPL

        fun isPayed() = payed

        /**
         * With a gateway set, its localized name prefixes the id, for example "X-123"; if
         * localization gives an empty name the bare id is returned, and if the id is empty the
         * result is "". With no gateway the bare bankTrackingId is returned.
         */
        fun getTrackingId(): String? {
            return when {
                paymentGateway != null && paymentGateway != "" -> {
                    val gateway = CreditType.localize(paymentGateway ?: "")
                    when {
                        gateway == "" -> bankTrackingId
                        bankTrackingId != "" -> "$gateway-$bankTrackingId"
                        else -> ""
                    }
                }
                else -> {
                    bankTrackingId
                }
            }
        }
    }

    /**
     * Holds one optional payload per transaction type; which one is read is decided by
     * transactionType, and the others are expected to stay null.
     */
    data class Info(
        @SerializedName("mobileInternetPackage")
        val mobilePackage: MobilePackage? = null,

        @SerializedName("topUp")
        val topUp: TopUp? = null,

        @SerializedName("bill")
        val bill: Bill? = null,

        @SerializedName("addCredit")
        val addCredit: AddCredit? = null,

        @SerializedName("withdrawal")
        val withdrawal: Withdrawal? = null,

        @SerializedName("charity")
        val charity: Charity? = null,

        @SerializedName("moneyTransfer")
        val moneyTransfer: MoneyTransfer? = null,

        @SerializedName("airlineTicket")
        val airlineTicket: AirlineTicket? = null
    )

    /**
     * The title combines the operator's display name with the package name; toRequest copies the
     * same fields into a new package purchase request.
     */
    data class MobilePackage(

        @SerializedName("operator")
        private val operator: String = "",

        @SerializedName("phone")
        val phone: String = "",

        @SerializedName("name")
        val name: String = "",

        @SerializedName("packageId")
        private val packageId: String = "",

        @SerializedName("simType")
        private val simType: String = ""
    ) {
        fun getTitle() = Base.get().getString(R.string.internet_package_title_value
            ,Operator.getDisplayName(operator),name)
        fun getPhoneText() = Base.get().getString(R.string.for_number_value,phone)
        /**
         * Produces the title, a blank line, the package name, then the "for number" line.
         */
        fun getDescription() = "${getTitle()}\n\n$name\n${getPhoneText()}"
        fun toRequest(): NetPackageTransactionRequest {
            val request = NetPackageTransactionRequest()
            // The stored phone string is wrapped in UserPhoneNumber, the form the request's
            // subscriber field takes.
            request.subscriber = UserPhoneNumber(phone)
            request.simType = simType
            request.operator = operator
            request.packageName = name
            request.packageId = packageId
            return request
        }
    }

    /**
     * isDirect splits the two purchase kinds: a direct charge to simcardNumber, or buying a charge
     * pin whose code is stored in pin.
     */
    data class TopUp(
        @SerializedName("operator")
        private val operator: String = "",

        @SerializedName("pin")
        val pin: String = "",

        @SerializedName("isDirect")
        val isDirect: Boolean = false,

        @SerializedName("amazing")
        private val amazing: Boolean = false,

        @SerializedName("simcardNumber")
        val simcardNumber: String = "",

        @SerializedName("type")
        val type: String = "",
    ) {
        /**
         * For a direct charge, type is matched against the known ChargeType values; an unmatched
         * type shows the normal direct charge title followed by "..", and the result is wrapped in
         * buy_value.
         */
        fun getTitle() = if (isDirect) {
            val chargeTypeTitle = when (type) {
                Operator.ChargeType.AMAZING_IRANCELL.value -> Base.get().getString(Operator.ChargeType.AMAZING_IRANCELL.titleRes)
                Operator.ChargeType.AMAZING_RIGHTEL.value -> Base.get().getString(Operator.ChargeType.AMAZING_RIGHTEL.titleRes)
                Operator.ChargeType.LADIES.value -> Base.get().getString(Operator.ChargeType.LADIES.titleRes)
                Operator.ChargeType.YOUNG.value -> Base.get().getString(Operator.ChargeType.YOUNG.titleRes)
                Operator.ChargeType.NORMAL.value -> Base.get().getString(Operator.ChargeType.NORMAL.titleRes)
                else -> "${Base.get().getString(R.string.normal_direct_charge)}.."
            }
            Base.get().getString(R.string.buy_value,chargeTypeTitle)
        } else {
            Base.get().getString(R.string.purchase_charging_code)
        }


        /**
         * Pin purchases have no target number, so this returns null for them.
         */
        fun getPhoneText() = if (isDirect) Base.get().getString(R.string.for_number_value,simcardNumber) else null
        /**
         * isDirect is a non-null Boolean, so the result is always the direct-charge or pin icon,
         * never 0.
         */
        fun getIconRes(): Int {
            return when {
                this.isDirect == true -> R.drawable.ic_direct_charge_thin_24
                this.isDirect == false -> R.drawable.ic_pin_code_thin_24
                else -> {
                    0
                }
            }
        }

        /**
         * A pin purchase lists its charging code under the title; a direct charge lists the target
         * number.
         */
        fun getDescription() = if (isDirect) "${getTitle()}\n\n${getPhoneText()}" else "${getTitle()}\n\n${Base.get().getString(R.string.charging_code)}\n$pin"
        /**
         * For a direct charge the operator is derived from simcardNumber; when that differs from
         * the stored operator, the stored one is sent as transferredTo, and a null lookup result
         * also counts as a difference.
         */
        fun toRequest(): MobileTopUpTransactionRequest {
            val request = MobileTopUpTransactionRequest()
            request.direct = isDirect == true
            if (isDirect) {
                request.chargeType = type
                request.subscriber = UserPhoneNumber(simcardNumber)
                request.operator = Operator.fromPhoneNumber(simcardNumber)?.key
                if (request.operator != operator) request.transferredTo = operator
            } else {
                request.operator = operator
            }
            return request
        }
    }

    /**
     * billTypeId arrives as a string and is compared against BillType.MOBILE.id after parsing to
     * Int.
     */
    data class Bill(
        @SerializedName("billId")
        val billId: String = "",

        @SerializedName("paymentId")
        val paymentId: String = "",

        @SerializedName("billTypeId")
        private val billTypeId: String = ""
    ) {
        /**
         * A billTypeId that is not an integer gives icon 0 instead of an exception.
         */
        fun getIconRes(): Int {
            return try {
                when (billTypeId.toInt() == BillType.MOBILE.id) {
                    true -> R.drawable.ic_mobile_thin_24
                    false -> R.drawable.ic_barcode_thin_24
                }
            } catch (e: NumberFormatException) {
                0
            }
        }

        /**
         * Unlike getIconRes, isMobile and getTitle do not catch the parse, so a non-numeric
         * billTypeId throws NumberFormatException.
         */
        fun isMobile() = billTypeId.toInt() == BillType.MOBILE.id

        fun getTitle(): String {
            val typeName = when (billTypeId.toInt() == BillType.MOBILE.id) {
                // Mobile bills show a literal "-" in the number slot, while other bills show their
                // payment id.
                true -> "${Base.get().getString(R.string.paying_the_bill)} ${Base.get().getString(R.string.number_value,"-")}"
                false -> "${Base.get().getString(R.string.paying_id)} $paymentId"
            }
            return typeName
        }

        fun getDescription(): String {

            // Lists the bill type name from BillType.getById, then the bill id and payment id,
            // each under its own label.
            return "${Base.get().getString(R.string.bill_type, BillType.getById(billTypeId))}\n\n${Base.get().getString(R.string.bill_id)}\n$billId\n\n${Base.get().getString(R.string.paying_id)}\n$paymentId"
        }

        /**
         * Only the two ids are carried into the request; the bill type is not passed along.
         */
        fun toRequest() = BillTransactionRequest(billId, paymentId)

    }

    /**
     * The title is the same fixed resource string whatever viaIPG holds.
     */
    data class AddCredit(
        @SerializedName("isViaIPG")
        private val viaIPG: Boolean = false
    ) {
        fun getTitle(): String {
            return Base.get().getString(R.string.increase_credit)
        }
    }

    /**
     * iban has no SerializedName, so Gson maps it by its field name under its default naming.
     */
    data class Withdrawal(
        private val iban: String = ""
    ) {
        /**
         * Shows a fixed withdrawal heading followed by the destination IBAN under its own label.
         */
        fun getDescription() = "${Base.get().getString(R.string.withdrawal_from_7030)}\n\n${Base.get().getString(R.string.sheba_number)}\n$iban"
    }

    data class Charity(
        @SerializedName("charityType")
        private val charityType: Int = 0,

        @SerializedName("charityId")
        private val charityId: String = "",

        @SerializedName("charityName")
        val charityName: String = ""
    ) {

        /**
         * Types 0, 1 and 2 each have an icon, and any other value falls back to the same icon as
         * type 1.
         */
        fun getIconRes() = when (charityType) {
            0 -> R.drawable.ic_heart_24
            1 -> R.drawable.ic_muslim_moon_thin_24
            2 -> R.drawable.ic_hi_five_24
            else -> R.drawable.ic_muslim_moon_thin_24
        }

        fun getTitle() = Base.get().getString(R.string.charity_name_value,charityName)

        /**
         * The charity name is reused as both name and title of the embedded charity object,
         * alongside its id and type.
         */
        fun toRequest(): CharityTransactionRequest {
            val request = CharityTransactionRequest()
            request.charityId = charityId
            request.mCharity = ir.mimelin.android.data.remote.charity.Charity(
                id = charityId,
                name = charityName,
                type = charityType,
                title = charityName
            )
            return request
        }
    }

    data class MoneyTransfer(
        @SerializedName("kind")
        private val kind: String = "",

        @SerializedName("source")
        val source: String = "",

        @SerializedName("senderName")
        val senderName: String = "",

        @SerializedName("destination")
        val destination: String = "",

        @SerializedName("receiverName")
        val receiverName: String = "",

        @SerializedName("sent")
        private val sent: Boolean = false,

        @SerializedName("devilered")
        private val devilered: Boolean = false

    ) {
        /**
         * The text starts with two newlines because getDetailText appends it right after the price
         * text; it shows the source card, destination card and receiver name.
         */
        fun getDescription(): String {
            var descriptionText = ""
            descriptionText += "\n\n" + Base.get().getString(R.string.from_card) + "\n" + source
            descriptionText += "\n\n" + Base.get().getString(R.string.to_card) + destination
            descriptionText += "\n" + Base.get().getString(R.string.with_name) + "\n" + receiverName
            return descriptionText
        }
    }

    /**
     * The ticket title is derived from the travels tree; passengers only feed the count shown by
     * getPassengerCount.
     */
    data class AirlineTicket(
        @SerializedName("passengers")
        val passengers: java.util.ArrayList<Passenger>? = null,

        @SerializedName("travels")
        val travels: Travels? = null,

        @SerializedName("ticketUrl")
        private val ticketUrl: String? = null
    ) {
        data class Passenger(
            @SerializedName("firstNameEn")
            val firstNameEn: String?,

            @SerializedName("lastNameEn")
            val lastNameEn: String?
        )

        data class Travels(
            @SerializedName("departure")
            val departure: Travel?,

            @SerializedName("return")
            val returnTravel: Travel?
        )

        data class Travel(
            @SerializedName("flights")
            val flights: java.util.ArrayList<Flight>?
        )

        /**
         * Only departure.name and arrival.name are read here, by AirlineTicket.getTitle; the other
         * fields are carried as received.
         */
        data class Flight(
            @SerializedName("airline")
            val airLine: AirLine?,

            @SerializedName("departure")
            val departure: Departure?,

            @SerializedName("arrival")
            val arrival: Arrival?,

            @SerializedName("_id")
            private val id: String?,

            @SerializedName("flightNumber")
            val flightNumber: String?,

            @SerializedName("departureDate")
            val departureDate: String?,
        ) {
            data class AirLine(
                @SerializedName("name")
                val name: String?,
                @SerializedName("codeName")
                private val codeName: String?,
                @SerializedName("logoUrl")
                val logoUrl: String?
            )

            data class Arrival(
                @SerializedName("name")
                val name: String?,
                @SerializedName("iataCode")
                private val iataCode: String?
            )

            data class Departure(
                @SerializedName("name")
                val name: String?,
                @SerializedName("iataCode")
                private val iataCode: String?
            )

        }

        /**
         * One-way or round trip depends only on whether returnTravel is null; origin is the first
         * outbound flight's departure and destination the last outbound flight's arrival, and an
         * empty flights list makes get(0) throw.
         */
        fun getTitle() = "${Base.get().getString(if (travels?.returnTravel == null) R.string.oneway else R.string.roundtrip)} - ${Base.get().getString(R.string.origin_to_destination_value,travels?.departure?.flights?.get(0)?.departure?.name , travels?.departure?.flights?.get(travels.departure.flights.size - 1)?.arrival?.name)}"
        /**
         * A null passenger list shows "-", while an empty list shows "0".
         */
        fun getPassengerCount() = this.passengers?.size?.toString() ?: "-"
    }

    companion object
}
