/*
 * Inspects each HTTP response on its way back through OkHttp: it buffers the body, tries to read
 * it as a Gson ErrorResponse, logs the response, and sorts it by status code before passing the
 * same Response on unchanged. Reads go through buffered copies or peeks, so the body stays
 * readable downstream. slowError stores a callback in the file-level showEror.
 */
package fwg.mdc.btc.ezprompt.connection

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * File-level, so one callback is shared by every ErrorInterceptor; it stays null until slowError
 * runs.
 */
var showEror: ((String) -> Any)? = null

class ErrorInterceptor : Interceptor {

    private val UTF8 = Charset.forName("UTF-8")
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
                .build()
       val response = chain.proceed(request)


        throwError(response)

        Log.e("response intercept ",response.toString())

        try {
            val jsonObject = JSONObject()
            if (response.code()==200){
                jsonObject.put("code",200)
                jsonObject.put("status","OK")
                jsonObject.put("headers", response.headers())
                jsonObject.put("body", response.body())
                jsonObject.put("message", JSONObject(response.peekBody(Long.MAX_VALUE).string()))
            }
            else if (response.code()==500){
                jsonObject.put("code",500)
                jsonObject.put("status","OK")
                jsonObject.put("headers", response.headers())
                jsonObject.put("body", response.peekBody(Long.MAX_VALUE).string())
            }
            else if (response.code()!=200){
                Log.e("response.code()",response.code().toString());
                jsonObject.put("code",404)
                jsonObject.put("status","ERROR")
                jsonObject.put("message", JSONObject(response.peekBody(Long.MAX_VALUE).string()))

            }

            return response
        }
        catch (e:JSONException){
            e.printStackTrace()
        }


        return response;
    }


    private fun throwError(response:Response){
        var charset:Charset = UTF8
        val responseBody = response.body()!!
        val source = responseBody.source()
        // Pulls the whole body into the source's buffer; cloning that buffer below reads a copy,
        // leaving the original unread for the caller.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()
        val contentType = responseBody.contentType()
        if (contentType != null) {
            // charset(UTF8) falls back to UTF-8 when the header names none, e.g. plain
            // application/json, so the non-null assertion holds.
            charset = contentType.charset(UTF8)!!
        }

        // OkHttp reports -1 for an unknown length, so chunked bodies still get parsed; only a
        // declared empty body is skipped.
        if (responseBody.contentLength() != 0L) {
            val readString = buffer.clone().readString(charset)
            val gson = Gson()
            val listType = object : TypeToken<ErrorResponse>() {}.type
            var errorResponse:ErrorResponse? = null
            // Malformed or non-JSON bodies throw inside Gson and become null here.
            errorResponse = try {
                gson.fromJson<ErrorResponse>(readString, listType)
            } catch (e: Exception) {
                null
            }
            errorResponse?.hasErrors()
        }
    }
    fun slowError(call:(String) ->Unit){
        showEror = { call(it) }
    }


    class ErrorResponse {
        private var errors: List<Error>? = null

        fun hasErrors(): Boolean {
            return errors != null && errors!!.isNotEmpty()
        }

        fun getFirstError(): Error? {
            return if (errors != null && !errors!!.isEmpty()) errors!![0] else null
        }
    }
}
