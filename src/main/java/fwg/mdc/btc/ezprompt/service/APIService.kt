/*
 * Declares the Retrofit endpoints the app uses to reach its backend: login and profile, password
 * handling, module and inbox lists, employee, contact, family and education records with their
 * lookup tables, notifications, push token registration, beacon submission, file attachments and
 * template calls. Each relative path is resolved against the base URL of the Retrofit instance
 * that creates this interface. Each method returns an Observable that emits one Response wrapping
 * the decoded model. Because of the Response wrapper, HTTP error statuses arrive in onNext with
 * isSuccessful false, while failures such as a lost connection arrive in onError. Nothing is sent
 * until subscription, and each new subscription sends the request again.
 */
package fwg.mdc.btc.ezprompt.service

import fwg.mdc.btc.ezprompt.model.ezprompt.Contactlist.Contactlist
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedData.FeedAPI
import fwg.mdc.btc.ezprompt.model.ezprompt.FeedAPI.FeedRequest.FeedRequest
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Amphur.Amphur
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Country.Country
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Degree.Degree
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.District.District
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editcontactinfo.Editcontactinfo
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editeducation.Editeducation
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editempinfo.Editempinfo
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Editfamily.Editfamily
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Education.Education
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Educationlist.Educationlist
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Empinfo.Empinfo
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Family.Family
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Familylist.Familylist
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.HeadBody.HeadBody
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Neweducation.Neweducation
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Newfamily.Newfamily
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Province.Province
import fwg.mdc.btc.ezprompt.model.ezprompt.SelfService.Schoollist.Schoollist
import fwg.mdc.btc.ezprompt.model.ezprompt.Useraccount.Useraccount
import fwg.mdc.btc.ezprompt.model.ezprompt.employeedata.Employeelist
import fwg.mdc.btc.ezprompt.model.ezprompt.getprofile.Getprofile
import fwg.mdc.btc.ezprompt.model.ezprompt.head.Head
import fwg.mdc.btc.ezprompt.model.ezprompt.ibeacon.Ibeacon
import fwg.mdc.btc.ezprompt.model.ezprompt.inbox.Inboxlist
import fwg.mdc.btc.ezprompt.model.ezprompt.login.Login
import fwg.mdc.btc.ezprompt.model.ezprompt.modulelist.Modulelist
import fwg.mdc.btc.ezprompt.model.ezprompt.notificationlist.Notificationlist
import fwg.mdc.btc.ezprompt.model.organization.Organization
import fwg.mdc.btc.ezprompt.model.ezprompt.registerToken.RegisterToken

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from the annotations. The annotation value, not
 * the Kotlin parameter name, sets the key on the wire: getEmpinfo's lang parameter goes out as
 * language.
 */
interface APIService {
    @FormUrlEncoded
    @POST("ezmobile/rest/handler/ez001/login")
    fun postLogin(@Field("username") username: String,@Field("password") password: String,@Field("language") language: String
    ): Observable<Response<Login>>


    /**
     * The request is a POST but has no body. Username and language travel in the query string, so
     * they appear in the URL.
     */
    @POST("ezmobile/rest/handler/ez001/getprofile")
    fun postGetProfile(@Query("username") username: String,@Query("language") language: String
    ): Observable<Response<Getprofile>>

    /**
     * The caller builds the whole MultipartBody, parts and boundary included, and Retrofit sends
     * it as is. The result is a raw ResponseBody with no conversion, so the caller must read or
     * close it to release the connection.
     */
    @POST("templateUploadImg")
    fun postTemplateUploadImg(
        @Body file: MultipartBody
    ): Observable<Response<ResponseBody>>

    /**
     * Only the email address is sent. The reply is the generic Head model that several other
     * endpoints also use for status-only results.
     */
    @GET("ezmobile/rest/handler/ez001/forgot_password")
    fun getForgotPassword(
        @Query("email") email: String
    ): Observable<Response<Head>>

