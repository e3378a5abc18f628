/*
 * Ties each app bundle identifier to a product search keyword and display name across release,
 * development and debug builds. The companion resolves an entry from a product name by substring
 * or from a bundle ID by exact match. Each lookup falls back to a caller-supplied default instead
 * of null.
 */
package com.calvodex.uem.framework.helper

/**
 * searchString is shared by several entries, so name lookups cannot tell those entries apart.
 */
enum class ProductBundleEnum(
    val bundleId: String,
    val searchString: String,
    val productName: String
) {

    //Release
    DC("com.calvodex.desktopcentral", "Central", "CalvoDex Endpoint Central"),
    DC_MSP("com.calvodex.desktopcentral.msp", "Central", "CalvoDex Endpoint Central MSP"),
    PMP("com.calvodex.patchmanagerplus", "Patch", "CalvoDex Patch Manager Plus"),
    RAP("com.calvodex.remoteaccessplus", "Remote", "CalvoDex Remote Access Plus"),
    MDM("com.calvodex.uem.mdm", "Mobile", "CalvoDex Mobile Device Manager Plus"),
    MDM_MSP("com.calvodex.uem.mdmmsp", "Mobile", "CalvoDex Mobile Device Manager Plus MSP"),

    //Development
    DC_DEV("com.calvodex.desktopcentral.development", "Central", "CalvoDex Endpoint Central"),
    DC_MSP_DEV("com.calvodex.desktopcentral.msp.development", "Central", "CalvoDex Endpoint Central MSP"),
    PMP_DEV("com.calvodex.patchmanagerplus.development", "Patch", "CalvoDex Patch Manager Plus"),
    RAP_DEV("com.calvodex.remoteaccessplus.development", "Remote", "CalvoDex Remote Access Plus"),
    MDM_DEV("com.calvodex.uem.mdm.development", "Mobile", "CalvoDex Mobile Device Manager Plus"),
    MDM_MSP_DEV("com.calvodex.uem.mdmmsp.development", "Mobile", "CalvoDex Mobile Device Manager Plus MSP"),

    //Debug
    DC_DEBUG("com.calvodex.desktopcentral.debug", "Central", "CalvoDex Endpoint Central"),
    DC_MSP_DEBUG("com.calvodex.desktopcentral.msp.debug", "Central", "CalvoDex Endpoint Central MSP"),
    PMP_DEBUG("com.calvodex.patchmanagerplus.debug", "Patch", "CalvoDex Patch Manager Plus"),
    RAP_DEBUG("com.calvodex.remoteaccessplus.debug", "Remote", "CalvoDex Remote Access Plus"),
    MDM_DEBUG("com.calvodex.uem.mdm.debug", "Mobile", "CalvoDex Mobile Device Manager Plus"),
    MDM_MSP_DEBUG("com.calvodex.uem.mdmmsp.debug", "Mobile", "CalvoDex Mobile Device Manager Plus MSP");


    companion object {
        /**
         * This takes the first entry in declaration order whose searchString occurs in
         * productName, case-sensitively. Each MSP, development and debug entry shares its keyword
         * with an earlier release entry, so only DC, PMP, RAP, MDM or defaultValue can come back.
         * For example, "Mobile Device Manager Plus MSP" contains "Mobile" and returns MDM, not
         * MDM_MSP.
         */
        fun getProductBundleInfoWithProductName(productName: String, defaultValue: ProductBundleEnum): ProductBundleEnum {
            ProductBundleEnum.entries.forEach { productBundleEnumObj ->
                if (productName.contains(productBundleEnumObj.searchString))
                    return productBundleEnumObj
            }
            return defaultValue
        }

        /**
         * This is an exact, case-sensitive comparison. Bundle IDs are unique, so at most one entry
         * matches, and an unknown ID returns defaultValue.
         */
        fun getProductBundleInfoWithBundleId(bundleId: String, defaultValue: ProductBundleEnum): ProductBundleEnum {
            ProductBundleEnum.entries.forEach { productBundleEnumObj ->
                if (productBundleEnumObj.bundleId == bundleId)
                    return productBundleEnumObj
            }
            return defaultValue
        }
    }
}
