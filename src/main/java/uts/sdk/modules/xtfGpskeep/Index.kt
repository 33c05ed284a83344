/*
 * Tracks the device's GPS location on Android and exposes the permission checks and requests that
 * tracking relies on. Each ByJs function turns a UTSCallback into a Kotlin lambda, stores it in
 * fnJS and reuses it on later calls. The file-level locationListener is the only shared state:
 * start() sets it once updates are registered, and onStopGpsKeepLive() removes it and clears it.
 * Results reach the caller as LocationData: type 1 with coordinates, or type 0 with an error
 * message.
 */
package uts.sdk.modules.xtfGpskeep

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.utsArrayOf

// The running updates' listener; one run at a time.
private var locationListener: LocationListener? = null

/**
 * The !! throws a NullPointerException if no app context is available.
 */
private fun locationManager(): LocationManager {
    return UTSAndroid.getAppContext()!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}

private fun isGranted(permission: String): Boolean {
    return UTSAndroid.getAppContext()!!.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Only the success path forwards allRight; the failure path always reports false.
 */
private fun requestPermission(permissions: UTSArray<String>, callback: (enabled: Boolean) -> Unit) {
    UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, permissions, fun(allRight: Boolean, _: UTSArray<String>) {
        callback(allRight)
    }, fun(_: Boolean, _: UTSArray<String>) {
        callback(false)
    })
}

fun start(callback: (data: LocationData) -> Unit): Unit {
    // Android refuses GPS updates without ACCESS_FINE_LOCATION.
    if (!isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
        // Type 0 marks an error, and no updates are registered, so locationListener keeps its old
        // value.
        callback(LocationData(type = 0, msg = "error: ACCESS_FINE_LOCATION is not granted"))
        return
    }
    // Stops any earlier run first, so a second start does not leave two listeners delivering at
    // once.
    onStopGpsKeepLive()
    val listener = LocationListener { location ->
        callback(LocationData(1, location.latitude, location.longitude, location.speed, location.altitude, location.accuracy, "success"))
    }
    // Asks for a fix every 1000 ms with no minimum distance (0 m), and delivers callbacks on the
    // main looper.
    locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
    // Stored only after registration succeeds, so that onStopGpsKeepLive removes this listener.
    locationListener = listener
}

fun isLocationServicesEnabled(): Boolean {
    return locationManager().isLocationEnabled
}

fun isLocationServicesEnabledByJs(): Boolean {
    return isLocationServicesEnabled()
}

fun hasBackgroundLocationPermission(callback: (enabled: Boolean) -> Unit): Unit {
    callback(isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
}

fun hasBackgroundLocationPermissionByJs(callback: UTSCallback) {
    // The JS-side wrapper is created once and cached on the callback
    hasBackgroundLocationPermission((callback.fnJS ?: run {
        callback.fnJS = { b: Boolean ->
            callback.invoke(b)
        }
        callback.fnJS
    }) as (b: Boolean) -> Unit)
}

fun requestWhenInUsePermission(callback: (enabled: Boolean) -> Unit): Unit {
    requestPermission(utsArrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), callback)
}

fun requestWhenInUsePermissionByJs(callback: UTSCallback) {
    // Same fnJS caching as hasBackgroundLocationPermissionByJs, so the callback is wrapped only
    // once.
    requestWhenInUsePermission((callback.fnJS ?: run {
        callback.fnJS = { b: Boolean ->
            callback.invoke(b)
        }
        callback.fnJS
    }) as (b: Boolean) -> Unit)
}

fun onStartGpsKeepLive(callback: (data: LocationData) -> Unit): Unit {
    start(callback)
}

fun onStartGpsKeepLiveByJs(callback: UTSCallback) {
    onStartGpsKeepLive((callback.fnJS ?: run {
        callback.fnJS = { data: LocationData ->
            callback.invoke(data)
        }
        callback.fnJS
    }) as (data: LocationData) -> Unit)
}

fun canRequestPermission(): Boolean {
    // Returns true whenever fine location is not yet granted; it does not check whether the system
    // would still show a prompt.
    return !isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
}

fun canRequestPermissionByJs(): Boolean {
    return canRequestPermission()
}

fun onStopGpsKeepLive(): Unit {
    // Does nothing when no run is active, so a repeated call is harmless.
    locationListener?.let { locationManager().removeUpdates(it) }
    locationListener = null
}

fun requestAlwaysPermission(callback: (enabled: Boolean) -> Unit): Unit {
    // Background location is requested on its own, separately from the when-in-use permissions.
    requestPermission(utsArrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), callback)
}

fun requestAlwaysPermissionByJs(callback: UTSCallback) {
    requestAlwaysPermission((callback.fnJS ?: run {
        callback.fnJS = { b: Boolean ->
            callback.invoke(b)
        }
        callback.fnJS
    }) as (b: Boolean) -> Unit)
}

/**
 * 停止定位服务
 */
fun onStopGpsKeepLiveByJs(): Unit {
    onStopGpsKeepLive()
}
