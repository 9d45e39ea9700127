/*
 * Top-level Gson target for a routes response; routes stays empty when the JSON omits "routes".
 */
package fwg.mdc.btc.ezprompt.model.RoutesLocation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RoutesLocation {

    @SerializedName("routes")
    @Expose
    var routes: List<Route> = ArrayList()

}
