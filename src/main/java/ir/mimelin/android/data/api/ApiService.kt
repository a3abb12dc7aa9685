/*
 * Declares the Retrofit endpoints the app calls. Each one returns an RxJava Observable that sends
 * its request only when subscribed, and sends it again on every new subscription. Paths are
 * relative and resolve against the base URL of the Retrofit instance that builds this interface.
 * Most calls send form-encoded fields; the favorite-number and recurrent-charity writes instead
 * send an object through @Body, serialized by that instance's converter. Failures reach
 * subscribers as errors, which a BaseObserver subscriber turns into messages, except where the
 * type wraps Response.
 */
package ir.mimelin.android.data.api

import io.reactivex.Observable

import ir.mimelin.android.data.model.LoginResponse
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.model.UserInfoResponse
import ir.mimelin.android.data.bills.BillInfoResponse
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.bills.PackagesResponse
import ir.mimelin.android.data.remote.charity.AvailableCharitiesResponse
import ir.mimelin.android.data.remote.charity.EditRecurrentCharityRequest
import ir.mimelin.android.data.remote.charity.RecurrentCharityUpdate
import ir.mimelin.android.data.remote.charity.RecurrentPaymentsResponse
import ir.mimelin.android.data.remote.response.link.UrlResponse
import ir.mimelin.android.data.token.TokenResponse
import ir.mimelin.android.data.transaction.PaymentResponse
import ir.mimelin.android.data.transaction.SerializableTransaction
import ir.mimelin.android.data.transaction.TransactionResponse
import ir.mimelin.android.data.model.update.VersionCheckResponse
import ir.mimelin.android.data.remote.model.FavoriteNumbersResponse
import ir.mimelin.android.data.remote.model.InviteesResponse
import ir.mimelin.android.data.remote.model.MessagesResponse
import ir.mimelin.android.data.remote.model.ReferralInvitesResponse
import ir.mimelin.android.data.remote.model.ShortcutsResponse
import ir.mimelin.android.data.remote.model.UserPhoneNumber

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * Field names come from the caller's map exactly as given, so the keys must already match the
     * server's names; an empty map posts an empty form.
     */
    @FormUrlEncoded
    @POST("auth/register")
    fun register(@FieldMap fields: Map<String, String>): Observable<SuccessResponse>

    @FormUrlEncoded
    @POST("auth/register/resend")
    fun resendRegistrationCode(@Field("phone") phone: String): Observable<SuccessResponse>

    @FormUrlEncoded
    @POST("auth/register/verify")
    fun verifyRegistration(@FieldMap fields: Map<String, String>): Observable<SuccessResponse>

    /**
     * Uses the same pass-through map scheme as register, but emits a LoginResponse instead of a
     * SuccessResponse.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun login(@FieldMap fields: Map<String, String>): Observable<LoginResponse>

    /**
     * Wrapping in Response means a 4xx or 5xx status is emitted in onNext rather than as an
     * HttpException, so callers must check isSuccessful themselves.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    fun logout(@Field("deviceUID") deviceUid: String): Observable<Response<SuccessResponse>>

    @FormUrlEncoded
    @POST("auth/password/forgot")
    fun forgotPassword(@Field("phone") phone: String): Observable<SuccessResponse>


    /**
     * Keys the account by phone, like forgotPassword, and adds the token and the new password as
     * separate form fields.
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    fun changePasswordWithToken(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("password") password: String
    ): Observable<SuccessResponse>

    /**
     * Requires the current password under oldpass; no phone is sent, unlike
     * changePasswordWithToken.
     */
    @FormUrlEncoded
    @PUT("auth/password/change")
    fun changePassword(
        @Field("oldpass") oldPass: String,
        @Field("password") password: String
    ): Observable<SuccessResponse>


    //==================================bank
    @FormUrlEncoded
    @PUT("user/bank/iban")
    fun addIban(
        @Field("iban") iban: String,
        @Field("fname") fname: String,
        @Field("lname") lname: String,
        @Field("bank") bank: String
    ): Observable<SuccessResponse>

    /**
     * Same path and fields as addIban; only the verb differs (POST here, PUT there), so the server
     * tells the two apart by method alone.
     */
    @FormUrlEncoded
    @POST("user/bank/iban")
    fun updateIban(
        @Field("iban") iban: String,
        @Field("fname") fname: String,
        @Field("lname") lname: String,
        @Field("bank") bank: String
    ): Observable<SuccessResponse>

    @HTTP(method = "DELETE", path = "user/bank/iban", hasBody = true)
    @FormUrlEncoded
    fun deleteIban(@Field("iban") iban: String): Observable<SuccessResponse>

    //==================================user

    @GET("user/info")
    fun getUserInfo2(): Observable<UserInfoResponse>

    /**
     * Like register, passes the map keys straight through as form field names.
     */
    @PUT("user/info")
    @FormUrlEncoded
    fun updateUserInfo(@FieldMap fields: Map<String, String>): Observable<SuccessResponse>

    @FormUrlEncoded
    @PUT("user/referid")
    fun updateReferId(@Field("referid") referId: String): Observable<SuccessResponse>

    /**
     * Uses the same DELETE-with-form-body pattern as deleteIban, with the value under referid.
     */
    @HTTP(method = "DELETE", path = "user/referid", hasBody = true)
    @FormUrlEncoded
    fun deleteReferId(@Field("referid") referId: String): Observable<SuccessResponse>

    //==================================shortcuts
    @GET("user/shortcuts")
    fun getShortcuts(): Observable<ShortcutsResponse>

    /**
     * Get, add and delete all emit ShortcutsResponse, so a caller can refresh its list from any of
     * them.
     */
    @FormUrlEncoded
    @POST("user/shortcuts")
    fun addShortcut(
        @Field("transactionId") transactionId: String
    ): Observable<ShortcutsResponse>

    /**
     * The identifier goes into the path, URL-encoded by Retrofit, and no body is sent, so no form
     * annotation may be added here.
     */
    @HTTP(method = "DELETE", path = "user/shortcuts/{identifier}", hasBody = false)
    fun deleteShortcut(
        @Path("identifier") identifier: String
    ): Observable<ShortcutsResponse>

    //==================================mobile top up, Internet

    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    fun payMobileInternet(
        @FieldMap fields: Map<String, String>
    ): Observable<PaymentResponse>

    /**
     * Same pass-through map scheme as payMobileInternet, on the topup path.
     */
    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    fun payMobileTopup(
        @FieldMap fields: Map<String, String>
    ): Observable<PaymentResponse>

    /**
     * Each value fills one URL-encoded path segment, in the order provider, sim_type, phone.
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    fun getInternetPackages(
        @Path("provider") provider: String,
        @Path("sim_type") sim_type: String,
        @Path("phone") phoneNumber: String
    ): Observable<PackagesResponse>


    /**
     * This PUT and patchFavoriteNumber's PATCH send the same UserPhoneNumber body and differ only
     * by verb.
     */
    @PUT("user/favoriteNumbers")
    fun updateFavoriteNumber(
        @Body phone: UserPhoneNumber
    ): Observable<FavoriteNumbersResponse>

    @PATCH("user/favoriteNumbers")
    fun patchFavoriteNumber(
        @Body phone: UserPhoneNumber
    ): Observable<FavoriteNumbersResponse>

    /**
     * page travels as a query parameter, so id "5" with page 2 requests user/invitees/5?page=2.
     */
    @GET("user/invitees/{id}")
    fun getInvitees(
        @Path("id") id: String,
        @Query("page") page: Int
    ): Observable<InviteesResponse>

    @GET("user/invitees/deleted/all")
    fun getDeletedInvitees(
        @Query("page") page: Int
    ): Observable<InviteesResponse>


    /**
     * Removes by the phoneNumber form field through the same DELETE-with-body pattern as
     * deleteIban.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/favoriteNumbers", hasBody = true)
    fun deleteFavoriteNumber(@Field("phoneNumber") phoneNumber: String): Observable<FavoriteNumbersResponse>

    //======================================other

    @GET("transaction/{identifier}")
    fun getTransaction(
        @Path("identifier") identifier: String
    ): Observable<TransactionResponse>

    /**
     * Of the two Parsian calls, only this one emits a TokenResponse; validateParsianPayment sends
     * the same identifier field plus a token.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/init")
    fun initParsianPayment(@Field("identifier") identifier: String): Observable<TokenResponse>

    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    fun validateParsianPayment(@Field("identifier") identifier: String, @Field("token") token: String): Observable<TransactionResponse>

    /**
     * The amount is sent as a string in toman, together with the chosen charity's id.
     */
    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    fun payCharityGoodwill(
        @Field("amountToman") amountToman: String,
        @Field("charityId") charityId: String
    ): Observable<PaymentResponse>


    @FormUrlEncoded
    @POST("pay/credit")
    fun payCredit(
        @Field("identifier") identifier: String
    ): Observable<TransactionResponse>

    /**
     * Amounts here are toman while requestCreditWithdrawal sends rial, so a caller holding one
     * unit must convert first (1 toman is 10 rial).
     */
    @FormUrlEncoded
    @POST("transaction/credit/add")
    fun addCredit(
        @Field("amountToman") amountToman: String
    ): Observable<PaymentResponse>

    /**
     * Emits a SerializableTransaction directly rather than a wrapping response object.
     */
    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    fun requestCreditWithdrawal(
        @Field("iban") iban: String,
        @Field("amountRial") amountRial: String
    ): Observable<SerializableTransaction>


    @FormUrlEncoded
    @POST("transaction/bill/utility")
    fun payUtilityBill(
        @FieldMap fields: Map<String, String>
    ): Observable<PaymentResponse>

    /**
     * The bill id and payment id become two consecutive path segments.
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}")
    fun getBillInquiry(
        @Path("billid") bill_id: String,
        @Path("paymentid") payment_id: String
    ): Observable<BillInfoResponse>

    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    fun getPhoneBillInquiry(
        @Path("operator") operator: String,
        @Path("phoneNumber") operator_number: String
    ): Observable<BillsResponse>


    /**
     * The body is left as an unparsed ResponseBody and non-2xx statuses arrive in onNext; whoever
     * reads the body must also close it.
     */
    @FormUrlEncoded
    @POST("notification/id")
    fun updateNotificationId(@FieldMap fields: Map<String, String>): Observable<Response<ResponseBody>>

    @GET("user/message")
    fun getMessages(): Observable<MessagesResponse>

    @GET("user/message/{id}")
    fun getMessage(
        @Path("id") id: String
    ): Observable<MessagesResponse>

    @GET("user/invitees")
    fun getInviteeList(): Observable<ReferralInvitesResponse>

    @GET("airline/generateTicketDownloadLink/{id}")
    fun getTicketDownloadLink(@Path("id") id: String): Observable<UrlResponse>

    /**
     * Each map entry becomes a query parameter with value true or false, followed by page; a map
     * of "a" to true with page 1 requests transaction?a=true&page=1.
     */
    @GET("transaction")
    fun getTransactions(
        @QueryMap queries: Map<String, Boolean>,
        @Query("page") page: Int
    ): Observable<TransactionResponse>


    /**
     * Takes no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("transaction/transferMoney/cardToCard/blind")
    fun payCardToCardBlind(): Observable<PaymentResponse>


    //======================================charity

    @GET("products/charity/{type}")
    fun getCharityProducts(
        @Path("type") type: Int
    ): Observable<AvailableCharitiesResponse>

    /**
     * Reading and creating share one path; create also emits the full RecurrentPaymentsResponse.
     */
    @GET("schedule/payment/recurrent/charity")
    fun getRecurrentCharitySchedules(): Observable<RecurrentPaymentsResponse>

    @POST("schedule/payment/recurrent/charity")
    fun createRecurrentCharity(@Body request: RecurrentCharityUpdate): Observable<RecurrentPaymentsResponse>

    /**
     * Edits address recurrent/all/{id} rather than the charity path, the same path that
     * deleteRecurrentPayment uses.
     */
    @PATCH("schedule/payment/recurrent/all/{id}")
    fun updateRecurrentPayment(
        @Body request: EditRecurrentCharityRequest,
        @Path("id") id: String
    ): Observable<RecurrentPaymentsResponse>

    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    fun deleteRecurrentPayment(
        @Path("id") id: String
    ): Observable<RecurrentPaymentsResponse>

    fun clearCache()

    /**
     * Form fields come from the caller's map as given, and the reply is parsed as a
     * VersionCheckResponse.
     */
    @POST("handshake")
    @FormUrlEncoded
    fun handshake(@FieldMap fields: Map<String, String>): Observable<VersionCheckResponse>

}
