/*
 * Callback for a swiped row, given its adapter position.
 */
package com.calvodex.uem.uisdk.swipehelper

interface OnSwipeListener {
    fun onSwiped(position: Int)
}
