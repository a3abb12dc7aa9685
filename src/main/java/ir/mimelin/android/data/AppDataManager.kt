/*
 * Gives the rest of the app one object for the API, the stored preferences and the card database,
 * and passes each call to the injected helper for that area. Kotlin class delegation already
 * routes all three interfaces, and most of the explicit overrides below pass the same calls
 * through unchanged. Session state lives in the preferences helper: saveSession and clearSession
 * write it as a group, and isGuestMode and isServerMode read it back. Shortcut and card changes
 * also send update broadcasts, so the home-screen widgets reload.
 */
package ir.mimelin.android.data

import android.content.Context
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.data.database.CardDataSource
import ir.mimelin.android.data.api.ApiService
import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.data.remote.charity.EditRecurrentCharityRequest
import ir.mimelin.android.data.remote.charity.RecurrentCharityUpdate
import ir.mimelin.android.data.remote.model.RecentNumbers
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.data.preferences.Preferences
import ir.mimelin.android.ui.widgets.StackWidgetDestCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.util.LoggedInMode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single entry point that forwards to the preferences, API and card database helpers.
 */
@Singleton
class AppDataManager @Inject constructor(
    private val mContext: Context,
    private val mPreferencesHelper: Preferences,
    private val mApiHelper: ApiService,
    private val mDbHelper: CardDataSource
) : DataManager, ApiService by mApiHelper,
    CardDataSource by mDbHelper, Preferences by mPreferencesHelper {

    companion object {
        private const val TAG = "AppDataManager"
    }

    /**
     * The getter returns the stored mode value rather than a LoggedInMode, which is why
     * isGuestMode and isServerMode compare it against each constant's type; the setter takes the
     * enum itself.
     */
    override fun getLoggedInMode() = mPreferencesHelper.getLoggedInMode()
    override fun setLoggedInMode(mode: LoggedInMode) = mPreferencesHelper.setLoggedInMode(mode)

    override fun setTokenType(tokenType: String) = mPreferencesHelper.setTokenType(tokenType)

    /**
     * Kept in the preferences helper and nullable; clearSession sets it to null, so readers must
     * handle a missing profile after logout.
     */
    override var userInfo: UserProfile?
        get() = mPreferencesHelper.userInfo
        set(userProfile) { mPreferencesHelper.userInfo = userProfile }

    override var setting: AppSettings
        get() = mPreferencesHelper.setting
        set(setting) { mPreferencesHelper.setting = setting }

    /**
     * Accepts null here, though saveSession and clearSession only pass strings, which are empty on
     * logout.
     */
    override fun setAccessToken(accessToken: String?) =
        mPreferencesHelper.setAccessToken(accessToken)

    override fun setRefreshToken(refreshToken: String) =
        mPreferencesHelper.setRefreshToken(refreshToken)

    override var userPhone: String
        get() = mPreferencesHelper.userPhone
        set(phone) { mPreferencesHelper.userPhone = phone }

    /**
     * Read-only and untouched by clearSession, so as far as this class goes the value stays the
     * same across logouts.
     */
    override val uniqueId: String get() = mPreferencesHelper.uniqueId

    /**
     * clearSession leaves the notification id in place; updateNotificationId further down is a
     * separate API call, and this class does not link the two.
     */
    override fun setNotificationId(id: String) = mPreferencesHelper.setNotificationId(id)

    override fun getNotificationId() = mPreferencesHelper.getNotificationId()

    /**
     * Recent numbers form one stored value; addRecentNumber and removeRecentNumber edit it through
     * the preferences helper, and clearSession replaces it with a fresh RecentNumbers().
     */
    override var usedNumbers: RecentNumbers
        get() = mPreferencesHelper.usedNumbers
        set(usedNumbers) { mPreferencesHelper.usedNumbers = usedNumbers }

    override fun removeRecentNumber(number: UserPhoneNumber) =
        mPreferencesHelper.removeRecentNumber(number)

    override fun addRecentNumber(number: UserPhoneNumber) =
        mPreferencesHelper.addRecentNumber(number)

    /**
     * Writes the four values one after another through the preferences helper, login mode first;
     * each is its own call, so if one throws, the values written before it stay stored and the
     * later ones are skipped.
     */
    override fun saveSession(
        loggedInMode: LoggedInMode,
        accessToken: String,
        refreshToken: String,
        tokenType: String
    ) {
        setLoggedInMode(loggedInMode)
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
        setTokenType(tokenType)
    }

    /**
     * Reuses saveSession to mark the user logged out with empty tokens, then blanks the phone,
     * drops the profile and empties the recent numbers; uniqueId, the notification id, settings
     * and the card database are not reset here.
     */
    override fun clearSession() {
        saveSession(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, "", "", "")
        setTokenType("")
        userPhone = ""
        userInfo = null
        usedNumbers = RecentNumbers()
    }

    /**
     * True only when the stored mode value equals the guest constant's type; isServerMode below
     * does the same check against the server constant.
     */
    override fun isGuestMode(): Boolean =
        getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_GUEST.type

    override fun isServerMode(): Boolean =
        getLoggedInMode() == LoggedInMode.LOGGED_IN_MODE_SERVER.type

    /**
     * From here through getDeletedInvitees, and again after the card methods, each override
     * returns the API helper's result unchanged, just as the ApiService delegation in the class
     * header would; only the shortcut methods add anything.
     */
    override fun clearCache() =
        mApiHelper.clearCache()

    override fun register(data: Map<String, String>) =
        mApiHelper.register(data)

    override fun verifyRegistration(data: Map<String, String>) =
        mApiHelper.verifyRegistration(data)

    override fun resendRegistrationCode(phone: String) =
        mApiHelper.resendRegistrationCode(phone)

    override fun login(data: Map<String, String>) =
        mApiHelper.login(data)

    override fun changePassword(oldPass: String, newPass: String) =
        mApiHelper.changePassword(oldPass, newPass)

    override fun forgotPassword(phone: String) =
        mApiHelper.forgotPassword(phone)

    override fun changePasswordWithToken(
        phone: String,
        token: String,
        password: String
    ) =
        mApiHelper.changePasswordWithToken(phone, token, password)

    override fun getUserInfo2() =
        mApiHelper.getUserInfo2()

    override fun updateUserInfo(data: Map<String, String>) =
        mApiHelper.updateUserInfo(data)

    override fun updateReferId(id: String) =
        mApiHelper.updateReferId(id)

    override fun deleteReferId(id: String) =
        mApiHelper.deleteReferId(id)

    override fun payMobileTopup(data: Map<String, String>) =
        mApiHelper.payMobileTopup(data)

    override fun getTransaction(identifier: String) =
        mApiHelper.getTransaction(identifier)

    override fun payCredit(identifier: String) =
        mApiHelper.payCredit(identifier)

    override fun initParsianPayment(identifier: String) =
        mApiHelper.initParsianPayment(identifier)

    override fun validateParsianPayment(identifier: String, token: String) =
        mApiHelper.validateParsianPayment(identifier, token)

    override fun getInternetPackages(provider: String, simType: String, phone: String) =
        mApiHelper.getInternetPackages(provider, simType, phone)

    override fun payMobileInternet(data: Map<String, String>) =
        mApiHelper.payMobileInternet(data)

    override fun getTransactions(data: Map<String, Boolean>, page: Int) =
        mApiHelper.getTransactions(data, page)

    override fun getBillInquiry(billId: String, paymentId: String) =
        mApiHelper.getBillInquiry(billId, paymentId)

    override fun payUtilityBill(data: Map<String, String>) =
        mApiHelper.payUtilityBill(data)

    override fun getPhoneBillInquiry(operator: String, phoneNumber: String) =
        mApiHelper.getPhoneBillInquiry(operator, phoneNumber)

    override fun getCharityProducts(page: Int) =
        mApiHelper.getCharityProducts(page)

    override fun getRecurrentCharitySchedules() =
        mApiHelper.getRecurrentCharitySchedules()

    override fun payCharityGoodwill(amount: String, id: String) =
        mApiHelper.payCharityGoodwill(amount, id)

    override fun createRecurrentCharity(data: RecurrentCharityUpdate) =
        mApiHelper.createRecurrentCharity(data)

    override fun deleteRecurrentPayment(id: String) =
        mApiHelper.deleteRecurrentPayment(id)

    override fun updateRecurrentPayment(data: EditRecurrentCharityRequest, id: String) =
        mApiHelper.updateRecurrentPayment(data, id)

    override fun getMessage(id: String) =
        mApiHelper.getMessage(id)

    override fun getMessages() =
        mApiHelper.getMessages()

    override fun getShortcuts() =
        mApiHelper.getShortcuts()

    /** The quick-access widget shows the shortcuts, so each change reloads it. */
    override fun addShortcut(transactionId: String) =
        mApiHelper.addShortcut(transactionId).doOnNext { WidgetQuickAccessProvider.sendUpdateBroadcast(mContext) }

    /**
     * As with addShortcut, the widget broadcast is chained with doOnNext, so it runs for each item
     * the returned stream emits, only once a caller subscribes, and not at all if the request
     * fails before emitting.
     */
    override fun deleteShortcut(identifier: String) =
        mApiHelper.deleteShortcut(identifier).doOnNext { WidgetQuickAccessProvider.sendUpdateBroadcast(mContext) }

    override fun payCardToCardBlind() =
        mApiHelper.payCardToCardBlind()

    override fun addIban(iban: String, fName: String, lName: String, bank: String) =
        mApiHelper.addIban(iban, fName, lName, bank)

    override fun updateIban(iban: String, fName: String, lName: String, bank: String) =
        mApiHelper.updateIban(iban, fName, lName, bank)

    override fun deleteIban(iban: String) =
        mApiHelper.deleteIban(iban)

    /**
     * Only calls the API and leaves the stored session as it is; clearing local state is
     * clearSession's job.
     */
    override fun logout(deviceId: String) =
        mApiHelper.logout(deviceId)

    override fun getInviteeList() =
        mApiHelper.getInviteeList()

    override fun getInvitees(id: String, page: Int) =
        mApiHelper.getInvitees(id, page)

    override fun getDeletedInvitees(page: Int) =
        mApiHelper.getDeletedInvitees(page)

    /**
     * This is a read, so unlike the write methods below it sends no widget broadcast.
     */
    override fun getCards(selected: Boolean) =
        mDbHelper.getCards(selected)

    /**
     * The database call comes first and the widgets are told afterwards; if insertCard throws, no
     * broadcast is sent.
     */
    override fun insertCard(card: BankCard) {
        mDbHelper.insertCard(card)
        updateCardWidgets()
    }

    /**
     * The vararg array is spread back into the helper's vararg; an empty call still sends the
     * widget broadcasts.
     */
    override fun insertCards(vararg card: BankCard) {
        mDbHelper.insertCards(*card)
        updateCardWidgets()
    }

    /**
     * Same order as the inserts: delete first, then reload the widgets, so a throw from the helper
     * skips the broadcast.
     */
    override fun deleteCards(vararg card: BankCard) {
        mDbHelper.deleteCards(*card)
        updateCardWidgets()
    }

    /** The card widgets on the home screen show the stored cards, so each change reloads them. */
    private fun updateCardWidgets() {
        StackWidgetOriginCardProvider.sendUpdateBroadcast(mContext)
        // The destination-card provider is notified through its own sendUpdate rather than
        // sendUpdateBroadcast; both run on every card change.
        StackWidgetDestCardProvider.sendUpdate(mContext)
    }

    override fun addCredit(credit: String) =
        mApiHelper.addCredit(credit)

    override fun requestCreditWithdrawal(iban: String, amountRial: String) =
        mApiHelper.requestCreditWithdrawal(iban, amountRial)

    override fun updateFavoriteNumber(userPhoneNumber: UserPhoneNumber) =
        mApiHelper.updateFavoriteNumber(userPhoneNumber)

    override fun deleteFavoriteNumber(number: String) =
        mApiHelper.deleteFavoriteNumber(number)

    override fun patchFavoriteNumber(userPhoneNumber: UserPhoneNumber) =
        mApiHelper.patchFavoriteNumber(userPhoneNumber)

    override fun handshake(data: Map<String, String>) =
        mApiHelper.handshake(data)

    override fun updateNotificationId(data: Map<String, String>) =
        mApiHelper.updateNotificationId(data)

    override fun getTicketDownloadLink(id: String) =
        mApiHelper.getTicketDownloadLink(id)
}
