package com.calvodex.uem.mdm.helper.common

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the action starts from the current destination, so a second tap that lands
 * while the first navigation runs is ignored instead of crashing.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

@JvmName("navigateSafelyWith")
fun navigateSafely(navController: NavController, directions: NavDirections) =
    navController.navigateSafely(directions)
