/*
 * Holds one demo request's form values as strings; state, consent, countryChanged and leadSource
 * have defaults, so callers may leave them out.
 */
package com.calvodex.uem.module.mdm.demo

data class MDMDemoDetails(
    val name: String,
    val email: String,
    val phone: String,
    val demoDate: String,
    val demoTime: String,
    val noOfDevices: String,
    val gdprCountry: String,
    val state: String = "",
    val consent: String = "false",
    val countryChanged: String = "",
    val productName: String,
    val mobileApp: String,
    val leadSource: String = "Web Demo",
)
