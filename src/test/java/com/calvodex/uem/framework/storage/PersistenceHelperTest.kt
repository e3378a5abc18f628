/*
 * Checks three things about PersistenceHelper: values are kept separately per database name;
 * clearKeyValue removes one key, so reads fall back to the caller's default; and
 * clearDataRetainingImpFlags removes every key except those listed.
 */
package com.calvodex.uem.framework.storage

import android.app.Application

import androidx.test.core.app.ApplicationProvider

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistenceHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun keepsValuesPerDatabaseAndClearsAllButTheFlagsToKeep() {
        val encrypted = PersistenceHelper(app, SharedSettingsHelper.ENCRYPTED_DATABASE_NAME)
        val plain = PersistenceHelper(app, SharedSettingsHelper.UNENCRYPTED_DATABASE_NAME)
        encrypted.putString("ServerURL", "https://console.example")
        encrypted.putInt("auth_type", 179)
        encrypted.putBoolean("first_time_app_open", true)
        encrypted.putBoolean("AppLock", true)
        plain.putString("ServerURL", "https://other.example")
        assertEquals(listOf("https://console.example", "179", "https://other.example"),
            listOf(encrypted.getString("ServerURL", ""), encrypted.getInt("auth_type", 0).toString(), plain.getString("ServerURL", "")))

        encrypted.clearKeyValue("auth_type")
        assertEquals(109, encrypted.getInt("auth_type", 109))
        encrypted.clearDataRetainingImpFlags(mutableListOf("first_time_app_open"))
        // AppLock is read with both defaults. Getting false and then true shows the key is gone
        // rather than stored as false.
        assertEquals(listOf(true, false, true), listOf(encrypted.getBoolean("first_time_app_open", false),
            encrypted.getBoolean("AppLock", false), encrypted.getBoolean("AppLock", true)))
        assertEquals("-", encrypted.getString("ServerURL", "-"))
        // Only the plain store is cleared here. The encrypted store's ServerURL was already
        // removed by the retaining clear above.
        plain.clearLocalData()
        assertEquals("", plain.getString("ServerURL", ""))
    }
}
