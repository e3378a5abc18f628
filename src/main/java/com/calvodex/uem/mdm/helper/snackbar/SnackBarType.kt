/*
 * Pairs each snackbar category with background and text color resources; only WARNING uses black
 * text.
 */
package com.calvodex.uem.mdm.helper.snackbar

import com.calvodex.uem.mdm.R

enum class SnackBarType(
    open val bgColor: Int,
    open val textColor: Int ) {
    WARNING(R.color.warning_yellow, R.color.black),
    ERROR(R.color.red, R.color.white),
    SUCCESS(R.color.action_success, R.color.white)

}
