/*
 * Uses each country's country value as its lazy-list key, so these values must be unique.
 */
package com.valvinor.app

import com.valvinor.core.OtpCountry

internal object CountryKeySelector : Function1<OtpCountry, Any> {
  override fun invoke(it: OtpCountry): Any = it.country
}
