/*
 * Builds Api request descriptions for per-computer som endpoints.
 */
package com.calvodex.uem.framework.datamodels.som.apimodels

import com.calvodex.uem.framework.network.Api

object SomAPIModels {

    /**
     * For resourceID "42" the path becomes som/computers/42/actions, and the Accept header asks
     * for the versioned resourceActions JSON.
     */
    fun getDeviceActionsListAPIModel(resourceID: String): Api {
        return Api(
            path = "som/computers/$resourceID/${SomEndpoints.ACTIONS}",
            headers = hashMapOf(
                Pair("Accept", "application/resourceActions.v1+json")
            )
        )
    }
}
