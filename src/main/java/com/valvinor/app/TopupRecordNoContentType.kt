/*
 * Ignores the element it receives and always yields null as content type.
 */
package com.valvinor.app

object TopupRecordNoContentType : (Any?) -> Nothing? {
    override fun invoke(o: Any?): Nothing? = null
}
