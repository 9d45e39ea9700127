/*
 * Parses the JSON text and returns its "errordesc" field as a string; malformed input makes the
 * JSONObject constructor throw JSONException.
 */
package fwg.mdc.btc.ezprompt.extension.ezleave

import android.content.Context

import org.json.JSONObject

fun  Context.BodyApi(data: String): String {

    val jsonObject = JSONObject(data)

    val model = jsonObject.optString("model")
    val method = jsonObject.optString("method")
    val errorFlag = jsonObject.optString("errorflag")
    val errorDesc = jsonObject.optString("errordesc")

    return errorDesc
}
