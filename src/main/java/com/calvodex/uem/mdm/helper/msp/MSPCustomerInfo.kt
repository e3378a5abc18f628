/*
 * Wraps one customer with the total customer count and a selection flag for list display.
 */
package com.calvodex.uem.mdm.helper.msp

import com.calvodex.uem.framework.datamodels.mdmmsp.MSPCustomerModel

data class MSPCustomerInfo(
    var currentCustomer : MSPCustomerModel,
    val totalCustomersCount: Int,
    var isCustomerSelected : Boolean = false
)
