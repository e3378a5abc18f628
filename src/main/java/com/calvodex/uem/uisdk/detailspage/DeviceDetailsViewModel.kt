/*
 * Supplies a fixed, hard-coded list of key/value rows for a device-details screen. The list lives
 * in an androidx ViewModel, so it survives configuration changes. It is built once in the
 * initializer and exposed through a read/write property that passes straight through to a private
 * backing field. Callers can swap the whole list, but nothing here notifies observers of a change,
 * so a screen that shows the list must read it again after assigning it.
 */
package com.calvodex.uem.uisdk.detailspage

import androidx.lifecycle.ViewModel
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

class DeviceDetailsViewModel : ViewModel() {

    /**
     * This field is declared without an initializer, which compiles only because the init block
     * assigns it before any other access; removing that assignment breaks construction.
     */
    private var _deviceDetailsList: List<KeyValueListItem>
    /**
     * The setter only replaces the reference and never modifies the previous list object.
     */
    var deviceDetailsList: List<KeyValueListItem>
        get() {
            return _deviceDetailsList
        }
        set(value) {
            _deviceDetailsList = value
        }

    /**
     * This runs at construction, so every new instance starts with the demo rows.
     */
    init {
        _deviceDetailsList = getDemoItems()
    }

    /**
     * Builds 45 entries as three identical blocks of three sections each. Every section is one
     * entry with only the third argument set, followed by four entries with the first two set and
     * the third null, so 3 × 3 × (1 + 4) = 45.
     */
    private fun getDemoItems(): List<KeyValueListItem> {
        val list = ArrayList<KeyValueListItem>()

        // An entry of this shape, with a null key and value and only a label, opens each section.
        list.add(KeyValueListItem(null, null, "DEVICE SUMMARY"))
        list.add(KeyValueListItem("Device Type", "SmartPhone", null))
        list.add(KeyValueListItem("Device Model", "iPhone 5s(GSM)", null))
        list.add(KeyValueListItem("IMEI Number", "4937287298734", null))
        list.add(KeyValueListItem("Jailbroken Device", "No", null))

        list.add(KeyValueListItem(null, null, "OS SUMMARY"))
        list.add(KeyValueListItem("OS", "IOS", null))
        list.add(KeyValueListItem("Device Model", "10.5", null))
        list.add(KeyValueListItem("Build Version", "12FB23", null))
        list.add(KeyValueListItem("Serial Number", "AFAS3F3FSA239", null))

        list.add(KeyValueListItem(null, null, "NETWORK SUMMARY"))
        list.add(KeyValueListItem("Device Type", "SmartPhone", null))
        list.add(KeyValueListItem("Device Model", "iPhone 5s(GSM)", null))
        list.add(KeyValueListItem("IMEI Number", "4937287298734", null))
        list.add(KeyValueListItem("Jailbroken Device", "No", null))

        list.add(KeyValueListItem(null, null, "DEVICE SUMMARY"))
        list.add(KeyValueListItem("Device Type", "SmartPhone", null))
        list.add(KeyValueListItem("Device Model", "iPhone 5s(GSM)", null))
        list.add(KeyValueListItem("IMEI Number", "4937287298734", null))
        list.add(KeyValueListItem("Jailbroken Device", "No", null))

        list.add(KeyValueListItem(null, null, "OS SUMMARY"))
        list.add(KeyValueListItem("OS", "IOS", null))
        list.add(KeyValueListItem("Device Model", "10.5", null))
        list.add(KeyValueListItem("Build Version", "12FB23", null))
        list.add(KeyValueListItem("Serial Number", "AFAS3F3FSA239", null))

        list.add(KeyValueListItem(null, null, "NETWORK SUMMARY"))
        list.add(KeyValueListItem("Device Type", "SmartPhone", null))
        list.add(KeyValueListItem("Device Model", "iPhone 5s(GSM)", null))
        list.add(KeyValueListItem("IMEI Number", "4937287298734", null))
        list.add(KeyValueListItem("Jailbroken Device", "No", null))


        list.add(KeyValueListItem(null, null, "DEVICE SUMMARY"))
        list.add(KeyValueListItem("Device Type", "SmartPhone", null))
        list.add(KeyValueListItem("Device Model", "iPhone 5s(GSM)", null))
        list.add(KeyValueListItem("IMEI Number", "4937287298734", null))
        list.add(KeyValueListItem("Jailbroken Device", "No", null))

        list.add(KeyValueListItem(null, null, "OS SUMMARY"))
        list.add(KeyValueListItem("OS", "IOS", null))
        list.add(KeyValueListItem("Device Model", "10.5", null))
        list.add(KeyValueListItem("Build Version", "12FB23", null))
        list.add(KeyValueListItem("Serial Number", "AFAS3F3FSA239", null))

        list.add(KeyValueListItem(null, null, "NETWORK SUMMARY"))
        list.add(KeyValueListItem("Device Type", "SmartPhone", null))
        list.add(KeyValueListItem("Device Model", "iPhone 5s(GSM)", null))
        list.add(KeyValueListItem("IMEI Number", "4937287298734", null))
        list.add(KeyValueListItem("Jailbroken Device", "No", null))

        // The mutable ArrayList is handed out typed as a read-only List.
        return list
    }
}
