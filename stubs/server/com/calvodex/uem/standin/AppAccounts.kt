/*
 * Stand-in for the MDM server's app accounts and MSP side: whether its users have multiple app
 * accounts (the product meta then names them), which app account (instance) each seeded device
 * belongs to (stubs/data/server.json app_account_devices; the others are the default account's),
 * so device lists asked for one account answer its devices only, and whether the server is an
 * MSP's, whose product code then names MSP and whose users manage its customers.
 */
package com.calvodex.uem.standin

import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class AppAccountState(private val mdm: MdmState) {
    /** Off to begin with; a test may turn it on. */
    @Volatile var maa = false

    /** Seeded from the server setting is_msp; a test may turn it on. */
    @Volatile var msp = mdm.setting("is_msp").jsonPrimitive.boolean

    private val defaultAccount = mdm.settings.getValue("app_accounts").jsonArray.map { it.jsonObject }.first { it.bool("default") }.str("ENCODED_ID")
    private val accountOf = mdm.settings.getValue("app_account_devices").jsonObject.flatMap { (account, ids) ->
        ids.jsonArray.map { it.jsonPrimitive.content to account }
    }.toMap()

    fun productCode() = mdm.setting("product_code").jsonPrimitive.content + if (msp) "MSP" else ""

    /** Whether a device is in the app account a request names in its instance header (any, when none). */
    fun inAccount(deviceId: String, instance: String?) = instance == null || (accountOf[deviceId] ?: defaultAccount) == instance

    companion object {
        const val INSTANCE_HEADER = "X-MAA-Instance-Id"
    }
}
