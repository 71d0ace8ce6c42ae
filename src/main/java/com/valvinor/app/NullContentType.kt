/*
 * Content-type lambda returning null for every product, so all items share one type.
 */
package com.valvinor.app

import com.valvinor.core.OtpProduct

val NullContentType: (product: OtpProduct) -> Any? = { null }
