package ir.mimelin.android.data.api

import io.reactivex.e_2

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
     * Every map entry becomes one form field, so the caller decides which keys reach the server.
     */
    @FormUrlEncoded
    @POST("auth/register")
    fun register(@FieldMap fields: Map<String, String>): e_2<SuccessResponse>

    @FormUrlEncoded
    @POST("auth/register/resend")
    fun resendRegistrationCode(@Field("phone") phone: String): e_2<SuccessResponse>

    @FormUrlEncoded
    @POST("auth/register/verify")
    fun verifyRegistration(@FieldMap fields: Map<String, String>): e_2<SuccessResponse>

    @FormUrlEncoded
    @POST("auth/login")
    fun login(@FieldMap fields: Map<String, String>): e_2<LoginResponse>

    /**
     * Wrapped in Response, so any HTTP status, not only 2xx, arrives as a value rather than an
     * HttpException.
     */
    @FormUrlEncoded
    @POST("auth/logout")
    fun logout(@Field("deviceUID") deviceUid: String): e_2<Response<SuccessResponse>>

    @FormUrlEncoded
    @POST("auth/password/forgot")
    fun forgotPassword(@Field("phone") phone: String): e_2<SuccessResponse>


    /**
     * Resets the password using the token in place of the old password; all three fields go
     * form-encoded.
     */
    @FormUrlEncoded
    @PUT("auth/password/change/token")
    fun changePasswordWithToken(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("password") password: String
    ): e_2<SuccessResponse>

    @FormUrlEncoded
    @PUT("auth/password/change")
    fun changePassword(
        @Field("oldpass") oldPass: String,
        @Field("password") password: String
    ): e_2<SuccessResponse>


    //==================================bank
    @FormUrlEncoded
    @PUT("user/bank/iban")
    fun addIban(
        @Field("iban") iban: String,
        @Field("fname") fname: String,
        @Field("lname") lname: String,
        @Field("bank") bank: String
    ): e_2<SuccessResponse>

    /**
     * Same path and fields as addIban; only the method differs (POST here, PUT there).
     */
    @FormUrlEncoded
    @POST("user/bank/iban")
    fun updateIban(
        @Field("iban") iban: String,
        @Field("fname") fname: String,
        @Field("lname") lname: String,
        @Field("bank") bank: String
    ): e_2<SuccessResponse>

    @HTTP(method = "DELETE", path = "user/bank/iban", hasBody = true)
    @FormUrlEncoded
    fun deleteIban(@Field("iban") iban: String): e_2<SuccessResponse>

    //==================================user

    @GET("user/info")
    fun getUserInfo2(): e_2<UserInfoResponse>

    @PUT("user/info")
    @FormUrlEncoded
    fun updateUserInfo(@FieldMap fields: Map<String, String>): e_2<SuccessResponse>

    @FormUrlEncoded
    @PUT("user/referid")
    fun updateReferId(@Field("referid") referId: String): e_2<SuccessResponse>

    @HTTP(method = "DELETE", path = "user/referid", hasBody = true)
    @FormUrlEncoded
    fun deleteReferId(@Field("referid") referId: String): e_2<SuccessResponse>

    //==================================shortcuts
    @GET("user/shortcuts")
    fun getShortcuts(): e_2<ShortcutsResponse>

    @FormUrlEncoded
    @POST("user/shortcuts")
    fun addShortcut(
        @Field("transactionId") transactionId: String
    ): e_2<ShortcutsResponse>

    /**
     * The identifier travels in the path, so no body is declared.
     */
    @HTTP(method = "DELETE", path = "user/shortcuts/{identifier}", hasBody = false)
    fun deleteShortcut(
        @Path("identifier") identifier: String
    ): e_2<ShortcutsResponse>

    //==================================mobile top up, Internet

    @FormUrlEncoded
    @POST("transaction/mobile/internet")
    fun payMobileInternet(
        @FieldMap fields: Map<String, String>
    ): e_2<PaymentResponse>

    @FormUrlEncoded
    @POST("transaction/mobile/topup")
    fun payMobileTopup(
        @FieldMap fields: Map<String, String>
    ): e_2<PaymentResponse>

    /**
     * All three segments are required; a "/" inside any value is encoded instead of adding a
     * segment.
     */
    @GET("services/mobile/internet/{provider}/{sim_type}/{phone}")
    fun getInternetPackages(
        @Path("provider") provider: String,
        @Path("sim_type") sim_type: String,
        @Path("phone") phoneNumber: String
    ): e_2<PackagesResponse>


    /**
     * The body object is serialized by the converter, not form-encoded; PATCH below sends the same
     * type.
     */
    @PUT("user/favoriteNumbers")
    fun updateFavoriteNumber(
        @Body phone: UserPhoneNumber
    ): e_2<FavoriteNumbersResponse>

    @PATCH("user/favoriteNumbers")
    fun patchFavoriteNumber(
        @Body phone: UserPhoneNumber
    ): e_2<FavoriteNumbersResponse>

    /**
     * Pages start wherever the server counts from; the id and the page number travel separately.
     */
    @GET("user/invitees/{id}")
    fun getInvitees(
        @Path("id") id: String,
        @Query("page") page: Int
    ): e_2<InviteesResponse>

    @GET("user/invitees/deleted/all")
    fun getDeletedInvitees(
        @Query("page") page: Int
    ): e_2<InviteesResponse>


    /**
     * Delete identifies the number by a form field, unlike update and patch, which send a body
     * object.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "user/favoriteNumbers", hasBody = true)
    fun deleteFavoriteNumber(@Field("phoneNumber") phoneNumber: String): e_2<FavoriteNumbersResponse>

    //======================================other

    @GET("transaction/{identifier}")
    fun getTransaction(
        @Path("identifier") identifier: String
    ): e_2<TransactionResponse>

    /**
     * Both calls send the same identifier; validate also sends a token.
     */
    @FormUrlEncoded
    @POST("mpl/parsian/init")
    fun initParsianPayment(@Field("identifier") identifier: String): e_2<TokenResponse>

    @FormUrlEncoded
    @POST("mpl/parsian/validate")
    fun validateParsianPayment(@Field("identifier") identifier: String, @Field("token") token: String): e_2<TransactionResponse>

    /**
     * The amount is sent as a string in toman together with the charity id.
     */
    @FormUrlEncoded
    @POST("transaction/goodwill/charity")
    fun payCharityGoodwill(
        @Field("amountToman") amountToman: String,
        @Field("charityId") charityId: String
    ): e_2<PaymentResponse>


    @FormUrlEncoded
    @POST("pay/credit")
    fun payCredit(
        @Field("identifier") identifier: String
    ): e_2<TransactionResponse>

    @FormUrlEncoded
    @POST("transaction/credit/add")
    fun addCredit(
        @Field("amountToman") amountToman: String
    ): e_2<PaymentResponse>

    /**
     * Takes the amount in rial, while addCredit and payCharityGoodwill take toman.
     */
    @FormUrlEncoded
    @POST("transaction/credit/withdrawal")
    fun requestCreditWithdrawal(
        @Field("iban") iban: String,
        @Field("amountRial") amountRial: String
    ): e_2<SerializableTransaction>


    @FormUrlEncoded
    @POST("transaction/bill/utility")
    fun payUtilityBill(
        @FieldMap fields: Map<String, String>
    ): e_2<PaymentResponse>

    /**
     * Both ids go into the path, so neither may be empty.
     */
    @GET("services/bill/inquiry/{billid}/{paymentid}")
    fun getBillInquiry(
        @Path("billid") bill_id: String,
        @Path("paymentid") payment_id: String
    ): e_2<BillInfoResponse>

    @GET("services/bills/inquiry/phone/{operator}/{phoneNumber}")
    fun getPhoneBillInquiry(
        @Path("operator") operator: String,
        @Path("phoneNumber") operator_number: String
    ): e_2<BillsResponse>


    /**
     * Wrapped in Response, so error statuses arrive as values and the raw body is left unparsed.
     */
    @FormUrlEncoded
    @POST("notification/id")
    fun updateNotificationId(@FieldMap fields: Map<String, String>): e_2<Response<ResponseBody>>

    @GET("user/message")
    fun getMessages(): e_2<MessagesResponse>

    @GET("user/message/{id}")
    fun getMessage(
        @Path("id") id: String
    ): e_2<MessagesResponse>

    @GET("user/invitees")
    fun getInviteeList(): e_2<ReferralInvitesResponse>

    @GET("airline/generateTicketDownloadLink/{id}")
    fun getTicketDownloadLink(@Path("id") id: String): e_2<UrlResponse>

    /**
     * Each map entry becomes "key=true" or "key=false" in the query; page is appended separately.
     */
    @GET("transaction")
    fun getTransactions(
        @QueryMap queries: Map<String, Boolean>,
        @Query("page") page: Int
    ): e_2<TransactionResponse>


    /**
     * Sends no body and no parameters; the server decides everything.
     */
    @POST("transaction/transferMoney/cardToCard/blind")
    fun payCardToCardBlind(): e_2<PaymentResponse>


    //======================================charity

    @GET("products/charity/{type}")
    fun getCharityProducts(
        @Path("type") type: Int
    ): e_2<AvailableCharitiesResponse>

    @GET("schedule/payment/recurrent/charity")
    fun getRecurrentCharitySchedules(): e_2<RecurrentPaymentsResponse>

    @POST("schedule/payment/recurrent/charity")
    fun createRecurrentCharity(@Body request: RecurrentCharityUpdate): e_2<RecurrentPaymentsResponse>

    /**
     * The body carries the changes; the id in the path selects the schedule.
     */
    @PATCH("schedule/payment/recurrent/all/{id}")
    fun updateRecurrentPayment(
        @Body request: EditRecurrentCharityRequest,
        @Path("id") id: String
    ): e_2<RecurrentPaymentsResponse>

    /**
     * hasBody defaults to false, so only the path id is sent.
     */
    @HTTP(method = "DELETE", path = "schedule/payment/recurrent/all/{id}")
    fun deleteRecurrentPayment(
        @Path("id") id: String
    ): e_2<RecurrentPaymentsResponse>

    fun clearCache()

    @POST("handshake")
    @FormUrlEncoded
    fun handshake(@FieldMap fields: Map<String, String>): e_2<VersionCheckResponse>

}
