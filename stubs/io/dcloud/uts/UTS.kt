// Stand-in for the uni-app (UTS) runtime: the members that the xtfGpskeep module calls.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/** A JavaScript function handed to a UTS function; fnJS caches the Kotlin wrapper made for it. */
abstract class UTSCallback {
    var fnJS: Any? = null

    abstract fun invoke(vararg args: Any?)
}

/** Base of the objects that UTS passes to JavaScript. */
open class UTSObject

class UTSArray<E> : ArrayList<E>()

fun <E> utsArrayOf(vararg items: E): UTSArray<E> = UTSArray<E>().apply { addAll(items) }

object UTSAndroid {
    /**
     * This stays null until the host calls setUniActivity, so getUniActivity and getAppContext
     * give null before that; in uni-app the runtime supplies the Activity itself.
     */
    private var activity: Activity? = null

    /** The host hands in the Activity that the app runs in. */
    @JvmStatic
    fun setUniActivity(activity: Activity?) {
        this.activity = activity
    }

    @JvmStatic
    fun getUniActivity(): Activity? = activity

    @JvmStatic
    fun getAppContext(): Context? = activity?.applicationContext

    /**
     * Asks the Activity for the permissions, then answers from what the device has granted:
     * success when all are granted, else fail.
     */
    @JvmStatic
    fun requestSystemPermission(
        activity: Activity,
        permissions: UTSArray<String>,
        success: (allRight: Boolean, granted: UTSArray<String>) -> Unit,
        fail: (doNotAskAgain: Boolean, granted: UTSArray<String>) -> Unit
    ) {
        // Uni-app answers after the user replies to the system dialog. This stub instead answers
        // at once from the grants already in place, and fail always gets doNotAskAgain false.
        activity.requestPermissions(permissions.toTypedArray(), 0)
        val granted = UTSArray<String>()
        permissions.filterTo(granted) { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (granted.size == permissions.size) success(true, granted) else fail(false, granted)
    }
}
