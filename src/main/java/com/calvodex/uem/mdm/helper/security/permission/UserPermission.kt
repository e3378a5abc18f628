/*
 * Answers whether the user holds read, write or admin rights for a module. It builds a name from
 * the module and the level and looks it up in one of three sets, which are loaded from persistent
 * storage when the object is created.
 */
package com.calvodex.uem.mdm.helper.security.permission

import com.calvodex.uem.mdm.helper.storage.MDMPersistenceHelper

import java.util.LinkedHashSet

class UserPermission {

    enum class Module {
        MDM_INVENTORY,
        COMMON,
        MDM_ENROLLMENT
    }

    enum class Permission {
        READ,
        WRITE,
        ADMIN
    }

    private var readPermissions: MutableSet<String>
    private var writePermissions: MutableSet<String>
    private var adminPermissions: MutableSet<String>

    /**
     * The sets are read once here and never reloaded by checkPermission; each lookup passes an
     * empty set as its default.
     */
    init {
        readPermissions =
            MDMPersistenceHelper.getSetAsString("ReadPermission", LinkedHashSet())
        writePermissions =
            MDMPersistenceHelper.getSetAsString("WritePermission", LinkedHashSet())
        adminPermissions =
            MDMPersistenceHelper.getSetAsString("AdminPermission", LinkedHashSet())
    }

    fun checkPermission(permission: Permission, module: Module): Boolean {
        val moduleName = getModuleName(module)
        // Example: READ on MDM_INVENTORY checks readPermissions for "MDM_Inventory_Read"; each
        // level is searched only in its own set.
        val isActionAllowed = when (permission) {
            Permission.READ -> {
                readPermissions.contains("${moduleName}_Read")
            }

            Permission.WRITE -> {
                writePermissions.contains("${moduleName}_Write")
            }

            Permission.ADMIN -> {
                adminPermissions.contains("${moduleName}_Admin")
            }

            else -> false
        }

        print("Is Action Allowed $isActionAllowed")

        return isActionAllowed

    }


    private fun getModuleName(module: Module) =
        when (module) {
            Module.MDM_INVENTORY -> "MDM_Inventory"
            Module.COMMON -> "Common"
            Module.MDM_ENROLLMENT -> "MDM_Enrollment"
        }

}
