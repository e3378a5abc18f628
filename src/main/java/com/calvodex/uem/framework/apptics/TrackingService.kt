/*
 * Sends analytics events through AppticsEvents unless the demo flag is set, with overloads that
 * can attach properties as a JSON object or a string map. Each property overload writes any
 * additional-info into the caller's object, then sends the properties only if their serialized
 * text is at most 3000 characters, and otherwise sends the bare event.
 */
package com.calvodex.uem.framework.apptics

import com.zoho.apptics.analytics.AppticsEvents
import com.zoho.apptics.analytics.EventProtocol
import org.json.JSONException
import org.json.JSONObject

object TrackingService {

    /**
     * Object-wide default for each overload's isDemo parameter; when it is true, every overload
     * returns without sending.
     */
    var isDemo = false

    private var appticsEvents: AppticsEvents? = null

    private fun getInstance(): AppticsEvents? {
        if (appticsEvents == null) {
            appticsEvents = AppticsEvents
        }
        return appticsEvents
    }

    fun addEvent(eventProtocol: EventProtocol, isDemo: Boolean = this.isDemo) {
        if (isDemo) return
        getInstance()?.addEvent(eventProtocol)
    }

    @Throws(JSONException::class)
    fun addEvent(
        eventProtocol: EventProtocol,
        customProp: JSONObject?,
        isDemo: Boolean = this.isDemo,
        additionalInfo: String? = null) {
        if (isDemo) return
        // This changes the caller's object and runs before the size check, so the added text
        // counts toward the 3000-character limit.
        if (additionalInfo != null && customProp != null) {
            customProp.put("additional-info", additionalInfo)
        }
        // Missing or oversized properties: send the event without them
        if (customProp != null && customProp.toString().length <= 3000) {
            getInstance()?.addEvent(eventProtocol, customProp)
        } else {
            addEvent(eventProtocol)
        }
    }

    fun addEvent(
        eventProtocol: EventProtocol,
        customProp: HashMap<String, String>?,
        isDemo: Boolean = this.isDemo,
        additionalInfo: String? = null
    ) {
        if (isDemo) return
        if (additionalInfo != null && customProp != null) {
            customProp.put("additional-info", additionalInfo)
        }
        // Missing or oversized properties: send the event without them
        if (customProp != null && customProp.toString().length <= 3000) {
            getInstance()?.addEvent(eventProtocol, customProp)
        } else {
            addEvent(eventProtocol)
        }
    }
}
