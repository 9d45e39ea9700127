/*
 * Tracks how far the device has moved from its first location fix and asks a directions service
 * for the walking route to each new fix. onCreate connects a GoogleApiClient. When the client
 * connects, onConnected requests fused location updates once per second. Each fix passes through
 * onLocationChanged, which fixes the origin on the first call, logs distances and calls
 * build_retrofit_and_get_response. When that request returns a route leg of 7.5 km or more,
 * stopLocationUpdates removes the updates and disconnects the client. The origin fields and
 * mGoogleApiClient are shared by these callbacks, and nothing calls connect again after a
 * disconnect.
 */
package fwg.mdc.btc.ezprompt.service.eztime

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import fwg.mdc.btc.ezprompt.listener.eztime.RetrofitMaps
import fwg.mdc.btc.ezprompt.model.RoutesLocation.RoutesLocation

import java.util.Locale

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LocationService : Service(), LocationListener, GoogleApiClient.ConnectionCallbacks
    , GoogleApiClient.OnConnectionFailedListener {
    // The origin used for every distance and route request. A value of 0.0, 0.0 means no fix has
    // been stored yet.
    private var LocationData_Latitude = 0.0
    private var LocationData_Longtiude = 0.0
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    private val TAG = LocationService::class.java.simpleName

    /**
     * create LocationRequest Function
     */
    protected fun createLocationRequest() {
        // The 30 and 25 minute intervals from the companion object apply only to this request.
        // startLocationUpdates builds its own request with 1000 ms intervals and does not use
        // mLocationRequest.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.setInterval(MEDIUM_INTERVAL)
        mLocationRequest!!.setFastestInterval(FASTEST_INTERVAL)
        mLocationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    override fun onCreate() {
        super.onCreate()
        // connect() works asynchronously, so updates begin only after onConnected runs.
        // onConnectionFailed and onConnectionSuspended do nothing, so a failed connection never
        // starts updates.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()
        mGoogleApiClient!!.connect()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        Log.e(" serivse onStartCommand", "onStartCommand")
        // Check_LocationData is only ever assigned its initial 0 here. A start command therefore
        // removes updates and disconnects the client, but only if it is already connected.
        if (this.Check_LocationData == 0) {
            stopLocationUpdates()
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and connects again.
        return START_STICKY

    }

    override fun onBind(intent: Intent): IBinder? {
        Log.e(" serivse onBind", "onBind")
        // Binding is not supported, and any bindService call reaches this exception. The service
        // is meant to be started, not bound.
        throw UnsupportedOperationException("Not yet implemented")
    }


    private var handler: Handler? = null
    private var mRunnable: Runnable? = null


    /**
     * onConnected Function
     */
    override fun onConnected(bundle: Bundle?) {
        Log.e(
            TAG,
            "onConnected - isConnected ...............: " + mGoogleApiClient!!.isConnected()
        )

        //When connected then refresh the location
        if (mGoogleApiClient!!.isConnected()) {
            startLocationUpdates()
        }
    }

    /**
     * startLocationUpdates function for refresh latitude, longitude
     */
    private fun startLocationUpdates() {
        if (mGoogleApiClient != null) {
            // Returns silently only when both coarse and fine permission are missing. For example,
            // if only coarse is granted, updates are still requested.
            if (
                ActivityCompat
                    .checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat
                    .checkSelfPermission(
                        this, Manifest
                            .permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
            ) {

                return
            }
            val locationRequest = LocationRequest()
            // A one-second interval with high accuracy means each fix triggers a network request
            // in onLocationChanged.
            locationRequest.interval = 1000
            locationRequest.fastestInterval = 1000
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY


            // The service itself is the listener, so fixes arrive in onLocationChanged until
            // removeLocationUpdates is called with the same listener.
            LocationServices.FusedLocationApi
                .requestLocationUpdates(mGoogleApiClient, locationRequest, this)

            Log.e(TAG, "Location update started ..............: ")
        }
    }

    /**
     * Stop location updates
     */
    fun stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            if ((mGoogleApiClient!!.isConnected()) && (LocationServices.FusedLocationApi != null)) {
                // Removing updates and then disconnecting ends tracking for this service instance,
                // because only onCreate calls connect.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this)
                Log.e(TAG, "Location update stopped .......................")

                mGoogleApiClient?.disconnect()
            }
        }
    }

    /**
     * When the OnConnectionFailed
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    override fun onConnectionSuspended(i: Int) {}

    /**
     * Logs the distance between the stored location and the new one,
     * then requests the walking route between them.
     * @param location
     */
    override fun onLocationChanged(location: Location) {
        // The stored coordinates start at 0.0, 0.0 and are set from the first fix, so every
        // distance is measured from that point.
        if (LocationData_Latitude == 0.0 && LocationData_Longtiude == 0.0) {
            LocationData_Latitude = location.latitude
            LocationData_Longtiude = location.longitude
        }
        // getDistance returns text such as "12.34 m", computed with the haversine formula, and
        // that text is only logged.
        var distance: String?
        distance = getDistance(
            LocationData_Latitude, LocationData_Longtiude,
            location.getLatitude(), location.getLongitude()
        )
        calculateDistance(
            LocationData_Latitude, LocationData_Longtiude,
            location.getLatitude(), location.getLongitude()
        )
        Log.e(
            "onLocationChanged",
            "Latitude: " + location.getLatitude() + " Longitude: " + location.getLongitude()
                    + " distance = " + distance
        )
        Log.e(
            "onLocationChanged  getdata",
            "Latitude: " + LocationData_Latitude + " Longitude: " + LocationData_Longtiude
                    + " distance = " + distance
        )

            // Each fix sends the stored origin and this fix as the route endpoints, so the route
            // length grows as the device moves away from the first fix.
            build_retrofit_and_get_response("walking", location.latitude, location.longitude)

    }

    fun distanceText(distance: Float): String {
        var distance = distance
        var setText = "ระยะห่าง"
        var format: String? = null
        // The result is the prefix followed by a formatted distance. For example, 0.4 gives 1m,
        // 999.6 rounds to 1000m, 5000 gives 5.00km, 10000 exactly gives 10.00km, 25000 gives 25km,
        // and 1000000 or more gives FAR.
        if (distance < 1000) {
            if (distance < 1) {
                format = String.format(Locale.US, "%dm", 1)
            } else {
                format = String.format(Locale.US, "%dm", Math.round(distance))
            }
        } else if (distance > 10000) {
            if (distance < 1000000) {
                distance = distance / 1000
                format = String.format(Locale.US, "%dkm", Math.round(distance))
            } else {
                format = "FAR"
            }
        } else {
            distance = distance / 1000
            format = String.format(Locale.US, "%.2fkm", distance)
        }
        setText += format
        return setText
    }

    fun calculateDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        val results = FloatArray(1)
        // Location.distanceBetween writes the ellipsoidal distance in metres into results[0].
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0]
    }

    private var Check_LocationData = 0

    private fun distanceKm(text: String): Double {
        val parts = text.trim().split(" ")
        val number = parts[0].replace(",", "").toDouble()
        return if (parts.size > 1 && parts[1] == "m") number / 1000 else number
    }

    fun build_retrofit_and_get_response(type: String, latitude: Double, longitude: Double) {
        // The base URL can be overridden through the ezprompt.maps.url system property. Otherwise
        // the Google Maps base is used.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("ezprompt.maps.url") ?: "https://maps.googleapis.com/maps/")
            .addConverterFactory(GsonConverterFactory.create()).build()
        val service = retrofit.create(RetrofitMaps::class.java)
        // Coordinates are sent as "lat,lng" strings. The origin comes from the stored fields and
        // the destination from the arguments.
        val call = service.getDistanceDuration(
            "metric", LocationData_Latitude.toString() + "," +LocationData_Longtiude.toString(), latitude.toString() + "," + longitude.toString(), "walking")
        call.enqueue(object : Callback<RoutesLocation> {
            override fun onFailure(call: Call<RoutesLocation>, t: Throwable) {
                Log.e("onResponse onFailure", t.message ?: t.toString())
            }

            override fun onResponse(
                call: Call<RoutesLocation>,
                response: Response<RoutesLocation>
            ) {
                try {
                    Log.e("onResponse  Distance  Map", response.toString())
                    // A missing body, routes list, leg or distance throws an exception that the
                    // catch below logs. Any later routes in the loop are then skipped.
                    for (i in 0..response.body()!!.routes!!.size-1) {
                        val distance = response.body()!!.routes!![i].legs!![0].distance!!.text
                        val duration = response.body()!!.routes!![i].legs!![0].duration!!.text.toString()
                        // The text is read as kilometres, so any distance of 7.5 km or more
                        // stops updates and disconnects the client.
                        if (distanceKm(distance!!) >= 7.5) {
                            stopLocationUpdates()
                        }
                        Log.e(
                            "build_retrofit_and_get_response",
                            "Distance build_retrofit_and_get_response :" + distance + ", Duration:" + duration
                        )

                        response.body()!!.routes!![0].overviewPolyline!!.points

                    }
                } catch (e: Exception) {
                   Log.e("onResponse", "There is an error")
                    e.printStackTrace()
                }


            }

        })

    }





    /**
     * When this serivce is destroy
     */
    override fun onDestroy() {
        super.onDestroy()
        // Removes updates and disconnects the client when the service ends, so the listener does
        // not outlive the service.
        this.stopLocationUpdates()
        Log.v(TAG, "Service Stopped!")
    }

    /**
     * Calculate the distance between
     *
     *
     * @param srcLat
     * @param srcLng
     * @param desLat
     * @param desLng
     * @return
     */
    fun distanceBetweenTwoPoint(
        srcLat: Double,
        srcLng: Double,
        desLat: Double,
        desLng: Double
    ): Double {
        // Haversine with the Earth's radius in miles. The result in miles is multiplied by 1609
        // metres per mile.
        val earthRadius = 3958.75
        val latDiff = Math.toRadians(desLat - srcLat)
        val lngDiff = Math.toRadians(desLng - srcLng)
        val a = sin(latDiff / 2) * sin(latDiff / 2) +
                cos(Math.toRadians(srcLat)) * cos(Math.toRadians(desLat)) *
                sin(lngDiff / 2) * sin(lngDiff / 2)
        val c = 2 * atan2(sqrt(a), Math.sqrt(1 - a))
        val distance = earthRadius * c
        val meterConversion = 1609
        // Truncates to whole metres. For example, 152.9 becomes 152.0.
        return (distance * meterConversion).toInt().toDouble()
    }

    fun getDistance(
        lat_a: Double,
        lng_a: Double,
        lat_b: Double,
        lng_b: Double
    ): String {


        val earthRadius = 3958.75
        val latDiff = Math.toRadians(lat_b - lat_a)
        val lngDiff = Math.toRadians(lng_b - lng_a)
        val a = sin(latDiff / 2) * sin(latDiff / 2) +
                cos(Math.toRadians(lat_a)) * cos(Math.toRadians(lat_b)) *
                sin(lngDiff / 2) * sin(lngDiff / 2)
        val c = 2 * atan2(sqrt(a), Math.sqrt(1 - a))
        val distance = earthRadius * c
        val meterConversion = 1609
        val geoPoint_distance = (distance * meterConversion).toFloat()
        // Uses the default locale, so the decimal separator can be a comma. distanceKm is not
        // applied to this text.
        val distance_txt = String.format("%.2f", geoPoint_distance)
        return "$distance_txt m"
    }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit: String): Double {
        // Identical points return early because the cosine sum can round slightly above 1, where
        // acos gives NaN.
        if (lat1 == lat2 && lon1 == lon2) return 0.0
        else {
            val rlat1 = Math.PI * lat1 / 180
            val rlat2 = Math.PI * lat2 / 180
            val theta = lon1 - lon2
            val rtheta = Math.PI * theta / 180
            var dist = (sin(rlat1) * sin(rlat2) + cos(rlat1) *
                    cos(rlat2) * cos(rtheta))
            dist = Math.acos(dist)
            dist = dist * 180 / Math.PI
            // Degrees of arc times 60 gives nautical miles, and times 1.1515 gives statute miles.
            // The unit factors then rescale those miles.
            dist = dist * 60 * 1.1515
            if (unit === "K") {
                dist = dist * 1.609344
            } else if (unit === "N") {
                dist = dist * 0.8684
            }
            return dist
        }
    }


    companion object {
        val Check_LOCATION = "Check_LOCATION"
        val EXTRA_LOCATION_LONGTIUDE = "Longitude"
        val EXTRA_LOCATION_LATITUDE = "Latitude"
        /**
         * 1000 × 60 × 30 is 1,800,000 ms, and the fastest interval is 1,500,000 ms. Both are read
         * only by createLocationRequest.
         */
        private val INTERVAL: Long = 1000 * 60 * 30
        private var MEDIUM_INTERVAL = INTERVAL //30 mins
        private var FASTEST_INTERVAL: Long = 1000 * 60 * 25 //25 mins

    }
}
