/*
 * Declares suspending operations to add and remove users, fetch a user by id, Apptics id or row
 * id, and sync one user by row id.
 */
package com.zoho.apptics.core.user

import com.zoho.apptics.core.network.AppticsResponse
import java.util.concurrent.atomic.AtomicInteger

interface AppticsUserManager {

    /**
     * Atomic, so the current row id can be shared across threads.
     */
    var currentUserRowId: AtomicInteger

    suspend fun addUser(userId: String, orgId: String? = null)

    suspend fun removeUser(userId: String)

    suspend fun markUserIdAsObtainedFromOldSDK(appticsUserId: String)

    suspend fun getCurrentUser(): AppticsUserInfo

    suspend fun getUserWithId(id: String): AppticsUserInfo

    suspend fun getUserWithAppticsId(appticsId: String): AppticsUserInfo

    suspend fun getUserWithRowId(rowId: Int): AppticsUserInfo

    suspend fun syncUserWithRetry(userRowId: Int): AppticsResponse


}
