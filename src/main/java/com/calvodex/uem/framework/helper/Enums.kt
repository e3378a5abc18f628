/*
 * Groups the app's shared enums. Error maps server and app error codes to user-facing messages.
 * RequestMethod maps to Ktor HTTP methods. ProductName gives display names for each product
 * edition. Lookups go through the code string or an exhaustive when, so the result for each
 * constant is fixed.
 */
package com.calvodex.uem.framework.helper

import io.ktor.http.HttpMethod

/**
 * Works only as a namespace, so the nested enums are reached as Enums.Error and so on, with no
 * Enums instance needed.
 */
class Enums {

    /**
     * Each entry's errorCode is the key that getErrorObject matches. Several entries share the
     * same message but have different codes. Only NO_INTERNET_CONNECTION sets isConnectionError,
     * and every other entry takes the false default.
     */
    enum class Error(val errorCode: String = "", val message: String = "", val isConnectionError: Boolean = false) {
        API_ERROR_INVALID_CREDENTIALS(
            "10001",
            "Invalid Username or Password"
        ),
        API_ERROR_EXPIRED_TOKEN(
            "10002",
            "Session has expired, please login again!"
        ),
        API_ERROR_VERSION_ABOVE_SUPPORTED(
            "10021",
            "Upgrade Endpoint Central server to the latest version! "
        ),
        API_VERSION_NOT_SUPPORTED(
            "10004",
            "API Version is no longer supported"
        ),
        API_ERROR_MODULE_NOT_AVAILABLE(
            "10022",
            "API is not supported by current server"
        ),
        API_ERROR_VERSION_REMOVED(
            "10024",
            "Update this app to the latest version!"
        ),
        API_ERROR_SERVER_NO_API(
            "-2",
            "Upgrade Endpoint Central server to the latest version! "
        ),
        NO_INTERNET_CONNECTION(
            "NO_INTERNET_CONNECTION",
            "No Internet Connection",
            true
        ),
        UNKNOWN_ERROR(
            "UNKNOWN_ERROR",
            "Internal error occurred, Please try again in a moment!"
        ),
        INVALID_LOGIN_CREDENTIALS(
            "INVALID_LOGIN_CREDENTIALS",
            "Invalid Username Or Password"
        ),
        UNAUTHORIZED_ACCESS(
            "1010",
            "User is not authorized"
        ),
        UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER(
            "UNAUTHORIZED_ACCESS_FOR_DEMO_SERVER",
            "This function is unavailable in the demo mode"
        ),
        API_NOT_AVAILABLE(
            "API_NOT_AVAILABLE",
            "Server version incompatible. Upgrade to the latest build to continue."
        ),
        /**
         * Lookups match the code string given here, not the entry name, so the two must be
         * searched separately.
         */
        API_NOT_AVAILABLE_FOR_MASTER_BUILD_BETWEEN_465_AND_468(
            "API_NOT_AVAILABLE_FOR_BUILD_BETWEEN_450_AND_468",
            "Server version incompatible."
        ),
        API_NOT_SUPPORTED_FOR_LICENSE(
            "1013",
            "This feature is not supported for your license."
        ),
        UNABLE_TO_RETRIEVE_DETAILS(
            "90004",
            "Unable to retrieve details, Please try again later!"
        ),
        AGENT_NOT_INSTALLED(
            "1002",
            "Agent is not installed or uninstalled from resource"
        ),
        LICENSE_ISSUE(
            "1011",
            "Product License is Expired. Upgrade License"
        ),
        INVALID_URL(
            "IAM0004",
            "Invalid URL"
        ),
        INVALID_2FA_REMEMBER_TOKEN_ERROR(
            "IAM0025",
            "device_token is an invalid parameter format."
        ),
        EXPIRED_DEVICE_TOKEN(
            "100105",
            "Device token expired"
        ),
        MDM_SERVER_ERROR(
            "COM0004",
            "Internal error occurred, Please try again in a moment!"
        ),
        MDM_ASSIST_NOT_INTEG_ERROR(
            "COM0007",
            "Assist is not integrated."
        ),
        MDM_AUTH_ERROR(
            "COM0013",
            "Session has expired, please login again!"
        ),
        MDM_INVALID_AUTH_TOKEN(
            "IAM0001",
            "Session has expired, please login again!"
        ),
        MDM_INVALID_DELTA_TOKEN(
            "COM0021",
            "Invalid delta token"
        ),
        MDM_CUSTOMER_ID_MISSING(
            "COM0022",
            "Error occurred while accessing customer"
        ),
        MDM_DEMO_SERVER_ACTION_RESTRICT(
            "IAM0015",
            "This function is unavailable in the demo mode"
        ),
        MDM_LOCATION_FETCH_ERROR(
            "LOC0001",
            "Error occurred while fetching device location. Kindly ensure location services is enabled on the device"
        ),
        MDM_CMD_NOT_APPLICABLE(
            "CMD0001",
            "Command not applicable for device"
        ),
        MDM_UNABLE_TO_SUSPEND_COMMAND(
            "CMD0002",
            "Unable to suspend command"
        ),
        MDM_RESOURCE_ALREADY_EXISTS(
            "COM0010",
            "Resource already exists"
        ),
        MDM_DEVICE_LICENSE_LIMIT_REACHED(
            "COM0020",
            "Device license limit reached"
        ),
        /**
         * getErrorObject never returns this entry for an unmatched code, because its fallback is
         * UNKNOWN_ERROR.
         */
        ERROR_NOT_FOUND_IN_FW(
            "ERROR_NOT_FOUND_IN_FW",
            "Unknown Error Occurred!"
        );

