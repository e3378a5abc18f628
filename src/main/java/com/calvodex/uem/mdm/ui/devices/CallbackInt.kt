/*
 * Hands one integer count to whoever implements it.
 */
package com.calvodex.uem.mdm.ui.devices

interface CallbackInt {
    fun count(count: Int)
}
