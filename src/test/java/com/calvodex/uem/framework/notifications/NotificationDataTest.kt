/*
 * Checks that the framework and model NotificationData classes read push JSON the same way. The
 * nested form keeps the title and a payload with the types inside addInfo, and the flat form has
 * title and message at the top level.
 */
package com.calvodex.uem.framework.notifications

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.calvodex.uem.framework.notifications.framework.NotificationData as FrameworkNotification
import com.calvodex.uem.framework.notifications.model.NotificationData as ModelNotification

@RunWith(RobolectricTestRunner::class)
class NotificationDataTest {
    @Test
    fun readsPushPayloadsInBothForms() {
        val payload = JSONObject().put("notificationType", "ALERT").put("n_type", "device_lost").toString()
        // addInfo and its payload are stored as JSON strings, so each reader must parse again. The
        // addInfo title must take precedence over the top-level one.
        val nested = JSONObject().put("msg", "Device 1001 is lost").put("title", "Top title")
            .put("addInfo", JSONObject().put("title", "Lost device").put("payload", payload).toString())
        val flat = JSONObject().put("message", "Welcome").put("title", "Hello")
        val noPayload = JSONObject().put("msg", "Scan done").put("addInfo", JSONObject().put("title", "Scan").toString())
        val framework = listOf(nested, flat, noPayload).map { FrameworkNotification(it) }.map { listOf(it.title, it.message, it.notificationType, it.nType) }
        val model = listOf(nested, flat).map { ModelNotification(it.toString()) }.map { listOf(it.title, it.message, it.notificationType, it.nType) }
        // Without a payload, the framework class falls back to INFORMATION, while the model class
        // leaves the type null.
        assertEquals(listOf(listOf("Lost device", "Device 1001 is lost", "ALERT", "device_lost"), listOf("Hello", "Welcome", "INFORMATION", null),
            listOf("Scan", "Scan done", "INFORMATION", null)), framework)
        assertEquals(listOf(listOf("Lost device", "Device 1001 is lost", "ALERT", "device_lost"), listOf("Hello", "Welcome", null, null)), model)
    }
}
