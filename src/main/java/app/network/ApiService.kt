/*
 * Declares, as a Retrofit interface, the backend HTTP API the app calls. Each method maps to one
 * request, and its annotations set the verb, path, query parameters, form fields, converted bodies
 * and headers. Suspend methods run inside the calling coroutine and declare an ApiResponse result.
 * Call-returning methods send nothing until the caller executes, enqueues or awaits the Call. Most
 * paths resolve against the Retrofit base URL, while root-relative paths and @Url methods step
 * outside its path. The companion's setupDefault is the only code with a body, and it registers a
 * push token from an activity's lifecycle scope.
 */
package app.network

import E8.n_2
import app.routing.RouteParams

import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.await
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import com.torlarel.app.clips.models.ClipsData
import com.torlarel.app.clips.models.ClipsPresignedUrlRequest
import com.torlarel.app.clips.models.ClipsPresignedUrlResponse
import com.torlarel.app.clips.models.LikedClipResponse
import com.torlarel.app.clips.models.SubmitClipResponse
import com.torlarel.app.clips.models.SubmitClipsData
import com.torlarel.app.contacts.models.GenerateInviteResponse
import com.torlarel.app.dialog.ModalData
import com.torlarel.app.feed.model.BarcodeComponentData
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.game.model.GameData
import com.torlarel.app.inbox.models.NotificationsResponse
import com.torlarel.app.login.v3.models.OTPModel
import com.torlarel.app.login.v3.models.OTPResponse
import com.torlarel.app.login.v3.models.OTPV4Model
import com.torlarel.app.map.model.Directions
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.Authentication
import com.torlarel.app.model.BaseResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.CarWashCodeData
import com.torlarel.app.model.CardsResponse
import com.torlarel.app.model.CheckAuthentication
import com.torlarel.app.model.CheckAuthenticationData
import com.torlarel.app.model.ClearCacheData
import com.torlarel.app.model.Comment
import com.torlarel.app.model.Comments
import com.torlarel.app.model.DiscountModule
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.GameHeaderData
import com.torlarel.app.model.GptRequest
import com.torlarel.app.model.GptResponse
import com.torlarel.app.model.HeaderBaseData
import com.torlarel.app.model.LeaderBoardData
import com.torlarel.app.model.LevelListResponse
import com.torlarel.app.model.LoyaltyPointData
import com.torlarel.app.model.LoyaltyProfile
import com.torlarel.app.model.LoyaltyUserCard
import com.torlarel.app.model.PaytronixRewardsCardsData
import com.torlarel.app.model.Card
import com.torlarel.app.model.RedeemPointsRewardData
import com.torlarel.app.model.ReceiptData
import com.torlarel.app.model.SaveCompactData
import com.torlarel.app.model.Scanner
import com.torlarel.app.model.ScannerPostResponse
import com.torlarel.app.model.StatesData
import com.torlarel.app.model.StoreDirectories
import com.torlarel.app.model.SubscriptionData
import com.torlarel.app.model.TokenData
import com.torlarel.app.model.User
import com.torlarel.app.model.ValidateEmailData
import com.torlarel.app.network.ApiResponse
import com.torlarel.app.ordering.models.OrderBasketData
import com.torlarel.app.ordering.models.OrderItemData
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.StoreMapData

import java.util.HashMap

interface ApiService {

    /**
     * Signs in by email with a device description of device_uid, build, version, device type and
     * OS, platform id and timezone offset. The status checks send the same description, and
     * platform_id is written as decimal text.
     */
    @FormUrlEncoded
    @POST("authenticate")
    suspend fun authenticate(
        @Field("email") email: String,
        @Field("device_uid") deviceUid: String,
        @Field("build") build: String,
        @Field("version") version: String,
        @Field("device_type") deviceType: String,
        @Field("device_os") deviceOs: String,
        @Field("platform_id") platformId: Int,
        @Field("timezone_offset") timeZoneOffset: String,
    ): ApiResponse<Authentication>

    /**
     * Loyalty login with username and password as form fields, answered with the same
     * CheckAuthenticationData type that verifySmsCode and loginLoyaltyExtra return.
     */
    @FormUrlEncoded
    @POST("authenticate/loyaltyAuthenticate/login")
    suspend fun loginLoyaltyAuthenticate(
        @Field("username") userName: String,
        @Field("password") password: String,
    ): ApiResponse<CheckAuthenticationData>


