/*
 * Holds two string constants naming the encrypted and unencrypted settings databases.
 */
package com.calvodex.uem.framework.storage

class SharedSettingsHelper {

    companion object {
        const val ENCRYPTED_DATABASE_NAME = "ENCRYPTED_SETTINGS"
        const val UNENCRYPTED_DATABASE_NAME = "UNENCRYPTED_SETTINGS"
    }

}
