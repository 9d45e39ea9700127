/*
 * Gson models for one leg of a route reply: distance and duration each carry only their display
 * text. A missing key leaves its field null, and @Expose matters only when Gson is built to
 * exclude fields without it.
 */
package fwg.mdc.btc.ezprompt.model.RoutesLocation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Leg {

    @SerializedName("distance")
    @Expose
    var distance: Distance? = null

    @SerializedName("duration")
    @Expose
    var duration: Duration? = null

}

class Distance {

    @SerializedName("text")
    @Expose
    var text: String? = null

}

class Duration {

    @SerializedName("text")
    @Expose
    var text: String? = null

}
