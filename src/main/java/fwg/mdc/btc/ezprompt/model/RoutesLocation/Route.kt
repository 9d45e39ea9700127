/*
 * Maps one JSON route to its overview polyline and its legs.
 */
package fwg.mdc.btc.ezprompt.model.RoutesLocation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Route {

    @SerializedName("overview_polyline")
    @Expose
    var overviewPolyline: OverviewPolyline? = null

    /**
     * Stays an empty list when the JSON has no "legs" key.
     */
    @SerializedName("legs")
    @Expose
    var legs: List<Leg> = ArrayList()

}
