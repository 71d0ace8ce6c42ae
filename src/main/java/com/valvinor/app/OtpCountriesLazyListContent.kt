/*
 * Fills a LazyColumn with one header item followed by one item per country. Keys and content types
 * are looked up by index through KeyLambda and ContentTypeLambda. Every row's CountryItemContent
 * shares the same buyError and selected states, so a click in any row updates state that the
 * screen reads.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.valvinor.core.OtpCountry
import com.valvinor.core.Strings

internal class OtpCountriesLazyListContent(
  private val list: List<OtpCountry>,
  private val guest: Boolean,
  private val t: Strings,
  private val vm: AppViewModel,
  private val balance: Double,
  private val product: String,
  private val buyError: MutableState<String?>,
  private val selected: MutableState<OtpCountry?>
) : Function1<LazyListScope, Unit> {
  public override fun invoke(lazyColumn: LazyListScope) {
    lazyColumn.item { LazyItemContent(guest, t, vm, balance).invoke(this) }
    // Compose requires distinct keys, so two countries with the same country value would fail
    // here.
    lazyColumn.items(count = list.size, key = KeyLambda(CountryKeySelector, list), contentType = ContentTypeLambda(DefaultContentTypeLambda, list), itemContent = { CountryItemContent(list, guest, vm, product, buyError, selected).invoke(this, it) })
  }
}
