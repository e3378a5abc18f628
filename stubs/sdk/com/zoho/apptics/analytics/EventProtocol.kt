/*
 * Stand-in for the analytics SDK's event type: an event id and the id of its group (the generated
 * catalogue ZAEvents implements it).
 */
package com.zoho.apptics.analytics

interface EventProtocol {
    fun getValue(): Long
    fun getGroupId(): Long
}
