/*
 * Reads domain_list in either shape into a list of names; writing always produces a JSON array,
 * whichever shape was read.
 */
package com.calvodex.uem.framework.datamodels.commondata.serversettings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/**
 * domain_list comes as an array of names or as one comma-separated string.
 */
object DomainListSerializer : KSerializer<List<String>> {
    private val listSerializer = ListSerializer(String.serializer())
    override val descriptor = listSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<String> {
        // Works only while decoding JSON; any other decoder fails this cast.
        val element = (decoder as JsonDecoder).decodeJsonElement()
        if (element is JsonArray) return element.map { it.jsonPrimitive.content }
        // Example: "a.com, b.com,," splits into four parts, trims them and drops the blank ones,
        // giving [a.com, b.com]; an empty string gives an empty list.
        return element.jsonPrimitive.content.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    override fun serialize(encoder: Encoder, value: List<String>) = listSerializer.serialize(encoder, value)
}
