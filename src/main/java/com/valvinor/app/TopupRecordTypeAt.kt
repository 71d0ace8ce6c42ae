/*
 * Turns a list index into the content type of that element.
 */
package com.valvinor.app

class TopupRecordTypeAt(private val contentType: (Any?) -> Nothing?, private val items: List<Any?>) : (Int) -> Nothing? {
    override fun invoke(i: Int): Nothing? = contentType(items[i])
}
