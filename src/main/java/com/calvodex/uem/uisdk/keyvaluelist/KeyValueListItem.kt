package com.calvodex.uem.uisdk.keyvaluelist

/**
 * One row of a details list: a key and its value, or, with both null, a section title.
 */
data class KeyValueListItem(val key: String?, val value: String?, val title: String?)
