/*
 * Turns a list index into the key of the element there.
 */
package com.valvinor.app

class TopupRecordKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
