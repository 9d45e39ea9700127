/*
 * Declares the leave-service HTTP endpoints as a Retrofit interface whose methods each return an
 * RxJava Observable that runs one request when subscribed. Callers get the implementation through
 * create, so base URL, client and converters come from Service. Every path starts with a slash, so
 * Retrofit resolves it against the host root of that base URL and drops any path segment the base
 * URL carries. Methods wrapping results in Response emit even for error statuses; methods
 * returning the bare model emit only on success and signal an error otherwise.
 */
package fwg.mdc.btc.ezprompt.connection.ezleave

import com.google.gson.JsonObject

import fwg.mdc.btc.ezprompt.model.api_getmodulelist.ResponseModulelist
import fwg.mdc.btc.ezprompt.model.api_view_absencehistory.ResponseAbsencehistory
import fwg.mdc.btc.ezprompt.model.api_view_approvallist.ResponseApprovallist
import fwg.mdc.btc.ezprompt.model.api_viewabsencebalance.ResponseViewabsencebalance
import fwg.mdc.btc.ezprompt.model.ezleave.new_absencetype.NewAbsencetype
import fwg.mdc.btc.ezprompt.model.ezleave.new_cancelabsence.NewCancelabsence
import fwg.mdc.btc.ezprompt.model.ezleave.new_getabsencehistory.NewGetabsencehistory
import fwg.mdc.btc.ezprompt.model.ezleave.new_getapprovallist.NewGetapprovallist
import fwg.mdc.btc.ezprompt.model.ezleave.new_submitapproveall.NewSubmitapproveall
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencebalance.NewViewabsencebalance
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewabsencehistory.NewViewabsencehistory
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsence.NewViewteamabsence
import fwg.mdc.btc.ezprompt.model.ezleave.new_viewteamabsencehistory.NewViewteamabsencehistory
import fwg.mdc.btc.ezprompt.model.ezlogin.EzmobileLogin
import fwg.mdc.btc.ezprompt.model.requestabsence.ResponseRequestabsence
import fwg.mdc.btc.ezprompt.model.viewteamabsence.ResponseTeamAbsence
import fwg.mdc.btc.ezprompt.service.Service

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ArticlesApiClient {
    companion object {
        /**
         * Returns whatever Service.callretrofitEzLeave yields; this interface builds no client of
         * its own.
         */
        fun create(): ArticlesApiClient = Service.callretrofitEzLeave
    }

    /**
     * Sends the credentials as a form-encoded POST body, not in the query string; when language is
     * null Retrofit leaves that field out. Wrapping in Response lets the caller read the status
     * code and headers even when login fails with a non-2xx status.
     */
    @FormUrlEncoded
    @POST("/ezmobile/rest/handler/ez001/login")
    fun getLogin(
            @Field("username")username :String,
            @Field("password")password :String,
            @Field("language") language : String?
    ): Observable<Response<EzmobileLogin>>


    /**
     * A null site is omitted from the query, so the request then carries only userid.
     */
    @GET("/ezmobile/rest/handler/ez001/getmodulelist")
    fun getmodulelist(
            @Query("userid")userid :String,
            @Query("site") site : String?

    ): Observable<Response<ResponseModulelist>>

    /**
     * Returns the bare model, so a non-2xx status reaches the subscriber as an error (an
     * HttpException) instead of an emitted value, unlike the Response-wrapped calls.
     */
    @GET("/ezmobile/rest/handler/ez005/requestabsence")
    fun getRequestabsence(

            @Query("userid")userid :String,
            @Query("language") language : String?,
            @Query("absenceid")absenceid :String

    ): Observable<ResponseRequestabsence>

    /**
     * Hits the same submitapproval path with the same six query parameters as getSubmitapproval,
     * and the two differ only in name, so whatever outcome the server applies depends on the
     * values passed, such as approvalflag. The body parses to a generic JsonObject rather than a
     * model.
     */
    @GET("/ezmobile/rest/handler/ez008/submitapproval")
    fun getSubmitReject(
            @Query("userid")userid :String,
            @Query("language") language : String?,

            @Query("approveid")approveid :String,

            @Query("absenceid")absenceid :String,
            @Query("approvalflag")approvalflag :String,
            @Query("approver")approver :String

    ): Observable<Response<JsonObject>>



    /**
     * Builds a multipart request where each non-null RequestBody becomes a part named by its
     * annotation and takes its content type from that body; null parts are skipped. Kotlin picks
     * this overload or the single-map one at the end by argument list, and the two target
     * different paths, makeabsence and submitabsence.
     */
    @Multipart
    @POST("/ezmobile/rest/upload/ez006/makeabsence")
    fun getSubmitabsence(
            @Part("site") site : RequestBody?,

            @Part("userid") userid : RequestBody?,
            @Part("language") language : RequestBody?,
            @Part("yearly") yearly : RequestBody?,
            @Part("absenceid") absenceid : RequestBody?,
            @Part("alldayflag") alldayflag : RequestBody?,
            @Part("startdate") startdate : RequestBody?,
            @Part("enddate") enddate : RequestBody?,
            @Part("reasonid") reasonid : RequestBody?,
            @Part("remarks") remarks : RequestBody?,
            @Part("attachfile") file: HashMap<String, RequestBody>

    ): Observable<Response<JsonObject>>

    /**
     * Posts to the same makeabsence path as the overload above, but each map entry becomes a part
     * named by its key; both maps merge into one multipart body, so e.g. text fields can go in one
     * map and files in the other.
     */
    @Multipart
    @POST("/ezmobile/rest/upload/ez006/makeabsence")
    fun getSubmitabsence2(
            @PartMap bodyPathMap : HashMap<String, RequestBody>,
            @PartMap bodyPath : HashMap<String, RequestBody>
    ): Observable<Response<JsonObject>>

    /**
     * Approval is sent as GET query parameters, so every value appears in the URL; only language
     * may be null, and then it drops out.
     */
    @GET("/ezmobile/rest/handler/ez008/submitapproval")
    fun getSubmitapproval(

            @Query("userid")userid :String,
            @Query("language") language : String?,
            @Query("approveid")approveid :String,
            @Query("absenceid") absenceid :String,
            @Query("approvalflag") approvalflag :String,
            @Query("approver") approver :String
    ): Observable<Response<JsonObject>>

    // approvelist is a JSON array string of the items to approve
    @FormUrlEncoded
    @POST("/ezmobile/rest/handler/ez008/submitapproveall")
    fun getSubmitapprovalALL(
            @Field("approver") approver: String,
            @Field("language") language: String?,
            @Field("approvelist") approvelist: String?
    ):Observable<Response<JsonObject>>
    /**
     * Like getRequestabsence, emits only the parsed body and errors on a non-2xx status; a null
     * yearly or language is left out of the query.
     */
    @GET("/ezmobile/rest/handler/ez007/getapprovallist")
    fun getapprovallist(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("yearly") yearly: String?
    ): Observable<ResponseApprovallist>

    /**
     * Wrapped in Response, so the caller must check isSuccessful and may get a null body on error.
     */
    @GET("/ezmobile/rest/handler/ez004/viewabsencebalance")
    fun geteviewabsencebalance(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("yearly") yearly: String?
    ): Observable<Response<ResponseViewabsencebalance>>


    /**
     * Query order in the URL follows parameter order here; absenceid is nullable, and leaving it
     * null drops it from the URL.
     */
    @GET("/ezmobile/rest/handler/ez009/viewabsencehistory")
    fun getViewabsencehistory(
            @Query("userid") userid: String,
            @Query("yearly") yearly: String?,
            @Query("language") language: String?,

            @Query("absenceid") absenceid: String?
    ): Observable<ResponseAbsencehistory>
    /**
     * Unlike the other list calls, parses into a generic JsonObject, so the caller reads fields by
     * name.
     */
    @GET("/ezmobile/rest/handler/ez009/getabsencetype")
    fun getViewAbsencetype(
            @Query("userid") userid: String,
            @Query("language") language: String?


    ): Observable<Response<JsonObject>>

    /**
     * Takes only userid and language; compare getnewViewteamabsence, which also needs a
     * headuserid.
     */
    @GET("/ezmobile/rest/handler/ez010/viewteamabsence")

    fun getViewteamabsence(
            @Query("userid") userid: String,
            @Query("language") language: String?

    ): Observable<ResponseTeamAbsence>

    /**
     * Cancellation is a GET with all identifiers in the query; absencedate and yearly are nullable
     * and omitted when null.
     */
    @GET("/ezmobile/rest/handler/ez006/cancelabsence")
    fun getCancelabsencehistory(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("absenceid") absenceid: String?,
            @Query("absencedate") absencedate: String?,
            @Query("yearly") yearly: String?
    ): Observable<Response<JsonObject>>


    /**
     * The "new" endpoints from here on sit under new paths and return typed models wrapped in
     * Response, so status checks stay with the caller.
     */
    @GET("/ezmobile/rest/handler/ez004/newviewabsencebalance")
    fun getenewViewabsencebalance(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("yearly") yearly: String?
    ): Observable<Response<NewViewabsencebalance>>

    /**
     * Same inputs as getapprovallist, but wrapped in Response and parsed into NewGetapprovallist.
     */
    @GET("/ezmobile/rest/handler/ez007/newgetapprovallist")
    fun getnewgetapprovallist(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("yearly") yearly: String?
    ): Observable<Response<NewGetapprovallist>>

    // approvelist is a JSON array string of the items to approve
    @FormUrlEncoded
    @POST("/ezmobile/rest/handler/ez008/newsubmitapproveall")
    fun getnewSubmitapproveall(
            @Field("approver") approver: String,
            @Field("language") language: String?,
            @Field("approvelist") approvelist: String?
    ): Observable<Response<NewSubmitapproveall>>

    /**
     * startdate and enddate go out as plain strings, so their format must match what the server
     * expects; any null one is dropped from the query.
     */
    @GET("/ezmobile/rest/handler/ez009/newviewabsencehistory")
    fun getnewViewabsencehistory(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("absenceid") absenceid: String?,
            @Query("yearly") yearly: String?,
            @Query("startdate") startdate: String?,
            @Query("enddate") enddate: String?
    ): Observable<Response<NewViewabsencehistory>>

    /**
     * Same query as getCancelabsencehistory, against the newcancelabsence path with a typed
     * NewCancelabsence result.
     */
    @GET("/ezmobile/rest/handler/ez006/newcancelabsence")
    fun getnewCancelabsencehistory(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("absenceid") absenceid: String?,
            @Query("absencedate") absencedate: String?,
            @Query("yearly") yearly: String?
    ): Observable<Response<NewCancelabsence>>
    /**
     * Typed counterpart of getViewAbsencetype, returning NewAbsencetype instead of a raw
     * JsonObject.
     */
    @GET("/ezmobile/rest/handler/ez009/newgetabsencetype")
    fun getnewgetabsencetype(
            @Query("userid") userid: String,
            @Query("language") language: String?
    ): Observable<Response<NewAbsencetype>>
    /**
     * Here even userid is nullable, unlike the other calls; a null userid is omitted from the URL
     * entirely.
     */
    @GET("/ezmobile/rest/handler/ez009/newgetabsencehistory")
    fun getnewgetabsencehistory(
            @Query("userid") userid: String?,
            @Query("language") language: String?,
            @Query("yearly") yearly: String?,
            @Query("absenceid") absenceid: String?,
            @Query("absdate") absdate: String?
    ): Observable<Response<NewGetabsencehistory>>
    /**
     * headuserid is required alongside userid; neither may be null, while language still may be.
     */
    @GET("/ezmobile/rest/handler/ez010/newviewteamabsence")
    fun getnewViewteamabsence(
            @Query("userid") userid: String,
            @Query("headuserid") headuserid: String,
            @Query("language") language: String?
    ): Observable<Response<NewViewteamabsence>>
    /**
     * Takes the same six parameters as getnewViewabsencehistory, differing only in path and result
     * type.
     */
    @GET("/ezmobile/rest/handler/ez009/newviewteamabsencehistory")
    fun getnewViewteamabsenceHistory(
            @Query("userid") userid: String,
            @Query("language") language: String?,
            @Query("absenceid") absenceid: String?,
            @Query("yearly") yearly: String?,
            @Query("startdate") startdate: String?,
            @Query("enddate") enddate: String?
    ): Observable<Response<NewViewteamabsencehistory>>
    /**
     * Sends every part from one map, keyed by part name, to submitabsence; callers must put all
     * fields, text and files, into params themselves.
     */
    @Multipart
    @POST("/ezmobile/rest/upload/ez006/submitabsence")
    fun getSubmitabsence(
            @PartMap params: HashMap<String, RequestBody>
    ): Observable<Response<JsonObject>>
}
