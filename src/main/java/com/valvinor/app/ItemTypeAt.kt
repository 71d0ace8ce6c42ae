package com.valvinor.app

// Maps a lazy list index to the content type of the item at that index.
private class ItemTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Items whose content types are equal can reuse each other's compositions.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
