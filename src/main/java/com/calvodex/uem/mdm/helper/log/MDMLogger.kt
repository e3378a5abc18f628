/*
 * Sends the app's info and error logs to Kermit's Logger under the caller's tag.
 */
package com.calvodex.uem.mdm.helper.log

import co.touchlab.kermit.Logger

object MDMLogger {
    fun info(tag: String, msg: String) {
        Logger.i(msg, tag = tag)
    }

    fun error(tag: String, msg: String, e: Throwable? = null) {
        Logger.e(msg, e, tag)
    }
}
