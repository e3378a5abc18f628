/*
 * Groups enums that convert between device-management codes, display labels and icon names. Each
 * lookup compares its input against fixed strings or ints. Every lookup except the action lookup
 * falls back to a DEFAULT or NOT_APPLICABLE constant; the action lookup returns null instead.
 * Display lists start with a "Select" placeholder and the matching API lists do not, so a chosen
 * display index i maps to API index i-1.
 */
package com.calvodex.uem.module.mdm.helper

class MDMEnumTypes {
    /**
     * The fields are var, so assigning one changes that constant for every user of the enum.
     */
    enum class DevicePlatformType(var platformID: String, var platformName: String, var displayImgId : String) {
        IOS("1", "iOS", "ios_icon"),
        ANDROID("2", "Android", "android_icon"),
        WINDOWS("3", "Windows", "windows"),
        CHROMEOS("4", "Chrome", "chromeos_icon"),
        DEFAULT("", "-", "blank_image");

        companion object {
            /**
             * Matches case-insensitively on the name, so each platformName round-trips: "Chrome"
             * lowercases to "chrome" and gives CHROMEOS. Unknown text, including "-", gives
             * DEFAULT.
             */
            fun setPlatformType(platformType: String): DevicePlatformType {
                return when (platformType.lowercase()) {
                    "ios" -> IOS
                    "chrome" -> CHROMEOS
                    "android" -> ANDROID
                    "windows" -> WINDOWS
                    else -> DEFAULT
                }
            }

            /**
             * Matches the exact platformID; an empty or unlisted code such as "5" gives DEFAULT.
             */
            fun setPlatformTypeByID(platformTypeCode: String): DevicePlatformType {
                return when (platformTypeCode) {
                    "1" -> IOS
                    "4" -> CHROMEOS
                    "2" -> ANDROID
                    "3" -> WINDOWS
                    else -> DEFAULT
                }
            }

            /**
             * Builds the labels in declaration order and skips DEFAULT, giving Select, iOS,
             * Android, Windows, Chrome.
             */
            fun getDisplayValues(): Array<String> {
                val displayValues: ArrayList<String> = arrayListOf("Select")
                values().forEach {
                    if (it != DEFAULT) {
                        displayValues.add(it.platformName)
                    }
                }

                return displayValues.toTypedArray()
            }

            /**
             * Gives "1", "2", "3", "4" with no placeholder, one entry shorter than
             * getDisplayValues. Display index 2 (Android) therefore pairs with API index 1 ("2").
             */
            fun getAPIValues(): Array<String> {
                val apiValues: ArrayList<String> = arrayListOf()
                values().forEach {
                    if (it != DEFAULT) {
                        apiValues.add(it.platformID)
                    }
                }

                return apiValues.toTypedArray()
            }
        }
    }

    enum class DeviceType(var deviceTypeID: String, var deviceTypeValue: String) {
        SMARTPHONE("1","Smartphone"),
        TABLET("2","Tablet"),
        LAPTOP("3","Laptop"),
        DESKTOP("4","Desktop"),
        TV("5","TV"),
        DEFAULT("","-");

        companion object {
            /**
             * Matches case-insensitively on the label, so "TV" and "tv" both give TV.
             */
            fun setDeviceType(deviceType: String): DeviceType {
                return when (deviceType.lowercase()) {
                    "smartphone" -> SMARTPHONE
                    "laptop" -> LAPTOP
                    "tablet" -> TABLET
                    "tv" -> TV
                    "desktop" -> DESKTOP
                    else -> DEFAULT
                }
            }

            fun setDeviceTypeByCode(deviceTypeCode: String): DeviceType {
                return when (deviceTypeCode) {
                    "1" -> SMARTPHONE
                    "2" -> TABLET
                    "4" -> DESKTOP
                    "3" -> LAPTOP
                    "5" -> TV
                    else -> DEFAULT
                }
            }

            /**
             * Lists only Smartphone and Tablet after Select, so laptop, desktop and TV cannot be
             * picked from this list.
             */
            fun getDisplayValues(): Array<String> {
                val displayValues = arrayListOf("Select")
                displayValues.add(SMARTPHONE.deviceTypeValue)
                displayValues.add(TABLET.deviceTypeValue)
                return displayValues.toTypedArray()
            }

            /**
             * Returns "1" and "2", which line up with getDisplayValues once the Select entry is
             * skipped.
             */
            fun getAPIValues(): Array<String> {
                val apiValues = arrayListOf<String>()
                apiValues.add(SMARTPHONE.deviceTypeID)
                apiValues.add(TABLET.deviceTypeID)
                return apiValues.toTypedArray()
            }
        }
    }