    /**
     * Despite the get prefix, this is a form-encoded POST. The old, new and confirmation passwords
     * go in the body, and nothing in the interface checks that new and confirm match.
     */
    @FormUrlEncoded
    @POST("ezmobile/rest/handler/ez001/change_password")
    fun getChangePassword(
        @Field("userid") userid: String, @Field("oldpassword") oldpassword: String,
        @Field("userpassword") userpassword: String, @Field("confirmpassword") confirmpassword: String
    ): Observable<Response<Head>>

    /**
     * Returns the modules for one user at one site. Both values are required, non-null strings.
     */
    @GET("ezmobile/rest/handler/ez001/getmodulelist")
    fun getModulelist(
        @Query("userid") userid: String,
        @Query("site") site: String
    ): Observable<Response<Modulelist>>


    /**
     * Shares its path with postAttachfile but sends no query parameters, so only what the caller
     * packs into the multipart body reaches the server.
     */
    @POST("ezmobile/rest/upload/ez002/attachfile")
    fun getattachfile(
        @Body file:  MultipartBody
    ): Observable<Response<Head>>

    /**
     * userid is nullable. Retrofit leaves out a query parameter whose value is null, so a null
     * userid sends only deviceid and tokenid.
     */
    @POST("ezmobile/rest/handler/logon/logout")
    fun postLogout(
        @Query("userid") userid: String?,
        @Query("deviceid") deviceid: String,
        @Query("tokenid") tokenid: String
    ): Observable<Response<Head>>

