/*
 * Renders one country row of the lazy list by looking up the country at the given index and
 * showing it with a click action bound to that country.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valvinor.core.OtpCountry

public class CountryItemContent(
  private val list: List<OtpCountry>,
  private val guest: Boolean,
  private val vm: AppViewModel,
  private val product: String,
  private val buyError: MutableState<String?>,
  private val selected: MutableState<OtpCountry?>
) {
  @Composable
  public fun invoke(itemScope: LazyItemScope, index: Int) {
    val country: OtpCountry = list[index]
    // A new action is built for each row, so each click carries its own country.
    CountryRow(country = country, onClick = CountrySelectAction(guest, vm, product, country, buyError, selected))
  }
}
