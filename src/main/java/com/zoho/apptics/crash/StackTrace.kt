/*
 * Turns a Throwable into a crash record: processThrowable flattens it and at most ten nested
 * causes into a Java-style trace string, and buildException wraps that text in a JSONObject with
 * time, screen, session and device state from AppticsCrashTracker and AppticsModule.
 */
package com.zoho.apptics.crash

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.currentTime
import org.json.JSONObject
import java.io.IOException

object StackTrace {

    const val MAX_STACK_TRACE_LENGTH = 200_000
    private const val CAUSE_DEPTH = 10 // Only top 10 causes for Caused By in stacktrace will be recorded


    @Throws(IOException::class)
    fun buildException(throwable: Throwable, isFatal: Boolean, customProperties: JSONObject? = null): JSONObject {
        val stackTrace = processThrowable(throwable)
        // A throwable with no message yields an empty issue name.
        return buildException(throwable.message ?: "", stackTrace, isFatal, customProperties)
    }

    fun buildException(issueName: String, stackTrace: String, isFatal: Boolean, customProperties: JSONObject? = null): JSONObject {
        return JSONObject().apply {

            put("issuename", issueName)
            // The trace goes under "crash" when fatal, otherwise under "nonfatal", so a record
            // carries only one of the two keys.
            put(if (isFatal) "crash" else "nonfatal", stackTrace)
            put("happendat", currentTime)
            // Explicit properties win, then the tracker's global ones, else an empty object.
            put("customproperties", customProperties ?: AppticsCrashTracker.customProperties ?: JSONObject())
            put("screenname", AppticsCrashTracker.currentActivityName)
            put("sessionstarttime", AppticsModule.sessionStartTime)

            put("ram", AppticsModule.totalRAM)
            put("rom", AppticsModule.rom)
            put("edge", AppticsModule.edgeStatus)
            put("batteryin", AppticsModule.batteryLevelIn)
            put("orientation", AppticsModule.orientation.value)
            put("serviceprovider", AppticsModule.serviceProvider)
            put("networkbandwidth", "")
            put("networkstatus", AppticsModule.networkStatus)
        }
    }

    @Throws(IOException::class)
    fun processThrowable(throwable: Throwable) : String {
        val byteArrayBuffer = StackTraceBuffer()
        var counter = 1
        var throwableTemp: Throwable? = throwable

        // A counter is maintained for causedby stacktraces, so only top 10 stacktraces will be recorded
        while (throwableTemp != null && counter <= CAUSE_DEPTH) {
            // Only counter 1 lacks the "Caused by:" prefix, and a chain of twelve throwables keeps
            // ten. A null canonical name, as for anonymous or local classes, leaves the class part
            // empty.
            val cause = "${if (counter > 1) "\nCaused by: " else ""}${throwableTemp.javaClass.canonicalName ?: ""}: ${throwableTemp.message}"
            byteArrayBuffer.write(cause.toByteArray())
            for (stackTraceElement in throwableTemp.stackTrace) {
                // Each frame renders like "\n\tat pkg.Cls.run(Cls.kt:42)".
                val frameLine = "\n\tat ${stackTraceElement.className}.${stackTraceElement.methodName}(${stackTraceElement.fileName}:${stackTraceElement.lineNumber})"
                byteArrayBuffer.write(frameLine.toByteArray())
            }
            counter++
            throwableTemp = throwableTemp.cause
        }
        return String(byteArrayBuffer.toByteArray())
    }
}
