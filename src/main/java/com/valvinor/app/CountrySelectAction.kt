/*
 * Handles a click on a country row.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.OtpCountry

internal class CountrySelectAction(
  private val guest: Boolean,
  private val vm: AppViewModel,
  private val product: String,
  private val country: OtpCountry,
  private val buyError: MutableState<String?>,
  private val selected: MutableState<OtpCountry?>
) : Function0<Unit> {
  public override fun invoke() {
    selectCountry()
  }

  public fun selectCountry() {
    // Guests are sent to sign-in with the readable product name instead of selecting; signed-in
    // users clear any earlier purchase error and make this country the selected one.
    if (guest) {
      vm.requestSignIn("gate.otpProduct", prettyProduct(product))
    }
    else {
      buyError.value = null
      selected.value = country
    }
  }
}
