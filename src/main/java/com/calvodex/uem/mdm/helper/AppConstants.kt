/*
 * Gathers the app's fixed values in one object with nested groups. These are integer codes for
 * results, settings rows, theme choices and filter kinds, and strings used as keys, request
 * parameter names, header names, host names and labels. Each member is a compile-time const, so
 * its value is inlined where it is used, and changing a value means rebuilding every module that
 * reads it. Nothing here holds state or runs code.
 */
package com.calvodex.uem.mdm.helper

object AppConstants {
    // Int Type
    const val ERROR_RESPONSE = 400
    const val SUCCESS_RESPONSE = 200
    const val NO_INTERNET_CONNECTION = 327
    const val INFO = 337

    // String Type
    const val TRACK_DEVICE_RANGE = "TrackDeviceRange"
    const val IS_APP_OPENED_FOR_FIRST_TIME = "first_time_app_open"
    const val IS_APP_LOGGED_IN_FOR_FIRST_TIME = "first_time_app_login"
    const val LICENSE_TYPE = "license_type"
    const val EDITION_INFO = "edition_info"
    const val LAST_DAU_TRACKED_TIME = "last_dau_tracked_time"
    const val IS_DEMO_REGISTER_BANNER_CLOSED = "IsDemoRegisterBannerClosed"
    const val IS_GENERAL_EDUCATION_HANDING = "IsGeneralEducationHandling"
    const val PERMISSION_DENIED = 329

    object Key {
        const val USER_ICON = "UserIcon"
        const val MDM_SHARED_PREFERENCE = "MDMSharedPreference"
        const val PRODUCT_META = "ProductMeta"
        const val USER_META = "UserMeta"
        const val DEVICE_PLATFORM = "DevicePlatform"
        const val SERVER_URL = "ServerURL"
        const val DEMO_SERVER_AUTH_TOKEN = "DemoServerAuthToken"
        const val IS_DEMO_SERVER = "IsDemoServer"
        const val NIGHT_MODE = "NightMode"
        const val FILTERS = "Filters"
        const val APP_LOCK = "AppLock"
        const val DEVICE_ID = "DeviceID"
        const val REFERRAL_TRACKER = "ReferralTracker"
        const val ADMIN_PERMISSION = "AdminPermission"
        const val READ_PERMISSION = "ReadPermission"
        const val WRITE_PERMISSION = "WritePermission"
        const val NOT_YET_TRACKED = "Not_Yet_Tracked"
        const val ACTIVE_DEVICE_TRACKING_DATE = "Active_Device_Tracking_MDM"  // Active Device tracking date for MDM
        const val SECURITY_ENHANCEMENT_ALERT = "Security_Enhancement_Alert"
    }

    object SharedPrefConstants {
        const val FEATURES_CONFIG = "Features_Available_From_Remote_Config"  // Shared preferences storing remote config feature flags
        const val NOTIFICATION_FEATURE = "Notification_Feature" // Sharedpreferences storing notification_feature flag value
        const val ENROLLMENT_FEATURE = "Enrollment_Feature" // Sharedpreferences storing Enrollment_feature flag value
        const val NOTIFICATION_TAB_VIEW_FEATURE = "Notification_Tab_View_Feature"  //Shared Preferences for Notification Tab View Feature
        const val NOTIFICATION_NEVER_ASK_AGAIN =
            "Notification_Permission_Never_Ask_Again" // Shared Preference check for Never Ask Again
    }

    object APIConstants {
        const val SEARCH = "search"
        const val GROUPS = "groups"
        const val IMEI = "imei"
        const val SERIAL_NUMBER = "serial_number"
        const val EMAIL = "email"
        const val ID = "id"
        const val GROUP_ID = "group_id"
        const val NAME = "name"
    }

    object LogTags {
        const val API_FAILURE = "FailureAPI"
    }


    object ContactSupport {
        const val privateLink =
            "5Vq9xGXK2ResMvgyBGJKhGjhr7ayAzd1vNVXvEpyvnXE0dHaP3nUTrdVTdXU3bN6qDVVUQmFr6hr5qk0XunwXpQA7s5VCKvAJXn0"
        const val buildNumber = "com.calvodex.mdm.build_number"
        const val never_ask_again = "neverAskAgain"
        const val MDM_CLOUD = "Android - Mobile Device Manager Plus Cloud"
        const val MDM_MSP_CLOUD = "Android - Mobile Device Manager Plus MSP Cloud"
    }

    /**
     * SUCCESS and FAILURE reuse 1 and 2, which DeviceFilterConstants also uses, so these codes are
     * unique only within their own group.
     */
    object HapticConstants {
        const val SUCCESS = 1
        const val FAILURE = 2
    }

