/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, from whose annotations Retrofit
 * builds the actual requests. Most methods return an RxJava 2 Observable, which needs an RxJava2
 * call adapter on the Retrofit builder, and one returns a plain Call. Methods typed
 * Observable<Response<T>> emit the response for any HTTP status, so the caller must check it.
 * Those typed Observable<T> deliver a non-2xx status as an error. Every argument is a string, and
 * Retrofit leaves out any query or form parameter whose value is null.
 */
package fwg.mdc.btc.ezprompt.connection.eztime

import com.google.gson.JsonObject

import fwg.mdc.btc.ezprompt.model.clocktimedata.ResponseClockMeData
import fwg.mdc.btc.ezprompt.model.employeedata.Employeelist
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.organization.Organization
import fwg.mdc.btc.ezprompt.model.terminallist.ResponseTerminallist
import fwg.mdc.btc.ezprompt.model.timeshiftandholiday.Responsetimeshiftholiday
import fwg.mdc.btc.ezprompt.model.viewclocktime.ResponseViewClockTime
import fwg.mdc.btc.ezprompt.model.viewtimeinout.ResponseViewTimeInOut

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ArticlesApiClient {

    /**
     * Form-encoded POST: the three fields travel in the request body, not the URL, and a null
     * field is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/ezmobile/rest/handler/ez001/login")
    fun getLogin(
            @Field("username") username: String?, @Field("password") password: String?, @Field("language") language: String?
    ): Observable<Response<Login>>


    /**
     * A path starting with a slash replaces any path on the base URL and keeps only its scheme and
     * host.
     */
    @GET("/ezmobile/rest/handler/ez003/getorganization")
    fun getOrganization(
            @Query("userid") userid: String?, @Query("language") language: String?
    ): Observable<Response<Organization>>

    @GET("/ezmobile/rest/handler/ez013/getterminallist")
    fun getTerminallist(
            @Query("userid") userid: String?, @Query("language") language: String?
    ): Observable<Response<ResponseTerminallist>>

    @GET("/ezmobile/rest/handler/ez002/getempdata")
    fun getEmployeeData(
            @Query("userid") userid: String?, @Query("language") language: String?
    ): Observable<Response<Employeelist>>


    @GET("/ezmobile/rest/handler/ez012/viewtimeinout")
    fun getViewTimeInOut(
            @Query("userid") userid: String?, @Query("language") language: String?, @Query("startdate") startdate: String?, @Query("enddate") enddate: String?
    ): Observable<Response<ResponseViewTimeInOut>>




    /**
     * Wire names come from the annotations, so the deviceid parameter is sent as deviceId, and
     * userId is camel case, unlike the userid queries elsewhere.
     */
    @FormUrlEncoded
    @POST("/ezmobile/api/worktime/stamp")
    fun getCheckinBeacin(
            @Field("site") site: String?,
            @Field("userId") userId: String?,
            @Field("logStatus") logStatus: String?,
            @Field("verifyMode") verifyMode: String?,
            @Field("terminalId") terminalId: String?,
            @Field("version") version: String?,
            @Field("distance") distance: String?,
            @Field("major") major: String?,
            @Field("minor") minor: String?,
            @Field("deviceId") deviceid: String?
    ): Observable<Response<JsonObject>>


    /**
     * Sent as a GET, so all nine values, coordinates included, go in the query string, and the
     * reply arrives as a raw ResponseBody for the caller to read.
     */
    @GET("/ezmobile/rest/handler/ez013/submitclocktime")
    fun postSubmitclocktime(
            @Query("site") site: String?,
            @Query("userid") userid: String?,
            @Query("clockdatetime") clockdatetime: String?,
            @Query("latitude") latitude: String?,
            @Query("longitude") longitude: String?,
            @Query("clockflag") clockflag: String?,
            @Query("clocktype") clocktype: String?,
            @Query("deviceid") deviceid: String?,
            @Query("language") language: String?
    ):Observable<Response<ResponseBody>>


    /**
     * This relative path is appended to the base URL's path, and the Call is run with execute or
     * enqueue; its raw body must be closed after reading.
     */
    @GET("movie/top_rated?")
    fun getTopRatedMovies(@Query("api_key") apiKey: String): Call<ResponseBody>




    /**
     * With no Response wrapper, a non-2xx status reaches the subscriber as an error rather than as
     * a value.
     */
    @GET("/viewclocktime")
    fun getViewclocktime(
            @Query("userid") userid: String?,
            @Query("startdate") startdate: String?,
            @Query("enddate") enddate: String?,
            @Query("language") language: String?
    ): Observable<ResponseViewClockTime>


    @GET("/getclocktimedata")
    fun getclocktimedata(
            @Query("userid") userid: String?,
            @Query("language") language: String?
    ): Observable<ResponseClockMeData>


    @GET("/gettimeshiftandholiday")
    fun gettimeshiftandholiday(
            @Query("userid") userid: String?,
            @Query("otrequestdate") otrequestdate: String?,
            @Query("shiftid") shiftid: String?,
            @Query("language") language: String?
    ): Observable<Responsetimeshiftholiday>



    /**
     * Requests /submitabsence with overtime parameters, and the free-text reason is URL-encoded
     * into the query.
     */
    @GET("/submitabsence")
    fun getsubmitovertimerequest(
            @Query("userid") userid: String?,
            @Query("otrequestdate") otrequestdate: String?,
            @Query("shiftid") shiftid: String?,
            @Query("starttime") starttime: String?,
            @Query("endtime") endtime: String?,
            @Query("reason") reason: String?
            ): Observable<Response<JsonObject>>

}
