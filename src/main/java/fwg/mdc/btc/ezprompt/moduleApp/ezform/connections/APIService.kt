/*
 * Declares the Retrofit endpoints for forms, login, logout and push-token registration, and
 * Retrofit builds the implementation at runtime. Every method returns an RxJava Observable of
 * Response, so callers see the HTTP status and headers, and the request runs only on subscription.
 * Apart from apiLogin, whose body is converted into LoginModel, bodies arrive as raw ResponseBody
 * that the caller must parse and close.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.connections

import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverFormModel.ApproverFormModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.LoginModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.SubmitModel

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface APIService {
    /**
     * SubmitModel is written as the request body by the converter registered on the Retrofit
     * instance.
     */
    @POST("ezform/api/form")
    fun apiFormInfoSumbit(@Body submitModel: SubmitModel): Observable<Response<ResponseBody>>

    @GET("ezform/api/form/template/info")
    fun apiFormTemplateInfo(@Query("site") site: String, @Query("formTemplateCode") formTemplateCode: String): Observable<Response<ResponseBody>>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL that the relative paths keep.
     */
    @GET("/ezform/api/form/approver")
    fun apiFormApprover(@Query("site") site: String, @Query("formTemplateCode") formTemplateCode: String): Observable<Response<ResponseBody>>

    /**
     * All five values, the token included, travel as query parameters, so they appear in the
     * request URL.
     */
    @GET("ezform/api/notification/registerToken")
    fun apiRegisterToken(@Query("site") site: String, @Query("userId") userId: String,
                         @Query("os") os: String, @Query("deviceId") deviceId: String,
                         @Query("token") token: String): Observable<Response<ResponseBody>>

    @GET("ezform/api/form/info")
    fun apiFormInfoPreview(@Query("site") site: String, @Query("formCode") formCode: String): Observable<Response<ResponseBody>>

    /**
     * The parameter is named username but is sent under the userId query key, as in the searches
     * below.
     */
    @GET("ezform/api/form/search/related_user/by_user_id")
    fun apiSearchRelatedUserByUserId(@Query("userId") username: String): Observable<Response<ResponseBody>>

    @GET("ezform/api/form/template/search/by_creator")
    fun apiTemplateSearchByCreator(@Query("userId") username: String): Observable<Response<ResponseBody>>

    @GET("ezform/api/form/search/by_creator")
    fun apiSearchByCreator(@Query("userId") username: String): Observable<Response<ResponseBody>>

    @GET("ezform/api/form/search/waiting_for_approval/by_user_id")
    fun apiSearchWaitinForApprovalByUserId(@Query("userId") username: String): Observable<Response<ResponseBody>>

    @POST("ezform/api/form/approve")
    fun apiApproveFormDocument(@Body approverFormModel: ApproverFormModel): Observable<Response<ResponseBody>>

    @POST("ezform/api/form/reject")
    fun apiRejectedFormDocument(@Body approverFormModel: ApproverFormModel): Observable<Response<ResponseBody>>

    @POST("ezform/api/form/postscript/search/by_approve_criteria")
    fun apiBy_Approve_Criteria(@Body submitModel: SubmitModel): Observable<Response<ResponseBody>>

    /**
     * FormUrlEncoded is required for the Field parameters, which go in a form body rather than the
     * URL.
     */
    @FormUrlEncoded
    @POST("ezmobile/rest/handler/ez001/login")
    fun apiLogin(@Field("username") username: String, @Field("password") password: String,
                 @Field("language") language: String): Observable<Response<LoginModel>>

    @GET("ezmobile/rest/handler/ez001/forgot_password")
    fun apiForgotPassword(@Query("email") email: String): Observable<Response<ResponseBody>>

    @GET("ezprompt/rest/handler/logon/logout")
    fun apiLogout(): Observable<Response<ResponseBody>>

    @GET("ezform/api/form/app/main_screen/info")
    fun apiAppMainScreenInfo(@Query("userId") username: String): Observable<Response<ResponseBody>>

    /**
     * Without Streaming, Retrofit reads the whole PDF into memory before the Response is emitted.
     */
    @GET("ezform/api/form/export/pdf")
    fun apiPDF(@Query("site") site: String, @Query("formCode") formCode: String): Observable<Response<ResponseBody>>

}
