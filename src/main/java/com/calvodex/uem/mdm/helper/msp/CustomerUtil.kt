package com.calvodex.uem.mdm.helper.msp

import com.calvodex.uem.mdm.helper.common.CommonUtil
import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper
import com.calvodex.uem.framework.datamodels.mdmmsp.MSPCustomerModel
import org.json.JSONArray
import org.json.JSONObject

object CustomerUtil {
    var customerListLoaded: Boolean = false
    var customer: MSPCustomerModel? = null
    var currentCustomerIndex: Int = -1 //Position of the selected customer, -1 if none was selected

    /**
     * Function for getting currently selected Customer.
     *
     * If no customer is set, the first customer in local storage is used.
     * */
    fun getCurrentCustomer(): MSPCustomerModel? {
        // The first stored customer is chosen lazily and kept. currentCustomerIndex is not updated
        // here, and null is returned when storage holds no customers.
        if(customer == null)
        {
            val customersList = fetchCustomerDetailsFromLocalStorage()
            if (customersList.isNotEmpty()) {
                setCurrentCustomer(customersList[0])
                return customersList[0]
            }
        }
        return customer
    }

    /**
    * Function to set the currently selected customer info.
    * */
    fun setCurrentCustomer(customer: MSPCustomerModel) {
        this.customer = customer
    }

    fun setCurrentCustomer(customerID: String) {
        // Only customerId is set; the other fields keep MSPCustomerModel defaults.
        this.customer = MSPCustomerModel().apply { customerId = customerID }
    }

    /**
    * Function to get the current customer Id.
    * */
    fun getCurrentCustomerId(): String {
        val currentCustomer = getCurrentCustomer()
        // "ALL" is returned when no customer is set and none is stored.
        return currentCustomer?.customerId ?: "ALL"
    }

    /**
    * function for updating customer information into local storage.
    * */
    fun updateCustomerDetailsToLocalStorage(customerDetails: String) {
        MDMPersistenceHelper.getInstance().putString("msp_customer_info", customerDetails)
    }

    /**
     * Function for deleting the customer info from local storage.
     * */
    fun deleteCustomerDetailsFromLocalStorage(){
        customer = null
        customerListLoaded = false
        this.currentCustomerIndex = -1
        // Stores an empty string instead of removing the key; getCurrentCustomer relies on the
        // parsed list being empty.
        MDMPersistenceHelper.getInstance().putString("msp_customer_info", "")
    }

    /**
     * Function for fetching customer info from local storage.
     * */
    private fun fetchCustomerDetailsFromLocalStorage(): MutableList<MSPCustomerModel> {
        return MSPCustomerModel().parseJSON(MDMPersistenceHelper.getInstance().getString("msp_customer_info", "")).toMutableList()
    }


    /**
    * Function for fetching customer info as a model list.
    * */
    fun fetchCustomerDetailsAsInfoModel():MutableList<MSPCustomerInfo>{
        val customers = fetchCustomerDetailsFromLocalStorage()
        val customerInfoList = arrayListOf<MSPCustomerInfo>()
        customers.forEachIndexed{index,customer->
            customerInfoList.add(MSPCustomerInfo(customer,customers.size))
            customerInfoList[index].apply {
                // With index -1 the first entry is marked. An index beyond the list marks none.
                if(currentCustomerIndex == -1){ //no customer selected yet, so the first one is marked as selected
                    isCustomerSelected = index==0
                }else{
                    isCustomerSelected = false
                    if(index == currentCustomerIndex) //set the currently selected customer postion as true
                        isCustomerSelected = true
                }
            }
        }
        return customerInfoList
    }

    //Function for finding and fetching customer information by passing customer id.
    fun getCustomerInfoFromCustomerId(customerId: String): MSPCustomerModel? {
        val customers = fetchCustomerDetailsFromLocalStorage()
        customers.forEach{ customer ->
            if(customerId == customer.customerId) return customer
        }
        // An unknown id falls back to the first customer, so a non-null result does not mean the
        // id matched.
        if(customers.isNotEmpty()) return customers[0]
        return null
    }

    fun getTotalCustomersCount(): Int {
        return fetchCustomerDetailsFromLocalStorage().size
    }

    /*
    * Stores the given customer id as the only entry of the customer info in local storage.
    * @param customerId
    * */
    fun storeCustomerIdAsCustomerInfo(customerId:String){
        // Replaces the whole stored list. For id "42" it stores
        // {"customers":[{"customer_id":"42"}]}.
        val customersInfo = JSONArray()
        val customerInfo = JSONObject()
        customerInfo.put("customer_id",customerId)
        customersInfo.put(customerInfo)
        val jsonStringPattern = JSONObject()
        jsonStringPattern.put("customers", customersInfo)
        val customerInfoString = jsonStringPattern.toString()
        updateCustomerDetailsToLocalStorage(customerInfoString)
    }

    /*
    * In this function we will handle msp logout associated functionality
    * */
    fun handleMSPLogout(){
        // The selected customer and the stored customer list are not cleared here.
        customerListLoaded = false
        CommonUtil.revertMSPCompatibleChanges()
    }
}