    /**
     * Returns an unstarted Call, so no message is requested until the caller runs it. A null email
     * leaves the recovery_email_address field out of the form.
     */
    @FormUrlEncoded
    @POST("authenticate/sendAccountRecoveryMessage")
    fun sendAccountRecoveryMessage(
        @Field("recovery_email_address") email: String?,
    ): Call<ResponseBody>

    /**
     * Same form shape and nullable field as sendAccountRecoveryMessage, posted to the reset
     * endpoint. The answer comes back as a raw ResponseBody for the caller to read.
     */
    @FormUrlEncoded
    @POST("authenticate/sendRecoveryEmailAddressResetMessage")
    fun sendRecoveryEmailResetMessage(
        @Field("recovery_email_address") email: String?,
    ): Call<ResponseBody>

    /**
     * Unlike the recovery-message calls, the string map is sent as a request body through the
     * configured converter, not as form fields.
     */
    @POST("authenticate/setRecoveryEmailAddress")
    suspend fun setRecoveryEmailAddress(@Body body: HashMap<String, String>): ApiResponse<ResponseBody>

    @FormUrlEncoded
    @POST("authenticate/checkStatus")
    fun checkAuthStatus(
        @Field("device_uid") deviceUid: String,
        @Field("platform_id") platformId: Int,
        @Field("build") build: String,
        @Field("version") version: String,
        @Field("device_type") deviceType: String,
        @Field("device_os") deviceOs: String,
        @Field("timezone_offset") timezoneOffset: String,
    ): Call<CheckAuthentication>

    /**
     * Sends the same seven fields as checkAuthStatus, but the leading slash resolves the path
     * against the host root. With a base path of /api/, this request goes to
     * /v3/authenticate/checkStatus and not to /api/authenticate/checkStatus.
     */
    @FormUrlEncoded
    @POST("/v3/authenticate/checkStatus")
    fun checkAuthStatusV3(
        @Field("device_uid") deviceUid: String,
        @Field("platform_id") platformId: Int,
        @Field("build") build: String,
        @Field("version") version: String,
        @Field("device_type") deviceType: String,
        @Field("device_os") deviceOs: String,
        @Field("timezone_offset") timezoneOffset: String,
    ): Call<CheckAuthentication>

    /**
     * The OTPModel goes as a converter-serialised body, not form-encoded. verifySmsCode is the
     * call that submits a received code.
     */
    @POST("authenticate/sendSMSVerification")
    suspend fun sendSmsVerification(
        @Body body: OTPModel,
    ): ApiResponse<BaseResponse>

    /**
     * Sends the code alone as a single form field.
     */
    @FormUrlEncoded
    @POST("authenticate/verifySMS")
    suspend fun verifySmsCode(
        @Field("code") code: String,
    ): ApiResponse<CheckAuthenticationData>

    /**
     * The reward id is posted as text, and the result arrives only when the returned Call is run.
     */
    @FormUrlEncoded
    @POST("loyalty/redeemReward")
    fun redeemLoyaltyReward(
        @Field("id") id: String,
    ) : Call<BaseResponse>

    /**
     * The platform is a free string here. setupDefault below passes "Android", with the device's
     * ANDROID_ID as device_uid.
     */
    @FormUrlEncoded
    @POST("users/me/registerNotifications")
    fun registerNotifications(
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("device_uid") deviceUid: String,
    ): Call<BaseResponse>

    /**
     * DELETE on the collection path with no id, whereas deletePushNotification targets one
     * notification.
     */
    @DELETE("users/me/push_notifications")
    suspend fun clearPushNotifications(): ApiResponse<BaseResponse>

    /**
     * Coordinates are typed String, so the caller decides their text format. The answer wraps a
     * list of header entries.
     */
    @GET("games/header")
    suspend fun getGameHeader(
        @Query("game_id") gameId: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
    ): ApiResponse<BaseResponse2<List<GameHeaderData>>>


    /**
     * Retrofit URL-encodes the id before substituting it into the path segment, so a slash in the
     * id cannot split the path.
     */
    @DELETE("users/me/push_notifications/{notification_id}")
    suspend fun deletePushNotification(
        @Path("notification_id") id: String
    ): ApiResponse<BaseResponse>

    /**
     * Paging comes from limit and start, sent as decimal text such as limit=20&start=40.
     */
    @GET("users/me/push_notifications")
    suspend fun getPushNotifications(
        @Query("limit") limit: Int,
        @Query("start") start: Int,
    ): ApiResponse<BaseResponse2<NotificationsResponse>>

