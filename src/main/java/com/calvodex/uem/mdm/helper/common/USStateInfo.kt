/*
 * Lists US states, the District and territories, each with a display name and a code; states use
 * two-letter postal codes while the District and territories repeat their full name as the code.
 */
package com.calvodex.uem.mdm.helper.common

/**
 * Both properties are var, so assigning one changes it for every user of that constant, since each
 * enum entry is a single shared instance.
 */
enum class USStateInfo(var stateName :String, var code:String) {
    /**
     * The values() order follows declaration order: the District and territories first, then
     * states from Wyoming down to Alabama.
     */
    WASHINGTON_DC("Washington DC","Washington DC"),
    US_VIRGIN_ISLANDS("U.S. Virgin Islands","U.S. Virgin Islands"),
    PUERTO_RICO("Puerto Rico","Puerto Rico"),
    NORTHERN_MARIANA_ISLANDS("Northern Mariana Islands","Northern Mariana Islands"),
    GUAM("Guam","Guam"),
    WYOMING("Wyoming","WY"),
    WISCONSIN("Wisconsin","WI"),
    WEST_VIRGINIA("West Virginia","WV"),
    WASHINGTON("Washington","WA"),
    VIRGINIA("Virginia","VA"),
    VERMONT("Vermont","VT"),
    UTAH("Utah","UT"),
    TEXAS("Texas","TX"),
    TENNESSEE("Tennessee","TN"),
    SOUTH_DAKOTA("South Dakota","SD"),
    SOUTH_CAROLINA("South Carolina","SC"),
    RHODE_ISLAND("Rhode Island","RI"),
    PENNSYLVANIA("Pennsylvania","PA"),
    OREGON("Oregon","OR"),
    OKLAHOMA("Oklahoma","OK"),
    OHIO("Ohio","OH"),
    NORTH_DAKOTA("North Dakota","ND"),
    NORTH_CAROLINA("North Carolina","NC"),
    NEW_YORK("New York","NY"),
    NEW_MEXICO("New Mexico","NM"),
    NEW_JERSEY("New Jersey","NJ"),
    NEW_HAMPSHIRE("New Hampshire","NH"),
    NEVADA("Nevada","NV"),
    NEBRASKA("Nebraska","NE"),
    MONTANA("Montana","MT"),
    MISSOURI("Missouri","MO"),
    MISSISSIPPI("Mississippi","MS"),
    MINNESOTA("Minnesota","MN"),
    MICHIGAN("Michigan","MI"),
    MASSACHUSETTS("Massachusetts","MA"),
    MARYLAND("Maryland","MD"),
    MAINE("Maine","ME"),
    LOUISIANA("Louisiana","LA"),
    KENTUCKY("Kentucky","KY"),
    KANSAS("Kansas","KS"),
    IOWA("Iowa","IA"),
    INDIANA("Indiana","IN"),
    ILLINOIS("Illinois","IL"),
    IDAHO("Idaho","ID"),
    HAWAII("Hawaii","HI"),
    GEORGIA("Georgia","GA"),
    FLORIDA("Florida","FL"),
    /**
     * American Samoa sits between Florida and Delaware, so values() does not keep territories
     * grouped together.
     */
    AMERICAN_SAMOA("American Samoa","American Samoa"),
    DELAWARE("Delaware","DE"),
    CONNECTICUT("Connecticut","CT"),
    COLORADO("Colorado","CO"),
    CALIFORNIA("California","CA"),
    ARKANSAS("Arkansas","AR"),
    ARIZONA("Arizona","AZ"),
    ALASKA("Alaska","AK"),
    ALABAMA("Alabama","AL")
}
