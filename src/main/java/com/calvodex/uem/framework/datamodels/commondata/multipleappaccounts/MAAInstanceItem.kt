package com.calvodex.uem.framework.datamodels.commondata.multipleappaccounts

/**
 * One app account (instance) of a user with multiple app accounts.
 */
class MAAInstanceItem {
    var appAccountName: String? = null
    var appAccountEncodedId: String? = null
    var appAccountDescription: String? = null
    var appAccountLogoURL: String? = null
}