    /**
     * Float coordinates are written as their text by default, so 40.5f is sent as 40.5.
     */
    @GET("discount/{id}")
    suspend fun getDiscount(
        @Path("id") id: String,
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float
    ) : ApiResponse<BaseResponse2<DiscountModule>>

    /**
     * Null coordinates are dropped from the query, which lets the modal be fetched without a
     * location.
     */
    @GET("modal/{view}")
    suspend fun getModal(
        @Path("view") id: String?,
        @Query("latitude") latitude: Float?,
        @Query("longitude") longitude: Float?
    ) : ApiResponse<BaseResponse2<ModalData>>

    @GET("users/me")
    suspend fun getCurrentUser() : ApiResponse<User>


    /**
     * The filters travel in a body, which is why this read is a POST and not a GET with query
     * parameters.
     */
    @POST("map/list")
    suspend fun getMapList(
        @Body appliedFiltersData: AppliedFiltersData
    ) : ApiResponse<BaseResponse2<StoreMapData>>

    @POST
    suspend fun postModalBody(
        @Url url: String?,
        @Body body: RouteParams
    ) : ApiResponse<PostModalResponse>

    /**
     * Dynamic-URL post like postModalBody, but the body is a string map and the answer is wrapped
     * in BaseResponse2.
     */
    @POST
    suspend fun postModal(
        @Url url: String,
        @Body body: HashMap<String, String>
    ) : ApiResponse<BaseResponse2<PostModalResponse>>


    /**
     * Plain GET of a caller-supplied URL, decoded into the same PostModalResponse type that
     * postModalBody returns.
     */
    @GET
    suspend fun fetchUrl(@Url url: String): ApiResponse<PostModalResponse>

    /** A confirmed row action (TaskDispatcher.onConfirmed): the action's URL is posted; its answer is a plain BaseResponse. */
    @POST
    fun requestAction(@Url url: String?): Call<BaseResponse>

    /**
     * The caller supplies both the full endpoint and the Authorization value on every call. So the
     * request can reach a host other than the base URL and carries only the credential passed in.
     * generateCaptions uses the same request and response types on a fixed path.
     */
    @POST
    suspend fun postGptRequest(
        @Url
        url: String,
        @Header("Authorization")
        authorization: String,
        @Body
        body: GptRequest
    ): ApiResponse<GptResponse>

    /** The caption model's chat completion, run under the caption service's account. */
    @POST("accounts/{account_id}/ai/v1/chat/completions")
    suspend fun generateCaptions(
        @Header("Authorization") auth: String,
        @Path("account_id") accountId: String,
        @Body request: GptRequest
    ): ApiResponse<GptResponse>

    /**
     * Null id and type are left out of the form, so an action can be recorded with only action and
     * platform.
     */
    @FormUrlEncoded
    @POST("users/me/saveAction")
    suspend fun recordUserAction(
        @Field("action") action: String,
        @Field("platform") platform: String,
        @Field("id") id: String?,
        @Field("type") type: String?,
    ): ApiResponse<BaseResponse>

    /**
     * Posts to the same path as recordUserAction, but the map becomes a converted body, so
     * whatever keys the caller puts in it are sent.
     */
    @POST("users/me/saveAction")
    fun recordUserActionMap(
        @Body body: HashMap<String, String>
    ): Call<BaseResponse>

    /**
     * Floats and Booleans are form-encoded as text, for example in_app=true. The nullable
     * notification id, message and payload are omitted when null.
     */
    @FormUrlEncoded
    @POST("users/me/logNotification")
    suspend fun logNotification(
        @Field("device_uid") deviceUid: String,
        @Field("user_app_notification_id") userAppNotificationId: String?,
        @Field("latitude") latitude: Float,
        @Field("longitude") longitude: Float,
        @Field("in_app") inApp: Boolean,
        @Field("from_remote") fromRemote: Boolean,
        @Field("message") message: String?,
        @Field("payload") payload: String?,
    ): ApiResponse<BaseResponse>

    /**
     * The Boolean is always sent, as read=true or read=false.
     */
    @FormUrlEncoded
    @PUT("users/me/push_notifications/{notification_id}")
    suspend fun updatePushNotificationRead(
        @Path("notification_id") notificationId: String,
        @Field("read") status: Boolean
    ): ApiResponse<BaseResponse>

