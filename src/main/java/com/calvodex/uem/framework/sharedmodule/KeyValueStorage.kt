/*
 * These are thin wrappers over private SharedPreferences files. Each getter returns defaultValue
 * when the key is absent. Each writer uses apply, which updates memory at once and writes to disk
 * in the background.
 */
package com.calvodex.uem.framework.sharedmodule

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value storage: each dbName is its own preferences file.
 */
private fun preferences(context: Context, dbName: String): SharedPreferences =
    context.getSharedPreferences(dbName.ifEmpty { context.packageName }, Context.MODE_PRIVATE)

/**
 * An empty dbName opens the file named after the package, which is the same file you get by
 * passing that name yourself.
 */
fun getString(context: Context, key: String, defaultValue: String, dbName: String): String? =
    preferences(context, dbName).getString(key, defaultValue)

fun putString(context: Context, key: String, value: String, dbName: String) =
    preferences(context, dbName).edit().putString(key, value).apply()

fun getInt(context: Context, key: String, defaultValue: Int, dbName: String): Int =
    preferences(context, dbName).getInt(key, defaultValue)

fun putInt(context: Context, key: String, value: Int, dbName: String) =
    preferences(context, dbName).edit().putInt(key, value).apply()

fun getBoolean(context: Context, key: String, defaultValue: Boolean, dbName: String): Boolean =
    preferences(context, dbName).getBoolean(key, defaultValue)

fun putBoolean(context: Context, key: String, value: Boolean, dbName: String) =
    preferences(context, dbName).edit().putBoolean(key, value).apply()

/**
 * Clears every key in that one file only; files for other dbNames are untouched.
 */
fun clearAllLocalData(context: Context, dbName: String) =
    preferences(context, dbName).edit().clear().apply()

fun clearKeyValue(context: Context, key: String, dbName: String) =
    preferences(context, dbName).edit().remove(key).apply()
