package com.valvinor.core

import org.json.JSONArray
import org.json.JSONObject

// Small JSON helpers that coerce loosely typed values instead of trusting the declared JSON type.

fun JSONObject.str(key: String, def: String = ""): String =
    if (isNull(key)) def else optString(key, def)

fun JSONObject.dbl(key: String, def: Double = 0.0): Double = when (val v = opt(key)) {
    is Number -> v.toDouble()
    is String -> v.toDoubleOrNull() ?: def
    else -> def
}

/**
 * Numbers truncate, so 2.9 gives 2. Unparsable strings fall back to def.
 */
fun JSONObject.int(key: String, def: Int = 0): Int = when (val v = opt(key)) {
    is Number -> v.toInt()
    is String -> v.toIntOrNull() ?: def
    else -> def
}

/**
 * Any non-zero number is true. Strings count only as "1" or "true", and other strings give false,
 * not def.
 */
fun JSONObject.bool(key: String, def: Boolean = false): Boolean = when (val v = opt(key)) {
    is Boolean -> v
    is Number -> v.toInt() != 0
    is String -> v == "1" || v.equals("true", true)
    else -> def
}

/**
 * Entries that aren't objects are skipped, so the list may be shorter than length().
 */
fun JSONArray.objects(): List<JSONObject> =
    (0 until length()).mapNotNull { optJSONObject(it) }

// The same helpers in call form, as the model parsers use them: str(o, "key").
@JvmName("strOf")
fun str(o: JSONObject, key: String, def: String = ""): String = o.str(key, def)
@JvmName("dblOf")
fun dbl(o: JSONObject, key: String, def: Double = 0.0): Double = o.dbl(key, def)
@JvmName("intOf")
fun int(o: JSONObject, key: String, def: Int = 0): Int = o.int(key, def)
@JvmName("boolOf")
fun bool(o: JSONObject, key: String, def: Boolean = false): Boolean = o.bool(key, def)