    /**
     * The RequestBody is sent unchanged with the content type it was built with, so encoding is
     * the caller's job. The reply comes back as a raw ResponseBody.
     */
    @PUT
    suspend fun putUrlBody(
        @Url url: String,
        @Body body: RequestBody
    ): ApiResponse<ResponseBody>

    /**
     * voteComment and reportComment both PUT to the same comments path and differ only in the
     * field they send, vote or report_discount.
     */
    @FormUrlEncoded
    @PUT("comments/{comment_id}")
    fun voteComment(
        @Path("comment_id") commentId: Int,
        @Field("vote") vote: Int
    ): Call<BaseResponse>

    /**
     * Comment ids are Int throughout these comment calls, while discount ids are strings.
     */
    @DELETE("comments/{comment_id}")
    fun deleteComment(
        @Path("comment_id") commentId: Int
    ): Call<BaseResponse>

    /**
     * The report flag goes as an Int, so callers pass a number, not a Boolean.
     */
    @FormUrlEncoded
    @PUT("comments/{comment_id}")
    fun reportComment(
        @Path("comment_id") commentId: Int,
        @Field("report_discount") reportDiscount: Int,
    ): Call<BaseResponse>

    /**
     * Nullable Double coordinates let the basket be requested without a location.
     */
    @GET("order_basket")
    suspend fun getOrderBasket(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): ApiResponse<BaseResponse2<OrderBasketData>>

    /**
     * Fetches the editable form of an item, and submitOrderItemEdit posts back to this same path.
     */
    @GET("order_item/{item_id}/edit")
    suspend fun getOrderItemForEdit(
        @Path("item_id") itemId: String,
    ): ApiResponse<BaseResponse2<OrderItemData>>

    /**
     * Posts to the same path as getOrderItemForEdit, with an n_2 body serialised by the configured
     * converter.
     */
    @POST("order_item/{item_id}/edit")
    suspend fun submitOrderItemEdit(
        @Path("item_id") itemId: String,
        @Body body: n_2
    ): ApiResponse<BaseResponse>

    /**
     * Read and write share this path. updateOrderItem posts an n_2 body here, just as
     * submitOrderItemEdit does on the edit path.
     */
    @GET("order_item/{item_id}")
    suspend fun getOrderItem(
        @Path("item_id") itemId: String,
    ): ApiResponse<BaseResponse2<OrderItemData>>

    @POST("order_item/{item_id}")
    suspend fun updateOrderItem(
        @Path("item_id") itemId: String,
        @Body body: n_2
    ): ApiResponse<BaseResponse>

    /**
     * The receipt decodes into OrderBasketData, the same type the basket call returns.
     */
    @GET("order/{orderId}/receipt")
    suspend fun getOrderReceipt(
        @Path("orderId") orderId: String,
    ): ApiResponse<BaseResponse2<OrderBasketData>>

    /**
     * Declares the same GET, parameters and result as getCarWashPackages, so either method issues
     * an identical request.
     */
    @GET("car_wash/packages")
    suspend fun listCarWashPackages(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): ApiResponse<BaseResponse2<SubscriptionData>>

