/*
 * Gives the app one shared object for its network calls. When the companion starts, it builds
 * three Retrofit clients over APIService. Each request method reads any stored values it needs
 * through getShareConfig, calls one endpoint and returns an RxJava Observable. The main client and
 * the client with the separate base URL use OkHttp clients that add AddCookiesInterceptor; the
 * login client does not. Every request method runs the call on the io scheduler and delivers
 * results on the Android main thread, and nothing is sent until a caller subscribes.
 */
package fwg.mdc.btc.ezprompt.moduleApp.ezform.connections

import android.util.Log

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import fwg.mdc.btc.ezprompt.connection.ConProperties
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.ApproverFormModel.ApproverFormModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.FormInfoWithData.FormInfoWithDataModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.LoginModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.model.SubmitModel.SubmitModel
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare
import fwg.mdc.btc.ezprompt.moduleApp.ezform.sharepreferrent.ConfigShare.Companion.getShareConfig

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The private constructor means instances come only from Holder, so the println in init fires once
 * per process.
 */
class Service private constructor() {

    // thực hiện một đoạn mã khi class đc khởi tạo ra nhiều object,áp dụng singleton pattern
    // là mẫu thiết kế đảm bảo rằng một lớp chỉ có một đối tượng (instance-object) và tự
    // khởi tạo đối tượng đầu tiên, cũng như cung cấp một điểm truy cập toàn cục tới nó.
    // Cung cấp một cách duy nhất để tạo và trả về instance của class.
    // Tương tự như Java việc khai báo một constructor private giúp đảm bảo chỉ có thể có một instance của class ấy được tạo ra.
    init {
        println("This ($this) is a singleton")
    }

    // Cung cấp một điển truy cập toàn cục tới lớp đối tượng
    private object Holder { val INSTANCE = Service() }

    companion object {
        /**
         * Reading instance first initializes the companion, so all clients below are built before
         * any request method can run; lazy plus Holder give every caller the same Service.
         */
        val instance: Service by lazy { Holder.INSTANCE }
        /**
         * For Java callers this JVM method is named instance().
         */
        @JvmName("instance") fun getInstance() = instance

        /**
         * The getter of serviceNoCovert overwrites this field each time it is read, so retrofit
         * may not be the client built in init, while apiretrofit keeps the service made from that
         * first client.
         */
        private lateinit var retrofit : Retrofit
        private lateinit var retrofitLogin : Retrofit
        private val gsonBuilder : GsonBuilder
        private lateinit var apiretrofit : APIService
        private lateinit var apiretrofitLogin :APIService
        private lateinit var retrofitJsonFrom : Retrofit
        private lateinit var apiretrofitJsonFrom : APIService


        /**
         * Runs once, when the companion initializes. Each APIService is created right after its
         * Retrofit is built, because create needs a finished Retrofit.
         */
        init {
            // The RxJava2 adapter lets APIService methods return Observable, and Gson maps the
            // bodies onto the model classes.
            retrofit = Retrofit.Builder()
                    .baseUrl(ConProperties.URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createClient())
                    .build()

            // Same base URL and converters as retrofit, but its client comes from
            // createClientLogin, so no cookie interceptor runs on these calls.
            retrofitLogin = Retrofit.Builder()
                    .baseUrl(ConProperties.URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createClientLogin())
                    .build()

            // Builds a Gson builder that writes null fields instead of leaving them out.
            gsonBuilder = GsonBuilder().serializeNulls()

            apiretrofit = retrofit.create(APIService::class.java)
            apiretrofitLogin = retrofitLogin.create(APIService::class.java)

            // This has its own base URL (the setting "ezprompt.base.url" points it elsewhere, as
            // ConProperties.URL), and createClient builds a separate OkHttpClient with its
            // own interceptor instance.
            retrofitJsonFrom = Retrofit.Builder()
                    .baseUrl(System.getProperty("ezprompt.base.url") ?: "https://api.myjson.com")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(createClient())
                    .build()

            apiretrofitJsonFrom = retrofitJsonFrom.create(APIService::class.java)

        }

        /**
         * Each call returns a new OkHttpClient. The three timeouts limit each phase separately, so
         * a whole request can take longer than 30 s.
         */
        private fun createClient(): OkHttpClient {
            val okHttpClientBuilder = OkHttpClient.Builder()
                    .connectTimeout(20,TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS)
                    .writeTimeout(10,TimeUnit.SECONDS)

            // Added as an application interceptor, so it runs once per call, outside OkHttp's own
            // redirect and retry handling.
            okHttpClientBuilder.interceptors().add(AddCookiesInterceptor())

            return okHttpClientBuilder.build()
        }

        /**
         * Uses the same timeouts as createClient, without AddCookiesInterceptor.
         */
        private fun createClientLogin(): OkHttpClient {
            val okHttpClientBuilder = OkHttpClient.Builder()
                    .connectTimeout(20,TimeUnit.SECONDS)
                    .readTimeout(30,TimeUnit.SECONDS)
                    .writeTimeout(10,TimeUnit.SECONDS)

            return okHttpClientBuilder.build()
        }
    }

