/*
 * Serializable permission lists grouped as admin, read and write; each list is empty when its key
 * is absent from decoded input.
 */
package com.calvodex.uem.framework.datamodels.commondata.authentication

import kotlinx.serialization.Serializable

@Serializable
data class UserPermissions(
    val admin: List<String> = arrayListOf(),
    val read: List<String> = arrayListOf(),
    val write: List<String> = arrayListOf()
)
