/*
 * Holds one log entry and serializes it to JSON via asJson. The four mutable fields sit outside
 * the data-class constructor, so equals and copy ignore them.
 */
package com.zoho.apptics.logger

import org.json.JSONObject

data class AppticsLog(val logLevel: LogLevel, val logTag: String, val logMessage: String, val timeStamp: Long)
{
     var fileName = ""
     var functionName = ""
     var lineNumber = -1
     var sessionStartTime = 0L

    fun asJson(): JSONObject =
        JSONObject().apply {
            put("level", logLevel.value)
            put("logmessage", logMessage)
            put("tag", logTag)
            put("logtime", timeStamp)
            put("filename", fileName)
            put("function", functionName)
            put("linenumber", lineNumber)
            put("sessionstarttime", sessionStartTime)
            // Thread and queue names are always sent empty.
            put("threadname", "")
            put("queuename", "")
        }
}