    /**
     * These getters read the companion fields on every use, so they return whatever those fields
     * hold at that moment.
     */
    private val serviceLogin: APIService
        get() = apiretrofitLogin

    private val service: APIService
        get() = apiretrofit

    private val serviceJsonForm: APIService
        get() = apiretrofitJsonFrom

    /**
     * Each read builds a fresh Retrofit that uses the scalars converter and OkHttp's default
     * client, with no cookie interceptor and none of the timeouts above. It stores that Retrofit
     * in the shared retrofit field and returns a new APIService from it.
     */
    private val serviceNoCovert : APIService
        get(){
            retrofit = Retrofit.Builder()
                    .baseUrl(ConProperties.URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()

            return retrofit.create(APIService::class.java)
        }


    /**
     * Goes through the login client, and the body comes back as a raw ResponseBody.
     */
    fun requestLogout(): Observable<Response<ResponseBody>> {

        // An as String cast throws if the stored value is null or is not a String.
        val username = getShareConfig(ConfigShare.USERNAME) as String
        val password = getShareConfig(ConfigShare.PASSWORD) as String
        val language = Locale.getDefault().language
        return serviceLogin.apiLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    fun requestLogin(): Observable<Response<LoginModel>> {

        val username = getShareConfig(ConfigShare.USERNAME) as String
        val password = getShareConfig(ConfigShare.PASSWORD) as String
        // Locale language is the lower-case ISO code of the device's default locale, for example
        // "en".
        val language = Locale.getDefault().language

        // Sends the stored username and password with the language. The request and its disposal
        // run on the io pool, and the caller receives the response on the main thread.
        return serviceLogin.apiLogin(username, password, language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Combines the caller's site and deviceId with the stored user id and token, and sends the
     * platform as the literal "Android".
     */
    fun requestRegisterToken(site: String,deviceId: String): Observable<Response<ResponseBody>> {
        val userId = getShareConfig(ConfigShare.USER_ID) as String
        val token = getShareConfig(ConfigShare.TOKEN) as String
        Log.d("user_id",userId)

        return service.apiRegisterToken(site,userId,"Android",deviceId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())


    }

    /**
     * The email goes to the endpoint as given; nothing here checks its format.
     */
    fun requestForgotPassword(email: String): Observable<Response<ResponseBody>> {
        Log.d("email", email)
        return service.apiForgotPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }
    /**
     * Needs USER_ID to be stored already, which requires a String value under that key in the
     * stored config.
     */
    fun requestAppMainScreenInfo(): Observable<Response<ResponseBody>> {
        val userId = getShareConfig(ConfigShare.USER_ID) as String
        Log.d("user_id",userId)

        return service.apiAppMainScreenInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Sends only the stored user id; the creator filter is whatever the endpoint applies to it.
     */
    fun requestTemplateSearchByCreator(): Observable<Response<ResponseBody>> {
        val userId = getShareConfig(ConfigShare.USER_ID) as String
        Log.d("user_id",userId)

        return service.apiTemplateSearchByCreator(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * The whole SubmitModel goes to the endpoint, and its toString is logged first.
     */
    fun requestFormInfoSumbit(submitModel: SubmitModel): Observable<Response<ResponseBody>> {
        Log.d("submitModel", submitModel.toString())
        return service.apiFormInfoSumbit(submitModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Sends the same SubmitModel type as requestFormInfoSumbit, but to a different endpoint.
     */
    fun requestBy_Approve_Criteria(submitModel: SubmitModel): Observable<Response<ResponseBody>> {
        Log.d("submitModel", submitModel.toString())
        return service.apiBy_Approve_Criteria(submitModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * The stored user id is the only input.
     */
    fun requestSearchRelatedUserByUserId(): Observable<Response<ResponseBody>> {
        val userId = getShareConfig(ConfigShare.USER_ID) as String
        Log.d("user_id",userId)

        return service.apiSearchRelatedUserByUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Same pattern as the other user-id lookups: a stored id, one call, and a raw ResponseBody
     * back.
     */
    fun requestSearchWaitinForApprovalByUserId(): Observable<Response<ResponseBody>> {
        val userId = getShareConfig(ConfigShare.USER_ID) as String
        Log.d("user_id",userId)

        return service.apiSearchWaitinForApprovalByUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Uses the same stored user id as requestTemplateSearchByCreator, but a different endpoint.
     */
    fun requestSearchByCreator(): Observable<Response<ResponseBody>> {
        val userId = getShareConfig(ConfigShare.USER_ID) as String
        Log.d("user_id",userId)

        return service.apiSearchByCreator(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Both arguments are logged and then passed through unchanged as the site and template code.
     */
    fun requestFormTemplateInfo(site_: String,
                          formTemplateCode_: String): Observable<Response<ResponseBody>> {
        Log.d("site_", site_)
        Log.d("formTemplateCode_", formTemplateCode_)
        return service.apiFormTemplateInfo(site_, formTemplateCode_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }


    /**
     * Takes a form code rather than a template code; otherwise it matches requestFormTemplateInfo.
     */
    fun requestFormInfoPreview(site_: String,
                        formCode_: String): Observable<Response<ResponseBody>> {
        Log.d("site_", site_)
        Log.d("formCode_", formCode_)
        return service.apiFormInfoPreview(site_, formCode_)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Sends the ApproverFormModel unchanged; the call differs from requestRejectedFormDocument
     * only in its endpoint.
     */
    fun requestApproveFormDocument(approverFormModel: ApproverFormModel): Observable<Response<ResponseBody>> {
        return service.apiApproveFormDocument(approverFormModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * Takes the same model type as requestApproveFormDocument.
     */
    fun requestRejectedFormDocument(approverFormModel: ApproverFormModel): Observable<Response<ResponseBody>> {
        return service.apiRejectedFormDocument(approverFormModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }

    /**
     * form!! throws a NullPointerException before any request is made if submitModel.form is null.
     */
    fun requestApprover(submitModel: SubmitModel): Observable<Response<ResponseBody>> {
        return service.apiFormApprover(submitModel.form!!.site.toString(), submitModel.form!!.formTemplateCode.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }
    /**
     * Takes site and formCode from the model's form, and the body stays a raw ResponseBody for the
     * caller to read.
     */
    fun requestPDF(formInfoWithDataModel: FormInfoWithDataModel): Observable<Response<ResponseBody>> {
        return service.apiPDF(formInfoWithDataModel.form.site,formInfoWithDataModel.form.formCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

    }
}
