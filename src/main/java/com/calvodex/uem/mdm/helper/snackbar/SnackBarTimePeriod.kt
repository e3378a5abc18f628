/*
 * Ties the app's two snack bar lengths to Snackbar's duration constants.
 */
package com.calvodex.uem.mdm.helper.snackbar

import com.google.android.material.snackbar.Snackbar

enum class SnackBarTimePeriod(val duration: Int) {
    SHORT(Snackbar.LENGTH_SHORT),
    LONG(Snackbar.LENGTH_LONG)
}