        /**
         * This is an instance method, so it is called through any entry, for example
         * UNKNOWN_ERROR.getErrorObject("COM0013"), which returns MDM_AUTH_ERROR. The loop checks
         * every entry with no early exit, so if codes were ever duplicated, the last match in
         * declaration order would win. Today every code is unique. An unknown code such as
         * "99999", or an empty string, matches nothing and yields UNKNOWN_ERROR. The comparison is
         * case-sensitive.
         */
        fun getErrorObject(errorCode: String): Error {
            var error: Error = UNKNOWN_ERROR

            entries.forEach {
                if (it.errorCode == errorCode)
                    error = it
            }

            return error
        }
    }

    enum class RequestMethod {
        GET, POST, PUT;

        /**
         * The when covers every constant with no else branch, so adding a constant fails to
         * compile until it is mapped.
         */
        val requestMethod: HttpMethod
            get() {
                return when (this) {
                    GET -> HttpMethod.Get
                    PUT -> HttpMethod.Put
                    POST -> HttpMethod.Post
                }
            }
    }

    /**
     * The constants are lower case, so name yields exactly "success" and "error".
     */
    enum class StatusType {
        success,
        error
    }

    enum class ProductName {
        EC,
        EC_CLOUD,
        EC_MSP,
        PMP,
        PMP_CLOUD,
        RAP,
        RAP_CLOUD,
        MDM,
        MDM_CLOUD,
        MDM_MSP,
        MDM_MSP_CLOUD;


        /**
         * The when is exhaustive, so every edition has a display name. No display name includes
         * "MSP Cloud" except MDM_MSP_CLOUD's.
         */
        val productName: String
            get() = when (this) {
                EC -> "Endpoint Central"
                EC_MSP -> "Endpoint Central MSP"
                PMP -> "Patch Manager Plus"
                RAP -> "Remote Access Plus"
                MDM -> "Mobile Device Manager Plus"
                MDM_CLOUD -> "Mobile Device Manager Plus Cloud"
                EC_CLOUD -> "Endpoint Central Cloud"
                PMP_CLOUD -> "Patch Manager Plus Cloud"
                RAP_CLOUD -> "Remote Access Plus Cloud"
                MDM_MSP -> "Mobile Device Manager Plus MSP"
                MDM_MSP_CLOUD -> "Mobile Device Manager Plus MSP Cloud"
            }

        /**
         * Returns the same form address for every entry, whatever the product.
         */
        val feedbackUrl: String
            get() = "https://forms.example/publishapi/v2/feedbackowner/feedbackforms/form/Mobile_App_Feedback_Form"
    }
}
