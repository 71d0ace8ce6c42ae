/*
 * Maps a lazy-list index to the content type of the country at that index.
 */
package com.valvinor.app

import com.valvinor.core.OtpCountry

public class ContentTypeLambda(
  private val contentType: Function1<OtpCountry, Any?>,
  private val list: List<OtpCountry>
) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? = contentType(list[index])
}
