/*
 * Links six device actions, by their menu ids, to the key that stores whether the rating prompt
 * may still follow that action; the lookup below turns a menu id into its constant.
 */
package com.calvodex.uem.mdm.helper

import com.calvodex.uem.module.mdm.helper.MDMEnumTypes

enum class InAppRatingActions(val actionId: Int, val ratingSharedPref: String) {
    REMOTE_LOCK(
        MDMEnumTypes.MDMAction.REMOTE_LOCK.menuId,
        "COM_CALVODEX_UEM_MDM_IN_APP_RATINGS_REMOTE_LOCK"
    ),
    CLEAR_PASSCODE(
        MDMEnumTypes.MDMAction.CLEAR_PASSCODE.menuId,
        "COM_CALVODEX_UEM_MDM_IN_APP_RATINGS_CLEAR_PASSCODE"
    ),
    RESET_PASSCODE(
        MDMEnumTypes.MDMAction.RESET_PASSCODE.menuId,
        "COM_CALVODEX_UEM_MDM_IN_APP_RATINGS_RESET_PASSCODE"
    ),
    RESTART(MDMEnumTypes.MDMAction.RESTART.menuId, "COM_CALVODEX_UEM_MDM_IN_APP_RATINGS_RESTART"),
    PAUSE_KIOSK(
        MDMEnumTypes.MDMAction.PAUSE_KIOSK.menuId,
        "COM_CALVODEX_UEM_MDM_IN_APP_RATINGS_PAUSE_KIOSK"
    ),
    RESUME_KIOSK(
        MDMEnumTypes.MDMAction.RESUME_KIOSK.menuId,
        "COM_CALVODEX_UEM_MDM_IN_APP_RATINGS_RESUME_KIOSK"
    );

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose actionId equals the
         * given id. Any id not listed falls back to REMOTE_LOCK, so that action shares
         * REMOTE_LOCK's prompt flag.
         */
        fun getSharedPrefStringWith(actionId: Int): InAppRatingActions {

            for (inAppRatingActions in values()) {
                if (actionId == inAppRatingActions.actionId) return inAppRatingActions
            }

            return REMOTE_LOCK
        }
    }
}