    /**
     * Each of the employee lookups that follow takes the same user id and language pair and
     * differs only in path and result model.
     */
    @GET("ezmobile/rest/handler/ez002/getempdata")
    fun getEmployeeData(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Employeelist>>

    /**
     * Loads the data for the employee-info edit form, which getSubmitempinfo later sends back.
     */
    @GET("ezmobile/rest/handler/ez002/editempinfo")
    fun getEditempinfo(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Editempinfo>>

    @GET("ezmobile/rest/handler/ez002/getempinfo")
    fun getEmpinfo(
        @Query("userid") userid: String,
        @Query("language") lang: String
    ): Observable<Response<Empinfo>>

    /**
     * Loads the data for the contact edit form that getSubmitcontactinfo later submits.
     */
    @GET("ezmobile/rest/handler/ez002/editcontactinfo")
    fun getEditcontactinfo(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Editcontactinfo>>


    /**
     * The address lookups form a cascade: countries, then provinces for a country, then amphurs
     * for a province, then districts for a province and amphur pair.
     */
    @GET("ezmobile/rest/handler/ez002/getprovince")
    fun getProvince(
        @Query("country") country: String,
        @Query("language") language: String
    ): Observable<Response<Province>>

    @GET("ezmobile/rest/handler/ez002/getcountry")
    fun getCountry(
        @Query("language") language: String
    ): Observable<Response<Country>>

    /**
     * Needs a province code from getProvince, so it can only run after a province is chosen.
     */
    @GET("ezmobile/rest/handler/ez002/getamphur")
    fun getAmphur(
        @Query("province") province: String,
        @Query("language") language: String
    ): Observable<Response<Amphur>>
    
    /**
     * Both province and amphur are sent, so a district list depends on the pair and not on the
     * amphur alone.
     */
    @GET("ezmobile/rest/handler/ez002/getdistrict")
    fun getDistrict(
        @Query("province") province: String,
        @Query("amphur") amphur: String,
        @Query("language") language: String
    ): Observable<Response<District>>
    
    /**
     * Lists family members. Individual entries are then addressed by keyid in the verify, delete,
     * edit and get calls below.
     */
    @GET("ezmobile/rest/handler/ez002/getfamilylist")
    fun getFamilylist(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Familylist>>

    /**
     * All three parameters are nullable, and any that is null is dropped from the query string
     * instead of being sent empty.
     */
    @GET("ezmobile/rest/handler/ez002/verifyfamily")
    fun getverifyfamily(
        @Query("userid") userid: String?,
        @Query("keyid") keyid: String?,
        @Query("language") language: String?
    ): Observable<Response<HeadBody>>


    /**
     * A GET that deletes a family record named by keyid. The result uses the same HeadBody model
     * as the verify calls.
     */
    @GET("ezmobile/rest/handler/ez002/deletefamily")
    fun getDeletefamily(
        @Query("userid") userid: String,
        @Query("keyid") keyid: String,
        @Query("language") language: String
    ): Observable<Response<HeadBody>>

    /**
     * Loads the blank form for adding a family member. Unlike the edit call, it has no keyid.
     */
    @GET("ezmobile/rest/handler/ez002/newfamily")
    fun getNewfamily(
        @Query("userid") userid: String,
        @Query("language") language: String?
    ): Observable<Response<Newfamily>>

    /**
     * Loads the edit form for the family record named by keyid. Nullable values are left out of
     * the URL.
     */
    @GET("ezmobile/rest/handler/ez002/editfamily")
    fun getEditfamily(
        @Query("userid") userid: String?,
        @Query("keyid") keyid: String?,
        @Query("language") language: String?
    ): Observable<Response<Editfamily>>

    @GET("ezmobile/rest/handler/ez002/getfamily")
    fun getFamily(
        @Query("userid") userid: String?,
        @Query("keyid") keyid: String?,
        @Query("language") language: String?
    ): Observable<Response<Family>>

    /**
     * Lists schools, filtered by any of schoolid, province and records that are not null. Null
     * filters are dropped.
     */
    @GET("ezmobile/rest/handler/ez002/getschoollist")
    fun getSchoollist(
        @Query("schoolid") schoolid: String?,
        @Query("province") province: String?,
        @Query("records") records: String?,
        @Query("userid") userid: String?,
        @Query("language") language: String?
    ): Observable<Response<Schoollist>>

    /**
     * Lists degrees for an education level. A null level leaves the parameter out altogether.
     */
    @GET("ezmobile/rest/handler/ez002/getdegree")
    fun getDegree(
        @Query("level") level: String?,
        @Query("userid") userid: String?,
        @Query("language") language: String?
    ): Observable<Response<Degree>>

    @GET("ezmobile/rest/handler/ez002/geteducationlist")
    fun getEducationlist(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Educationlist>>

    /**
     * Loads the blank education form. records is passed through as a string.
     */
    @GET("ezmobile/rest/handler/ez002/neweducation")
    fun getNeweducation(
        @Query("userid") userid: String?,
        @Query("records") records: String?,
        @Query("language") language: String?
    ): Observable<Response<Neweducation>>


    /**
     * Loads the edit form for the education entry named by keyid.
     */
    @GET("ezmobile/rest/handler/ez002/editeducation")
    fun getEditeducation(
        @Query("userid") userid: String?,
        @Query("keyid") keyid: String?,
        @Query("records") records: String?,
        @Query("language") language: String?
    ): Observable<Response<Editeducation>>

    @GET("ezmobile/rest/handler/ez002/geteducation")
    fun getEducation(
        @Query("userid") userid: String?,
        @Query("keyid") keyid: String?,
        @Query("language") language: String?
    ): Observable<Response<Education>>

    /**
     * The two verify calls below return only a Head status for the user's employee or contact
     * data.
     */
    @GET("ezmobile/rest/handler/ez002/verifyempinfo")
    fun getVerifyempinfo(
        @Query("userid") userid: String,
        @Query("language") lang: String
    ): Observable<Response<Head>>

    @GET("ezmobile/rest/handler/ez002/verifycontactinfo")
    fun getVerifycontactinfo(
        @Query("userid") userid: String,
        @Query("language") lang: String
    ): Observable<Response<Head>>

    //Feed
    @POST("ezmobile/api/feed/syncFeed")
    fun getFeedRequest(
        @Body feedRequest: FeedRequest
    ): Observable<Response<FeedAPI>>

    /**
     * This and getregister_Token both register a push token but use different paths and parameter
     * spellings. This one sends userId and deviceId in camel case plus site, while the other sends
     * lowercase userid and deviceid plus language. Both decode to RegisterToken.
     */
    @GET("ezmobile/api/notification/registerToken")
    fun getregisterToken(
        @Query("site") site: String,
        @Query("userId") userId: String,
        @Query("deviceId") deviceId: String,
        @Query("os") os: String,
        @Query("token") token: String
    ): Observable<Response<RegisterToken>>

    //notification
    @GET("ezmobile/rest/handler/notification/register_token")
    fun getregister_Token(
        @Query("userid") userid: String,
        @Query("deviceid") deviceid: String,
        @Query("token") token: String,
        @Query("os") os: String,
        @Query("language") language: String
    ): Observable<Response<RegisterToken>>

    /**
     * Despite its name, this calls the inbox list endpoint and decodes an Inboxlist.
     */
    @GET("ezmobile/rest/handler/ez024/getinboxlist")
    fun getWorklist(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Inboxlist>>

    /**
     * Fetches the user's notifications. Entries are removed one at a time by id through
     * getNotificationDelete.
     */
    @GET("ezmobile/rest/handler/ez025/getnotificationlist")
    fun getNotification(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Notificationlist>>


    /**
     * A GET that deletes the single notification named by id.
     */
    @GET("ezmobile/rest/handler/ez025/deletenotification")
    fun getNotificationDelete(
        @Query("userid") userid: String,
        @Query("language") language: String,
        @Query("id") id: String
    ): Observable<Response<Head>>

    /**
     * Fetches the organization data for the user in the given language.
     */
    @GET("ezmobile/rest/handler/ez003/getorganization")
    fun getOrganization(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Organization>>


    //Ibeacon
    @GET("ezmobile/rest/handler/ez003/submitbeacon")
    fun getsubmitbeacon(
        @Query("userid") userid: String?,
        @Query("site") site: String?,
        @Query("beacondistance") beacondistance: String?,
        @Query("language") language: String?
    ): Observable<Response<Ibeacon>>

    /**
     * Removes the education entry named by keyid, mirroring getDeletefamily.
     */
    @GET("ezmobile/rest/handler/ez002/deleteeducation")
    fun getDeleteeducation(
        @Query("userid") userid: String,
        @Query("keyid") keyid: String,
        @Query("language") language: String
    ): Observable<Response<HeadBody>>

    /**
     * The type argument is nullable, so body() can give null and the caller must handle it.
     */
    @GET("ezmobile/rest/handler/ez001/getuseraccount")
    fun getuseraccount(
        @Query("userid") userid: String
    ): Observable<Response<Useraccount?>>

    /**
     * Verifies one education entry by keyid. Null parameters are left out.
     */
    @GET("ezmobile/rest/handler/ez002/verifyeducation")
    fun getverifyeducation(
        @Query("userid") userid: String?,
        @Query("keyid") keyid: String?,
        @Query("language") language: String?
    ): Observable<Response<HeadBody>>

    /**
     * Fetches the user's contact list in the given language.
     */
    @GET("ezmobile/rest/handler/ez002/getcontactlist")
    fun getContactlist(
        @Query("userid") userid: String,
        @Query("language") language: String
    ): Observable<Response<Contactlist>>


    /**
     * Inserts a new education entry. It takes the same fields as getSubmiteducation but no keyid,
     * since the record does not exist yet.
     */
    @GET("ezmobile/rest/handler/ez002/inserteducation")
    fun getInserteducation(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("level") level: String,
        @Query("degree") degree: String,
        @Query("major") major: String,
        @Query("schoolid") schoolid: String,
        @Query("grade") grade: String,
        @Query("yearstart") yearstart: String,
        @Query("yearly") yearly: String,
        @Query("language") language: String
    ): Observable<Response<Head>>

    /**
     * Updates the existing education entry named by keyid. Every field is a non-null string, so an
     * unset value has to be passed as some string.
     */
    @GET("ezmobile/rest/handler/ez002/submiteducation")
    fun getSubmiteducation(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("keyid") keyid: String,
        @Query("level") level: String,
        @Query("degree") degree: String,
        @Query("major") major: String,
        @Query("schoolid") schoolid: String,
        @Query("grade") grade: String,
        @Query("yearstart") yearstart: String,
        @Query("yearly") yearly: String,
        @Query("language") language: String
    ): Observable<Response<Head>>

    /**
     * Updates the family record named by keyid. All personal fields, birthday included, go as
     * strings in the URL query.
     */
    @GET("ezmobile/rest/handler/ez002/submitfamily")
    fun getSubmitfamily(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("keyid") keyid: String,
        @Query("relateid") relateid: String,
        @Query("nameth") nameth: String,
        @Query("surnameth") surnameth: String,
        @Query("nameen") nameen: String,
        @Query("surnameen") surnameen: String,
        @Query("birthday") birthday: String,
        @Query("cardid") cardid: String,
        @Query("mobile") mobile: String,
        @Query("emergency") emergency: String,
        @Query("language") language: String
    ): Observable<Response<Head>>

    /**
     * Adds a family record with the same fields as getSubmitfamily but no keyid.
     */
    @GET("ezmobile/rest/handler/ez002/insertfamily")
    fun getInsertfamily(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("relateid") relateid: String,
        @Query("nameth") nameth: String,
        @Query("surnameth") surnameth: String,
        @Query("nameen") nameen: String,
        @Query("surnameen") surnameen: String,
        @Query("birthday") birthday: String,
        @Query("cardid") cardid: String,
        @Query("mobile") mobile: String,
        @Query("emergency") emergency: String,
        @Query("language") language: String
    ): Observable<Response<Head>>


    /**
     * Sends the edited employee info back. Each code field is passed as a plain string in the
     * query string.
     */
    @GET("ezmobile/rest/handler/ez002/submitempinfo")
    fun getSubmitempinfo(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("usertname") usertname: String,
        @Query("usertsurname") usertsurname: String,
        @Query("userename") userename: String,
        @Query("useresurname") useresurname: String,
        @Query("cardid") cardid: String,
        @Query("birthday") birthday: String,
        @Query("titlecode") titlecode: String,
        @Query("gender") gender: String,
        @Query("nationcode") nationcode: String,
        @Query("racecode") racecode: String,
        @Query("religioncode") religioncode: String,
        @Query("marrycode") marrycode: String,
        @Query("bloodtype") bloodtype: String,
        @Query("militarystatus") militarystatus: String,
        @Query("language") language: String
    ): Observable<Response<Head>>

    /**
     * Two address groups are sent: the c-prefixed fields and the r-prefixed fields, each with its
     * own country, plus sameflag. All eighteen values are required.
     */
    @GET("ezmobile/rest/handler/ez002/submitcontactinfo")
    fun getSubmitcontactinfo(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("email") email: String,
        @Query("mobile") mobile: String,
        @Query("caddress1") caddress1: String,
        @Query("cdistrict") cdistrict: String,
        @Query("camphur") camphur: String,
        @Query("cprovince") cprovince: String,
        @Query("czipcode") czipcode: String,
        @Query("sameflag") sameflag: String,
        @Query("raddress1") raddress1: String,
        @Query("rdistrict") rdistrict: String,
        @Query("ramphur") ramphur: String,
        @Query("rprovince") rprovince: String,
        @Query("rzipcode") rzipcode: String,
        @Query("language") language: String,
        @Query("ccountry") ccountry: String,
        @Query("rcountry") rcountry: String
    ): Observable<Response<Head>>

    /**
     * Same path as getattachfile, but the user, journal, type and language go in the query string
     * next to the multipart file body.
     */
    @POST("ezmobile/rest/upload/ez002/attachfile")
    fun postAttachfile(
        @Query("userid") userid: String,
        @Query("journalid") journalid: String,
        @Query("type") type: String,
        @Query("language") language: String,
        @Body file: MultipartBody
    ): Observable<Response<Head>>

    /**
     * The Head object is turned into the request body by the configured converter, and the reply
     * is returned raw.
     */
    @POST("template")
    fun postTemplate(
        @Body head: Head?
    ): Observable<Response<ResponseBody>>

    /**
     * The template name is sent as a query value, and the raw response must be closed by the
     * caller.
     */
    @GET("template")
    fun getTemplate(
        @Query("template") template: String
    ): Observable<Response<ResponseBody>>

}
