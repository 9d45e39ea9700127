/*
 * onStartCommand sets up the LocationManager only on the first start; later starts just return
 * START_STICKY, so the system may recreate the service after killing it. Each enabled provider
 * first pushes its last known fix through onLocationChanged. It then reports updates every 5
 * seconds with no minimum distance. onDestroy removes this listener from every provider it was
 * registered with.
 */
package fwg.mdc.btc.ezprompt.util

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import fwg.mdc.btc.ezprompt.sharedVariable.ShareData

/**
 * Started while the clock-in screen is open: takes location updates from the LocationManager and
 * keeps the latest one in ShareData, where the clock-in request reads it.
 */
class LocationUpdateService : Service(), LocationListener {

    private var locationManager: LocationManager? = null

    override fun onBind(intent: Intent?): IBinder? = null

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Guards against registering the listener twice when the service is started again.
        if (locationManager == null) {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // getProviders(true) lists only the providers enabled at this moment; one enabled
            // later is not added.
            for (provider in locationManager!!.getProviders(true)) {
                try {
                    locationManager!!.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
                    locationManager!!.requestLocationUpdates(provider, 5000L, 0f, this)
                } catch (e: SecurityException) {
                    Log.e("LocationUpdateService", e.toString())
                }
            }
        }
        return START_STICKY
    }

    override fun onLocationChanged(location: Location) {
        // Stored as decimal strings, overwriting the previous fix whatever its provider or
        // accuracy.
        ShareData.latitude = location.latitude.toString()
        ShareData.longitude = location.longitude.toString()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }
}
