/*
 * Holds path segments that SomAPIModels appends to som computer URLs.
 */
package com.calvodex.uem.framework.datamodels.som.apimodels

object SomEndpoints {
    const val ACTIONS = "actions"
}
