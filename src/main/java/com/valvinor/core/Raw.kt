/*
 * Holds an integer code together with a body string as one value.
 */
package com.valvinor.core

internal data class Raw(val code: Int, val body: String)
