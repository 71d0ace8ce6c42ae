package com.valvinor.app

import com.valvinor.core.OtpProduct

/**
 * Maps an item index to the key of the item at that index.
 */
internal fun IndexedItemKey(
    key: (product: OtpProduct) -> Any,
    items: List<OtpProduct>,
): (index: Int) -> Any = { i -> key(items[i]) }