    /**
     * The three server constants are bare host names with no scheme or path, unlike the two full
     * https URLs below, so they cannot be opened as links until a scheme is added.
     */
    const val DEFAULT_SERVER_URL = "console.example"
    const val DEMO_SERVER_URL = "sandbox.example"
    const val DEMO_SERVER_URL_MSP = "sandbox-partner.example"
    const val DEMO_USER_NAME = "Admin Demo"
    /**
     * The trailing space lets a token be appended directly to form the whole value.
     */
    const val ZOHO_OAUTHTOKEN = "Zoho-oauthtoken "

    const val MDM_SIGNUP_URL = "https://console.example/signup.html?signupsrc=mobile_app"
    const val MDM_DEMO_FORM_URL = "https://demo.example/schedule-demo"

    /**
     * ServerSettings, Settings and DarkTheme share the range 177 to 190 with no value used twice.
     * USER_NAME (188) comes before DOMAIN (189) by value, although it is listed after it.
     */
    object ServerSettings {
        const val SERVER_NAME_OR_IP = 185
        const val PORT_NO = 186
        const val BUILD_NO = 187
        const val DOMAIN = 189
        const val USER_NAME = 188
    }


    object Settings {
        const val SERVER_SETTINGS = 180
        const val THEME = 181
        const val PRIVACY_AND_SECURITY = 182
        const val CONTACT_SUPPORT = 183
        const val LOGOUT = 184
        const val ABOUT_US = 190
        const val MAA_INSTANCE = 339
    }

    object DarkTheme {
        const val NIGHT_MODE = 177
        const val DAY_MODE = 178
        const val SYSTEM_DEFAULT = 179
    }

    object MetaDetailConstants {
        const val MSP_LOGIN_IN_MDM_FOUND = 330
        const val EC_CLOUD_USER_FOUND = 331
        const val LICENSE_EXPIRED = 332
        const val MDM_LOGIN_IN_MSP_FOUND = 333
        const val MULTIPLE_APP_ACCOUNT = 335
        const val INVALID_ACCOUNT = 336
        const val DEMO_LOGIN_ERROR = 338
    }

    /**
     * The first three values are single letters and the last two are whole words, so a license
     * string must be compared against the form it arrives in.
     */
    object LicenseConstants {
        const val FREE_LICENSE = "F"
        const val TRIAL_LICENSE = "T"
        const val REGISTERED_LICENSE = "R"
        const val STANDARD_REGISTERED_LICENSE = "Standard"
        const val PROFESSIONAL_REGISTERED_LICENSE = "Professional"
    }

    object DeviceFilterConstants {
        const val DEVICE_TYPE = 1
        const val PLATFORM_TYPE = 2
        const val OWNED_BY = 3
        const val GROUP = 4
    }

    object FeedbackConstants {
        const val FEEDBACK_SUCCESS = 328
    }

    /**
     * Each short label has a longer form ending in " Management". The two forms are different
     * strings and never match each other.
     */
    object EnrollmentConstants {
        const val WORKSPACE = "Workspace"
        const val FULL_DEVICE = "Full Device"
        const val WORKSPACE_MANAGEMENT = "Workspace Management"
        const val FULL_DEVICE_MANAGEMENT = "Full Device Management"

    }

    object Paging {
        const val LIMIT = 20
    }

    object LocationConstants {
        const val FETCH_LOCATION_SUCCESS = 20011
        const val SHOW_LAST_KNOWN_LOCATION = 30011
        const val FETCH_LOCATION_FAILED = 40011
        const val NO_LOCATION_FOUND = 40012
        const val MAP_INIT_VERSION = "api"
    }

    object AppticsConstants {
        const val CRASH_TRACKING = "crash_tracking"
        const val USAGE_TRACKING = "usage_tracking"
    }

    object MSPConstants {
        const val IS_MSP = "is_user_msp"
        const val CUSTOMER_INFO = "msp_customer_info"
        // The header naming the customer an MDM request is for.
        const val CUSTOMER_HEADER = "customer_id"
    }

    object MAAConstants {
        const val MAA_DEFAULT_INSTANCE_AVAILABLE = "maa_default_instance_available"
        const val IS_MAA_ENABLED = "is_maa_enabled"
        const val MAA_INSTANCE_ID = "maa_instance_id"
        // The header naming the app account (its encoded id) an MDM request is for.
        const val INSTANCE_HEADER = "X-MAA-Instance-Id"
    }

    object SecurityConstants {
        const val ENABLE_REAUTH = "applock_reauth"
    }
}