    /**
     * Only a by-name lookup exists here; ownedByID is read straight from the constant.
     */
    enum class DeviceOwnedBy(var ownedByID: String, var ownedByValue: String) {
        PERSONAL("2","Personal"),
        CORPORATE("1","Corporate"),
        DEFAULT("","-");

        companion object {
            fun setOwnedBy(ownedBy: String): DeviceOwnedBy {
                return when (ownedBy.lowercase()) {
                    "personal" -> PERSONAL
                    "corporate" -> CORPORATE
                    else -> DEFAULT
                }
            }
        }
    }

    enum class MDMAction(val menuId: Int, val endpoint: String, val actionName: String) {
        SCAN(501, "scan", "Scan Now"),
        REMOTE_LOCK(502, "lock", "Remote Lock"),
        REMOTE_ALARM(503, "remote_alarm", "Remote Alarm"),
        CLEAR_PASSCODE(504, "clear_passcode", "Clear Passcode"),
        RESET_PASSCODE(505, "reset_passcode", "Reset Passcode"),
        CORPORATE_WIPE(506, "corporate_wipe", "Corporate Wipe"),
        COMPLETE_WIPE(507, "complete_wipe", "Complete Wipe"),
        RESTART(508, "restart", "Restart"),
        ENABLE_LOST_MODE(509, "enable_lost_mode", "Enable Lost Mode"),
        DISABLE_LOST_MODE(510, "disable_lost_mode", "Disable Lost Mode"),
        SHUTDOWN(511, "shutdown", "Shutdown"),
        REMOTE_CONTROL(512, "remote_control", "Remote Control"),
        REMOTE_VIEW(513, "remote_view", "Remote View"),
        LOCATE_DEVICE(514, "fetch_location", "Locate Device"),
        PAUSE_KIOSK(515, "pause_kiosk", "Pause Kiosk"),
        RESUME_KIOSK(516, "re_apply_kiosk", "Resume Kiosk"),
        DEPROVISION(517, "deprovision", "Deprovision(wipe)");

        companion object {
            /**
             * Scans entries for an exact, case-sensitive endpoint match. The endpoints are
             * distinct, so at most one entry matches. An unknown or differently cased endpoint
             * returns null, which callers must handle.
             */
            fun setAction(actionEndpoint: String): MDMAction? {
                MDMAction.entries.forEach {
                    if (it.endpoint == actionEndpoint) {
                        return it
                    }
                }
                return null
            }
        }
    }

    enum class MDMActionHistory(var actionStatus: String, var actionStatusCode: Int, var actionStatusColor: String) {
        SUCCESS("Success", 2, "#49ae48"),
        FAILED("Failed", 0, "#f65854"),
        INITIATED("Initiated", 1, "#F19409"),
        IN_PROGRESS("In Progress", 3, "#F19409"),
        NOT_APPLICABLE("Not Applicable", -1, "#f86567");

        companion object {
            /**
             * Status codes 0 to 3 map to their constants; -1 and any other value give
             * NOT_APPLICABLE.
             */
            fun setActionHistory(actionStatusCode: Int): MDMActionHistory {
                return when (actionStatusCode) {
                    0 -> FAILED
                    1 -> INITIATED
                    2 -> SUCCESS
                    3 -> IN_PROGRESS
                    else -> NOT_APPLICABLE
                }
            }
        }
    }
}
