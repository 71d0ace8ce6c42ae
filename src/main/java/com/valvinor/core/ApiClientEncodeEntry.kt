/*
 * Turns one string map entry into a UTF-8 form-encoded key=value pair, shaped to serve as a
 * joinToString transform.
 */
package com.valvinor.core

import java.net.URLEncoder

internal object ApiClientEncodeEntry : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(e: Map.Entry<String, String>) =
        URLEncoder.encode(e.key, "UTF-8") + "=" + URLEncoder.encode(e.value, "UTF-8")
}
