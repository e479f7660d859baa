/*
 * Converts React Native bridge ReadableMap and ReadableArray values into plain Kotlin maps and
 * lists, recursing on each entry's ReadableType. The shared Gson instance can then turn the result
 * into a JsonElement or a typed object. Numbers are read as doubles and narrowed to Int when whole
 * and within Int range; otherwise they stay Double.
 */
package com.lc.lib.rn.react.util

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

object RNDataParser {

    val gson = Gson()

    /**
     * Keeps element order and converts nested maps and arrays recursively. An empty array yields
     * an empty list.
     */
    fun ReadableArray.toMutableList(): MutableList<Any?> {
        val list = mutableListOf<Any?>()
        for (i in 0 until size()) {
            list.add(readArrayElement(i))
        }
        return list
    }

    private fun ReadableArray.readArrayElement(index: Int): Any? {
        // Any type not listed falls through to null, the same as an explicit Null entry.
        return when (getType(index)) {
            ReadableType.Null -> null
            ReadableType.Boolean -> getBoolean(index)
            ReadableType.Number -> readArrayNumber(index)
            ReadableType.String -> getString(index)
            ReadableType.Map -> getMap(index)?.toMutableMap()
            ReadableType.Array -> getArray(index)?.toMutableList()
            else -> null
        }
    }

    private fun ReadableArray.readArrayNumber(index: Int): Any? {
        if (isNull(index)) {
            return null
        }
        val rawValue = getDouble(index)
        // For example, 3.0 becomes Int 3, 3.5 stays Double, and 1e10 stays Double because it is
        // beyond Int range.
        return if (rawValue.isIntegral()) {
            rawValue.toInt()
        } else {
            rawValue
        }
    }

    /**
     * Entries are added in key-iterator order, and mutableMapOf keeps insertion order.
     */
    fun ReadableMap.toMutableMap(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        val keySetIterator = this.keySetIterator()
        while (keySetIterator.hasNextKey()) {
            val nextKey = keySetIterator.nextKey()
            map[nextKey] = this.readMapElement(nextKey)
        }
        return map
    }

    private fun ReadableMap.readMapElement(key: String): Any? {
        return when (getType(key)) {
            ReadableType.Null -> null
            ReadableType.Boolean -> getBoolean(key)
            ReadableType.Number -> readMapNumber(key)
            ReadableType.String -> getString(key)
            ReadableType.Map -> getMap(key)?.toMutableMap()
            ReadableType.Array -> getArray(key)?.toMutableList()
            else -> null
        }
    }

    private fun ReadableMap.readMapNumber(key: String): Any? {
        if (isNull(key)) {
            return null
        }
        val rawValue = getDouble(key)
        return if (rawValue.isIntegral()) {
            rawValue.toInt()
        } else {
            rawValue
        }
    }

    fun ReadableMap.toJsonElement(): JsonElement {
        // Because of the Int narrowing, whole numbers serialise as JSON integers, so 2.0 is
        // written as 2.
        return gson.toJsonTree(toMutableMap())
    }

    /**
     * Round-trips through a JSON string, and the reified T lets TypeToken capture generic types
     * such as lists. Any exception during conversion or parsing yields null.
     */
    inline fun <reified T> ReadableMap.toObject(): T? {
        return try {
            val json = toJsonElement().toString()
            gson.fromJson(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}
