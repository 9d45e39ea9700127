/*
 * Holds the encoded polyline string read from a route's "overview_polyline" JSON object.
 */
package fwg.mdc.btc.ezprompt.model.RoutesLocation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OverviewPolyline {

    @SerializedName("points")
    @Expose
    var points: String? = null

}
