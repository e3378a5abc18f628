package com.calvodex.uem.framework.network

/**
 * A request of the product's API: its path below the server's API base and its own headers.
 */
class Api(val path: String, val headers: HashMap<String, String> = hashMapOf())
