/*
 * Turns a service's service value into text, giving each list item a string key.
 */
package com.valvinor.app

import com.valvinor.core.SmmService

internal object ServiceNameKey : (SmmService) -> String {
    override fun invoke(it: SmmService): String =
        it.service.toString()
}
