package com.valvinor.core

import android.content.SharedPreferences

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Persists cookies in SharedPreferences under `ck_<host>_<name>` keys, storing
 * the originating URL and the cookie on separate lines.
 */
internal class PrefsCookieJar(private val prefs: SharedPreferences) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (cookies.isEmpty()) return
        val ed = prefs.edit()
        for (c in cookies) {
            // Path and domain are not in the key, so a same-named cookie from the same host
            // overwrites the earlier one.
            ed.putString("ck_${url.host}_${c.name}", "$url\n$c")
        }
        ed.apply()
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val out = mutableListOf<Cookie>()
        for ((key, value) in prefs.all) {
            if (!key.startsWith("ck_") || value !is String) continue
            val sep = value.indexOf('\n')
            // This skips values without a newline or with an empty URL part.
            if (sep <= 0) continue
            // The stored URL is what Cookie.parse needs to rebuild the cookie's default domain and
            // path.
            val original = value.substring(0, sep).toHttpUrlOrNull() ?: continue
            val cookie = Cookie.parse(original, value.substring(sep + 1)) ?: continue
            // An expired cookie is dropped from the store instead of being sent.
            if (cookie.expiresAt < System.currentTimeMillis()) { prefs.edit().remove(key).apply(); continue }
            if (cookie.matches(url)) out += cookie
        }
        return out
    }

    fun clear() {
        val ed = prefs.edit()
        // Only "ck_" keys are removed; other preferences in the same file stay.
        for (key in prefs.all.keys) if (key.startsWith("ck_")) ed.remove(key)
        ed.apply()
    }
}
