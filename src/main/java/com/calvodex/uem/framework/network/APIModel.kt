package com.calvodex.uem.framework.network

/**
 * A response model that APIServiceModelHandler fills from a response body. parseJSON returns a new
 * model, or null when the body does not fit.
 */
abstract class APIModel {
    abstract fun parseJSON(jsonString: String): APIModel?
}
