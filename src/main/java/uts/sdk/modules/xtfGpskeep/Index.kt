package uts.sdk.modules.xtfGpskeep

import io.dcloud.uts.UTSCallback

fun start(callback: (data: LocationData) -> Unit): Unit {
}

fun isLocationServicesEnabled(): Boolean {
    return false
}

fun isLocationServicesEnabledByJs(): Boolean {
    return isLocationServicesEnabled()
}

fun hasBackgroundLocationPermission(callback: (enabled: Boolean) -> Unit): Unit {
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
}

fun requestWhenInUsePermissionByJs(callback: UTSCallback) {
    // Reuses any fnJS cached by an earlier wrapper, so each UTSCallback should serve only one of
    // these functions. A cached LocationData lambda would throw ClassCastException once it is
    // called with a Boolean.
    requestWhenInUsePermission((callback.fnJS ?: run {
        callback.fnJS = { b: Boolean ->
            callback.invoke(b)
        }
        callback.fnJS
    }) as (b: Boolean) -> Unit)
}

fun onStartGpsKeepLive(callback: (data: LocationData) -> Unit): Unit {}

fun onStartGpsKeepLiveByJs(callback: UTSCallback) {
    // Every call with the same UTSCallback passes the identical cached lambda, so each location
    // update reaches JS through one wrapper.
    onStartGpsKeepLive((callback.fnJS ?: run {
        callback.fnJS = { data: LocationData ->
            callback.invoke(data)
        }
        callback.fnJS
    }) as (data: LocationData) -> Unit)
}

fun canRequestPermission(): Boolean {
    return false
}

fun canRequestPermissionByJs(): Boolean {
    return canRequestPermission()
}

fun onStopGpsKeepLive(): Unit {}

fun requestAlwaysPermission(callback: (enabled: Boolean) -> Unit): Unit {}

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
