/*
 * Wraps the shared-module key-value functions, binding each call to one Application context and
 * one store name, dbName. Reads catch any exception and return the caller's default, while writes
 * and clears let exceptions propagate. clearDataRetainingImpFlags wipes the whole store but first
 * saves the named Boolean flags and writes them back afterwards.
 */
package com.calvodex.uem.framework.storage

import android.app.Application

import co.touchlab.kermit.Logger

import com.calvodex.uem.framework.sharedmodule.clearAllLocalData
import com.calvodex.uem.framework.sharedmodule.clearKeyValue
import com.calvodex.uem.framework.sharedmodule.getBoolean
import com.calvodex.uem.framework.sharedmodule.getInt
import com.calvodex.uem.framework.sharedmodule.getString
import com.calvodex.uem.framework.sharedmodule.putBoolean
import com.calvodex.uem.framework.sharedmodule.putInt
import com.calvodex.uem.framework.sharedmodule.putString

class PersistenceHelper(private val context:Application, private val dbName:String = ""){

    fun getString(key:String,defaultValue:String): String {
        return try {
            // A null result is also replaced by the default, so callers always get a non-null
            // String.
            getString(context,key,defaultValue,dbName) ?: defaultValue
        }catch(e:Exception){
            defaultValue
        }
    }

    fun putString(key: String, value: String) {
        putString(context,key,value,dbName)
    }

    fun getInt(key:String,defaultValue:Int): Int {
        return try {
            getInt(context,key,defaultValue,dbName)
        }catch(e:Exception){
            defaultValue
        }
    }

    fun putInt(key: String, value: Int) {
        putInt(context,key,value,dbName)
    }

    fun getBoolean(key:String,defaultValue:Boolean): Boolean {
        return try {
            getBoolean(context,key,defaultValue,dbName)
        }catch(e:Exception){
            defaultValue
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        putBoolean(context,key,value,dbName)
    }
    fun clearLocalData(){
        clearAllLocalData(context,dbName)
    }

    fun clearKeyValue(key: String){
        clearKeyValue(context,key,dbName)
    }

    /**
     * Each key is read as a Boolean with false as the default. If a read throws, the error is
     * logged and that key is not restored. Example: keys [a, b], where a holds true and reading b
     * throws; after the call, only a=true remains in the store.
     */
    fun clearDataRetainingImpFlags( keys:MutableList<String>){
        val data = HashMap<String,Boolean>()
        for(key in keys){
            try{
                data[key] = getBoolean(context,key, false,dbName)
            }catch (e:Exception){
                Logger.e("ValueRetrieveException/n$e")
            }
        }
        // The snapshot must be complete before this wipe, or the flags would be read back as
        // defaults.
        clearAllLocalData(context,dbName)
        for(key in data.keys){
            data[key]?.let { putBoolean(context,key , it, dbName) }
        }
    }
}