    /**
     * The package id and the action are both path segments, so the URL selects the operation. For
     * example, package 7 with action a becomes car_wash/package/7/a.
     */
    @PUT("car_wash/package/{package_id}/{action}")
    fun updateCarWashPackage(
        @Path("package_id") packageId: String,
        @Path("action") action: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Call<BaseResponse2<SubscriptionData>>

    /**
     * The receipt type fills the path segment, and coordinates go in the query even on this read.
     */
    @GET("car_wash/receipts/{type}")
    fun getCarWashReceipt(
        @Path("type") type: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Call<BaseResponse2<ReceiptData>>

    /**
     * The body is typed Any, so the configured converter serialises whatever object is passed. The
     * coordinates travel in the query string, not the body.
     */
    @POST("car_wash/generate")
    fun generateCarWashCode(
        @Body body: Any,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Call<BaseResponse2<CarWashCodeData>>

    /**
     * Mixes a form field in the body with coordinates in the query string, and the receipt id
     * selects the path.
     */
    @FormUrlEncoded
    @POST("car_wash/receipts/email/{receipt_id}")
    fun emailCarWashReceipt(
        @Path("receipt_id") receiptId: String,
        @Field("recipient_email_address") emailAddress: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Call<BaseResponse>

    /**
     * The path id picks the scanner endpoint, while the code travels separately as a form field
     * and is dropped when null.
     */
    @FormUrlEncoded
    @POST("scanner/{id}")
    suspend fun postScannerCode(
        @Path("id") scanCode: String,
        @Field("code") token: String?,
        @Field("latitude") latitude: Float,
        @Field("longitude") longitude: Float,
    ): ApiResponse<BaseResponse2<ScannerPostResponse>>

    /**
     * GET counterpart of postScannerCode on the same scanner path, with Float coordinates in the
     * query.
     */
    @GET("scanner/{id}")
    suspend fun getScanner(
        @Path("id") id: String,
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float,
    ): ApiResponse<BaseResponse2<Scanner>>

    /**
     * Identical request to listCarWashPackages.
     */
    @GET("car_wash/packages")
    suspend fun getCarWashPackages(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): ApiResponse<BaseResponse2<SubscriptionData>>

    @GET("games/config")
    suspend fun getGameConfig(
    ): ApiResponse<BaseResponse2<GameData>>

    @FormUrlEncoded
    @POST("games/redeemReward")
    suspend fun redeemGameReward(
        @Field("id") gameRewardId: String,
    ): ApiResponse<BaseResponse>

    /**
     * Paged Call with a third Int, user_spot, sent alongside start and limit.
     */
    @GET("games/leaderboard")
    fun getLeaderboard(
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("user_spot") userSpot: Int,
    ): Call<LeaderBoardData>


    /**
     * A single string goes in discount_id despite the plural parameter name, and status is sent as
     * true or false.
     */
    @FormUrlEncoded
    @POST("discounts/saveCompact")
    suspend fun saveDiscountCompact(
        @Field("discount_id") discountIds: String,
        @Field("status") status: Boolean,
    ): ApiResponse<BaseResponse2<SaveCompactData>>


    /**
     * deep_link_clip_id is non-null and always sent, while null coordinates are dropped.
     */
    @GET("clips")
    suspend fun getClips(
        @Query("deep_link_clip_id") deepLinkClipId: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): ApiResponse<BaseResponse2<List<ClipsData>>>

    /**
     * The answer here is a bare ClipsPresignedUrlResponse without the BaseResponse2 wrapper. The
     * clip's data itself is posted separately by submitClip.
     */
    @POST("clips/presigned_url")
    suspend fun getClipsPresignedUrl(
        @Body clipsPresignedUrlRequest: ClipsPresignedUrlRequest,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): ApiResponse<ClipsPresignedUrlResponse>

    @POST("clips")
    suspend fun submitClip(
        @Body submitClipsData: SubmitClipsData,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): ApiResponse<SubmitClipResponse>

    /**
     * PUT with no body, so the only inputs are the clip id in the path and the optional
     * coordinates.
     */
    @PUT("clips/{id}/like")
    suspend fun likeClip(
        @Path("id") id: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): ApiResponse<BaseResponse2<LikedClipResponse>>

    /**
     * Coordinates are sent as strings, and in_range and is_accepted as Ints, so callers encode
     * these flags as numbers.
     */
    @FormUrlEncoded
    @POST("discounts/redeemDiscount")
    fun redeemDiscount(
        @Field("discount_id") discountId: String,
        @Field("store_id") storeId: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("in_range") inRange: Int,
        @Field("is_accepted") isAccepted: Int,
    ): Call<BaseResponse>

    /**
     * Parameter names differ from the wire names: email is sent as subject, type as reason and
     * description as message.
     */
    @FormUrlEncoded
    @POST("users/me/reportDiscount")
    fun reportDiscount(
        @Field("subject") email: String,
        @Field("reason") type: String,
        @Field("message") description: String,
        @Field("store_id") storeId: Int,
        @Field("discount_id") discountId: String,
        @Field("latitude") latitude: Float,
        @Field("longitude") longitude: Float,
    ): Call<BaseResponse>

    /**
     * Returns the same HeaderBaseData type as getUserHeader, but from the clips header path.
     */
    @GET("clips/header")
    suspend fun getClipsHeader(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
    ): ApiResponse<BaseResponse2<HeaderBaseData>>

    /**
     * All three values are strings in whatever format the caller chooses. The answer reuses
     * ValidateEmailData, the type that checkEmail returns.
     */
    @FormUrlEncoded
    @POST("specials/age_gate")
    suspend fun submitAgeGate(
        @Field("birthday") birthday: String,
        @Field("timezone") timezone: String,
        @Field("page_id") pageId: String,
    ): ApiResponse<BaseResponse2<ValidateEmailData>>

    /**
     * Root-relative like checkAuthStatusV3, so the leading slash discards the base URL's path. The
     * OTPV4Model is sent as a converted body.
     */
    @POST("/v4/sms/getCode")
    suspend fun requestSmsCodeV4(
        @Body body: OTPV4Model,
    ): ApiResponse<BaseResponse2<OTPResponse>>

    /**
     * Sends the refresh token with the device description, and a null token drops the
     * refresh_token field. The offset goes as gmt_offset, not timezone_offset as in the status
     * checks.
     */
    @FormUrlEncoded
    @POST("/v4/sms/refreshToken")
    fun refreshSmsToken(
        @Field("refresh_token") refreshToken: String?,
        @Field("device_uid") deviceUid: String,
        @Field("platform_id") platformId: Int,
        @Field("build") build: String,
        @Field("version") version: String,
        @Field("device_type") deviceType: String,
        @Field("device_os") deviceOs: String,
        @Field("gmt_offset") gmtOffset: String,
    ): Call<BaseResponse2<TokenData>>

    @FormUrlEncoded
    @POST
    suspend fun verifySmsAndGetToken(
        @Url
        url: String,
        @Field("mobile_phone_number") mobilePhoneNumber: String,
        @Field("sms_verification_code") smsVerificationCode: String,
        @Field("build") build: String,
        @Field("version") version: String,
        @Field("device_type") deviceType: String,
        @Field("device_os") deviceOs: String,
        @Field("gmt_offset") gmtOffset: String,
    ): ApiResponse<BaseResponse2<TokenData>>

    /**
     * Every query argument except the path id is nullable and omitted when null. One call can
     * therefore load a page with or without location, flags or a search string.
     */
    @GET("pages/{id}")
    suspend fun getPage(
        @Path("id") id: String,
        @Query("latitude") latitude: Float?,
        @Query("longitude") longitude: Float?,
        @Query("first_login") firstLogin: Boolean?,
        @Query("geo_status") geoStatus: Boolean?,
        @Query("search_string") searchString: String?
    ): ApiResponse<BaseResponse2<DiscountsFeedResponse>>

    @FormUrlEncoded
    @POST("users/me/generateInviteLink")
    suspend fun generateInviteLink(
        @Field("invited_user_phone") invitedUserPhone: String,
    ): ApiResponse<BaseResponse2<GenerateInviteResponse>>

    /**
     * Posts the same two fields to the same path as setFavoriteStoreCall. This one suspends, while
     * the other returns a Call.
     */
    @FormUrlEncoded
    @POST("users/me/favoriteStore")
    suspend fun setFavoriteStore(
        @Field("store_id") storeId: Int,
        @Field("favorite") favorite: Boolean,
    ): ApiResponse<BaseResponse>

    /**
     * The store id is a String here but an Int in setFavoriteStore.
     */
    @FormUrlEncoded
    @POST("users/me/defaultStore")
    suspend fun setDefaultStore(
        @Field("store_id") storeId: String
    ): ApiResponse<BaseResponse>

    /**
     * Paged store lookup over favorites. City, state and zip are non-null and always sent, and
     * no_geo is an Int flag.
     */
    @GET("stores/lookupExt/favorites")
    fun getFavoriteStores(
        @Query("latitude") latitude : Float,
        @Query("longitude") longitude: Float,
        @Query("limit") limit: Int,
        @Query("start") start: Int,
        @Query("city") city: String,
        @Query("state") state: String,
        @Query("zip") zip: String,
        @Query("no_geo") noGeo: Int
    ) : Call<StoreDirectories>

    /**
     * The answer is the created Comment itself, not a BaseResponse wrapper.
     */
    @FormUrlEncoded
    @POST("users/me/createDiscountComment")
    suspend fun createDiscountComment(
        @Field("store_id") storeId: Int,
        @Field("discount_id") discountId: String,
        @Field("longitude") longitude: Float,
        @Field("latitude") latitude: Float,
        @Field("comment") comment: String,
    ): ApiResponse<Comment>

    /**
     * Store and discount ids go in the path, while paging and coordinates go in the query.
     */
    @GET("stores/{store_id}/discounts/{discount_id}/comments")
    fun getDiscountComments(
        @Path("store_id") storeId: Int,
        @Path("discount_id") discountId: String,
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float,
        @Query("limit") limit: Int,
        @Query("start") start: Int,
    ): Call<Comments>

    /**
     * A null page_id is dropped from the query.
     */
    @GET("users/me/headerExt")
    suspend fun getUserHeader(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
        @Query("page_id") pageId: String?
    ): ApiResponse<BaseResponse2<HeaderBaseData>>

    /**
     * Same path as getUserHeader, but with no page_id parameter, and it returns an unstarted Call.
     */
    @GET("users/me/headerExt")
    fun getUserHeaderCall(
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
    ): Call<BaseResponse2<HeaderBaseData>>

    /**
     * The argument named addressString is sent as the platform field.
     */
    @FormUrlEncoded
    @POST("users/me/shareApp")
    suspend fun shareApp(
        @Field("platform") addressString: String
    ): ApiResponse<BaseResponse>

    /**
     * Every field is non-null and sent, and image is a plain form string, so any image must
     * already be text when passed.
     */
    @FormUrlEncoded
    @POST("users/me/supportTicket")
    fun createSupportTicket(
        @Field("subject") subject: String,
        @Field("message") message: String,
        @Field("reason") reason: String,
        @Field("email") email: String,
        @Field("image") image: String,
        @Field("store_address") addressString: String
    ): Call<BaseResponse>

    /**
     * Retrofit URL-encodes the email into the query string.
     */
    @GET("utility/checkEmail")
    fun checkEmail(
        @Query("email") email: String
    ): Call<BaseResponse2<ValidateEmailData>>


    /**
     * Same field names and result type as loginLoyaltyAuthenticate, but posted to the loyalty
     * extra path.
     */
    @FormUrlEncoded
    @POST("loyalty/extra/login")
    suspend fun loginLoyaltyExtra(
        @Field("username") userName: String,
        @Field("password") password: String,
    ): ApiResponse<CheckAuthenticationData>



    /**
     * Rewards and card management share one generic cards wrapper type, parameterised with
     * RedeemPointsRewardData here and with Card in getLoyaltyManage.
     */
    @GET("loyalty/extra/rewards")
    fun getLoyaltyRewards(): Call<BaseResponse2<PaytronixRewardsCardsData<RedeemPointsRewardData>>>

    @GET("loyalty/extra/manage")
    fun getLoyaltyManage(): Call<BaseResponse2<PaytronixRewardsCardsData<Card>>>

    /**
     * The card number and pin travel as form fields.
     */
    @FormUrlEncoded
    @POST("loyalty/extra/card")
    fun addLoyaltyCard(
        @Field("number") number: String,
        @Field("pin") pin: String,
    ) : Call<BaseResponse>

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "loyalty/extra/card", hasBody = true)
    fun deleteLoyaltyCard(
        @Field("id") id: String,
    ) : Call<BaseResponse>

    @FormUrlEncoded
    @POST("loyalty/extra/reset")
    fun resetLoyaltyPassword(
        @Field("username") username: String
    ) : Call<BaseResponse>

    /**
     * All eleven fields are non-null and sent on every update, so a caller changing one value must
     * still supply the other ten.
     */
    @FormUrlEncoded
    @PUT("loyalty/extra/profile")
    fun updateLoyaltyProfile(
            @Field("title") title: String,
            @Field("first") first: String,
            @Field("last") last: String,
            @Field("address") address: String,
            @Field("city") city: String,
            @Field("state") state: String,
            @Field("zip") zip: String,
            @Field("contact_phone") contactPhone: String,
            @Field("contact_email") contactEmail: String,
            @Field("birthday") birthday: String,
            @Field("promo") promo: String
    ) : Call<BaseResponse>

    @GET("loyalty/extra/profile")
    fun getLoyaltyProfile() : Call<BaseResponse2<LoyaltyProfile>>

    @FormUrlEncoded
    @POST("loyalty/extra/advanced_webview")
    suspend fun openAdvancedWebview(
        @Field("data") data: String
    ) : ApiResponse<BaseResponse>

    /**
     * Logout is a GET with no parameters.
     */
    @GET("loyalty/logout")
    suspend fun logoutLoyalty(): ApiResponse<BaseResponse>

    /**
     * Paged through limit and start, returned as an unstarted Call.
     */
    @GET("loyalty/activity")
    fun getLoyaltyActivity(
        @Query("limit") limit: Int,
        @Query("start") start: Int,
    ): Call<BaseResponse2<LoyaltyPointData>>

    /**
     * The store id is a String here, though redeemDiscount and reportDiscount send it as an Int.
     */
    @FormUrlEncoded
    @POST("users/me/share")
    suspend fun shareDiscount(
        @Field("platform") platform: String,
        @Field("discount_id") discountId: String,
        @Field("store_id") storeId: String,
        @Field("latitude") latitude: Float,
        @Field("longitude") longitude: Float,
    ): ApiResponse<BaseResponse>

    @GET("loyalty/userCardExt")
    suspend fun getLoyaltyUserCard(): ApiResponse<BaseResponse2<LoyaltyUserCard>>

    @GET("loyalty/levels")
    suspend fun getLoyaltyLevels(): ApiResponse<BaseResponse2<LevelListResponse>>

    /**
     * The caller supplies the full directions URL, and the configured converter decodes the reply
     * into Directions.
     */
    @GET
    fun fetchDirections(
        @Url
        url: String
    ): Call<Directions>

    /**
     * With encoded = true the route is inserted unescaped, so its slashes survive. A route of
     * /barcode/12 gives /v2/barcode/12 at the host root, because the template starts with a slash.
     */
    @GET("/v2{route}")
    suspend fun getRouteComponent(
        @Path(encoded = true, value = "route") route: String,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?
    ): ApiResponse<BaseResponse2<BarcodeComponentData>>

    @GET("loyalty/cardsExt")
    fun getLoyaltyCards(
    ): Call<BaseResponse2<CardsResponse>>

    /**
     * The all flag is sent as whatever string the caller passes.
     */
    @GET("stores/states")
    fun getStates(
        @Query("all") all: String
    ): Call<StatesData>

    /**
     * A null version drops that query key, while platform name and platform id are both always
     * sent.
     */
    @GET("app/versionCheckExt")
    suspend fun checkAppVersion(
        @Query("device_uid") deviceUid: String,
        @Query("platform") platform : String,
        @Query("platform_id") platformId : Int,
        @Query("version") version: String?
    ) : ApiResponse<BaseResponse2<AppVersion>>

    /**
     * Call-returning twin of setFavoriteStore.
     */
    @FormUrlEncoded
    @POST("users/me/favoriteStore")
    fun setFavoriteStoreCall(
        @Field("store_id") storeId: Int,
        @Field("favorite") favorite: Boolean,
    ): Call<BaseResponse>

    /**
     * Device details go under uuid, phone_model and phone_os, not the device_uid naming the other
     * calls use.
     */
    @FormUrlEncoded
    @POST("utility/clearCache")
    fun clearCache(
        @Field("email") email: String,
        @Field("uuid") uuid: String,
        @Field("phone_model") phoneModel: String,
        @Field("phone_os") phoneOs: String
    ) : Call<ClearCacheData>

    /**
     * Non-favorites store lookup with the same paging and address fields as getFavoriteStores,
     * plus hide_favorites and an entity that is omitted when null.
     */
    @GET("stores/lookupExt")
    fun lookupStores(
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float,
        @Query("limit") limit: Int,
        @Query("start") start: Int,
        @Query("city") city: String,
        @Query("state") state: String,
        @Query("zip") zip: String,
        @Query("no_geo") noGeo: Int,
        @Query("hide_favorites") hideFavorites: Boolean,
        @Query("entity") entity: String?
    ) : Call<StoreDirectories>

    /**
     * Holds the only function in this interface with a body; the declarations above only describe
     * requests.
     */
    companion object {
        /** Registers the device's push token with the backend, under the device's id. */
        fun setupDefault(activity: ComponentActivity, token: String) {
            // The ANDROID_ID read through the activity's content resolver becomes the device_uid
            // sent with the token.
            val deviceUid = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            // Launching in the activity's lifecycleScope means the request is cancelled if the
            // activity is destroyed first, and the caller does not wait for it.
            activity.lifecycleScope.launch {
                try {
                    // retrofit2's await suspends until the Call completes and throws on a non-2xx
                    // status or a network failure, so each such failure lands in the catch.
                    RtServiceHolder.rtService.registerNotifications(token, "Android", deviceUid).await()
                } catch (e: Exception) {
                    // A failure is only logged as a warning and nothing retries, so the token
                    // stays unregistered until this runs again.
                    Log.w("ApiService", "push token not registered", e)
                }
            }
        }
    }
}
