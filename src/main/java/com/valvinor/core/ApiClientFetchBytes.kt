package com.valvinor.core

import okhttp3.Request

/** Fetch a URL (absolute or relative to the base URL) as raw bytes; null on failure. */
internal suspend fun ApiClient.fetchBytesBody(url: String): ByteArray? {
    // Any URL starting with "http", including https, is used as-is; leading slashes are trimmed to
    // avoid a double slash.
    val full = if (url.startsWith("http")) url else "$baseUrl/${url.trimStart('/')}"
    return try {
        val req = Request.Builder().url(full)
            .header("User-Agent", "ValviNorApp/1.0 (Android)").build()
        // Non-2xx responses and thrown exceptions both yield null.
        http.newCall(req).execute().use { if (it.isSuccessful) it.body?.bytes() else null }
    } catch (_: Exception) { null }
}
