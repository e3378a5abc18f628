package com.zoho.apptics.logger

import android.app.Application
import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A logger class to get the logs sent from your application.
 */
object AppticsLogger: AppticsModule() {

    /**
     * Cap in characters on the message after any stack trace has been appended to it.
     */
    private const val LOG_CHAR_LIMIT = 100000
    private const val LOG_TAG_CHAR_LIMIT = 10000

    override val moduleName = Modules.LOGGER

    /**
     * Call for initializing the Apptics Logger Module.
     */
    @JvmStatic
    fun init(application: Application){
        initModule(application)
    }

    /**
     * To flush the pending logs on the IO dispatcher.
     */
    suspend fun flushLogs(){
        // The caller suspends until flushPendingLogs finishes on the IO dispatcher.
        withContext(Dispatchers.IO){
            flushPendingLogs()
        }
    }

    /**
     * Enables logger
     */
    @JvmStatic
    fun enable() {
        // Affects only remote sending; Logcat output is governed by showLogState.
        remoteLogsManager.isEnabled = true
    }

    /**
     * Disables logger
     */
    @JvmStatic
    fun disable() {
        remoteLogsManager.isEnabled = false
    }

    /**
     * Check if logger is enabled
     */
    @JvmStatic
    fun isEnabled() = remoteLogsManager.isEnabled

    /**
     * To log debug messages
     * @param tag: Tag which defines the debug message.
     * @param msg: The message which is to be logged.
     * @param throwable: Throwable to print the stack trace.
     */
    @JvmOverloads
    fun d(tag: String, msg: String, throwable: Throwable? = null) {
        // Logcat output depends only on showLogState, so it still happens after disable().
        if (showLogState)
            Log.d(tag, msg, throwable)
        if (!remoteLogsManager.isEnabled) return
        // Built on the calling thread so the stack walk finds the caller's frame and the timestamp
        // is the call time, not when the IO work runs.
        val log = prepareLog(LogLevel.DEBUG, tag, msg, throwable, getCurrentTime())
        // A new scope per call and nothing awaits the send, so sends from separate calls may run
        // concurrently on IO threads.
        CoroutineScope(Dispatchers.IO).launch {
            sendDebugLog(log)
        }
    }

    /**
     * To log verbose messages
     * @param tag: Tag which defines the verbose message.
     * @param msg: The message which is to be logged.
     * @param throwable: Throwable to print the stack trace.
     */
    @JvmOverloads
    fun v(tag: String, msg: String, throwable: Throwable? = null) {
        if (showLogState)
            Log.v(tag, msg, throwable)
        if (!remoteLogsManager.isEnabled) return
        val log = prepareLog(LogLevel.VERBOSE, tag, msg, throwable, getCurrentTime())
        CoroutineScope(Dispatchers.IO).launch {
            sendVerboseLog(log)
        }
    }

    /**
     * To log warning messages
     * @param tag: Tag which defines the warning message.
     * @param msg: The message which is to be logged.
     * @param throwable: Throwable to print the stack trace.
     */
    @JvmOverloads
    fun w(tag: String, msg: String, throwable: Throwable? = null) {
        if (showLogState)
            Log.w(tag, msg, throwable)
        if (!remoteLogsManager.isEnabled) return
        val log = prepareLog(LogLevel.WARNING, tag, msg, throwable, getCurrentTime())
        CoroutineScope(Dispatchers.IO).launch {
            sendWarningLog(log)
        }
    }

    /**
     * To log Throwable warnings
     * @param tag: Tag which defines the warning message.
     * @param throwable: Throwable to print the stack trace.
     */
    fun w(tag: String, throwable: Throwable) {
        if (showLogState)
            Log.w(tag, throwable)
        if (!remoteLogsManager.isEnabled) return
        // With an empty message the stored body is a newline followed by the stack trace.
        val log = prepareLog(LogLevel.WARNING, tag, "", throwable, getCurrentTime())
        CoroutineScope(Dispatchers.IO).launch {
            sendWarningThrowableLog(log)
        }
    }

    /**
     * To log info messages
     * @param tag: Tag which defines the info message.
     * @param msg: The message which is to be logged.
     * @param throwable: Throwable to print the stack trace.
     */
    @JvmOverloads
    fun i(tag: String, msg: String, throwable: Throwable? = null) {
        if (showLogState)
            Log.i(tag, msg, throwable)
        if (!remoteLogsManager.isEnabled) return
        val log = prepareLog(LogLevel.INFO, tag, msg, throwable, getCurrentTime())
        CoroutineScope(Dispatchers.IO).launch {
            sendInfoLog(log)
        }
    }

    /**
     * To log error messages
     * @param tag: Tag which defines the error message.
     * @param msg: The message which is to be logged.
     * @param throwable: Throwable to print the stack trace.
     */
    @JvmOverloads
    fun e(tag: String, msg: String, throwable: Throwable? = null) {
        if (showLogState)
            Log.e(tag, msg, throwable)
        if (!remoteLogsManager.isEnabled) return
        val log = prepareLog(LogLevel.ERROR, tag, msg, throwable, getCurrentTime())
        CoroutineScope(Dispatchers.IO).launch {
            sendErrorLog(log)
        }
    }

    /**
     * To prepare the log which is to be sent.
     * @param logLevel: The log level, see [LogLevel]
     * @param logTag: Tag which defines the log message.
     * @param logMessage: The message which is to be logged.
     * @param throwable: Throwable to print the stack trace.
     */
    private fun prepareLog(
        logLevel: LogLevel,
        logTag: String,
        logMessage: String,
        throwable: Throwable?,
        timeStamp: Long
    ):AppticsLog {
        // A tag longer than LOG_TAG_CHAR_LIMIT throws IllegalArgumentException; the lambda runs
        // only then, writing a warning to Logcat.
        require(logTag.length <= LOG_TAG_CHAR_LIMIT) { Log.w("Apptics Logger","Tag length cannot be greater than $LOG_TAG_CHAR_LIMIT") }
        var log = logMessage
        // The stack trace counts toward LOG_CHAR_LIMIT because it is appended before the length
        // check.
        if (throwable != null) log += "\n${Log.getStackTraceString(throwable)}"
        // A 150000-character log is cut to its first LOG_CHAR_LIMIT characters, indices 0 through
        // 99999.
        var finalLog = if (log.length > LOG_CHAR_LIMIT) {
            log.substring(0, LOG_CHAR_LIMIT)
        } else {
            log
        }
        val mLog = AppticsLog(logLevel,logTag,finalLog,timeStamp)
        // Created only to capture the current stack; it is never thrown.
        val ex = Exception()
        val callerStack = getCallerStackElement(ex)
        // When no caller frame is found, file name, function name and line number stay unset.
        callerStack?.apply {
            mLog.fileName = fileName ?: ""
            mLog.functionName = methodName ?: ""
            mLog.lineNumber = lineNumber
        }
        // Every log carries the current sessionStartTime as well as its own timestamp.
        mLog.sessionStartTime = sessionStartTime
        return mLog
    }

    // First stack frame outside the logger and timber, i.e. the actual caller
    private fun getCallerStackElement(ex: Exception): StackTraceElement? {
        // Skips the first three frames, then any frame whose class starts with the logger package
        // or timber.log, so the first frame from other code is returned.
        for (i in 3..ex.stackTrace.size) {
            if (!(ex.stackTrace[i].className.startsWith("com.zoho.apptics.logger") || ex.stackTrace[i].className.startsWith("timber.log"))) {
                return ex.stackTrace[i]
            }
        }
        return null
    }
}
