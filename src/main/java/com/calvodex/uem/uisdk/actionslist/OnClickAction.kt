/*
 * Callback for a tap on a row, given the row's adapter position.
 */
package com.calvodex.uem.uisdk.actionslist

interface OnClickAction {
    fun onClicked(position: Int)
}
