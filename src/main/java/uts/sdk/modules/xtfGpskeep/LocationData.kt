/*
 * Carries one result: type 1 with position fields and "success", or type 0 with only msg.
 */
package uts.sdk.modules.xtfGpskeep

import io.dcloud.uts.UTSObject

open class LocationData (
	var type: Number? = null,
	var lat: Number? = null,
	var lng: Number? = null,
	var speed: Number? = null,
	var altitude: Number? = null,
	var accuracy: Number? = null,
	var msg: String? = null,
) : UTSObject()
