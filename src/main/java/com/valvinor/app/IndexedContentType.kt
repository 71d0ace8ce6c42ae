/*
 * Adapts a per-product content-type lambda into an index-based lookup over items.
 */
package com.valvinor.app

import com.valvinor.core.OtpProduct

internal fun IndexedContentType(
    contentType: (product: OtpProduct) -> Any?,
    items: List<OtpProduct>,
): (index: Int) -> Any? = { i -> contentType(items[i]) }
