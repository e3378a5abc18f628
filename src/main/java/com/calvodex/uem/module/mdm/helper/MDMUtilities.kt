/*
 * Flattens a demo request into a string map, copying each of the thirteen MDMDemoDetails fields
 * under a fixed key whose spelling and case differ from field to field.
 */
package com.calvodex.uem.module.mdm.helper

import com.calvodex.uem.module.mdm.demo.MDMDemoDetails

class MDMUtilities {
    companion object {
        /**
         * Keys must be kept exactly as written. The result is a HashMap, so its iteration order
         * does not follow field order. Defaulted fields such as leadSource still appear in the
         * map.
         */
        fun getContentAsMapForMDMDemo(demoDetails: MDMDemoDetails): Map<String, String> {
            val valueMap: HashMap<String, String> = HashMap()
            valueMap["Name"] = demoDetails.name
            valueMap["Email"] = demoDetails.email
            valueMap["Phone"] = demoDetails.phone
            valueMap["DemoDate"] = demoDetails.demoDate
            valueMap["DemoTime"] = demoDetails.demoTime
            valueMap["NumOfDevices"] = demoDetails.noOfDevices
            valueMap["gdpr_country"] = demoDetails.gdprCountry
            valueMap["state"] = demoDetails.state
            valueMap["Consent"] = demoDetails.consent
            valueMap["countrychanged"] = demoDetails.countryChanged
            valueMap["productname"] = demoDetails.productName
            valueMap["leadsource"] = demoDetails.leadSource
            valueMap["Mobile_App"] = demoDetails.mobileApp
            return valueMap
        }
    }
}
