/*
 * Wraps the country load as a no-argument action. It holds the scope, the loading, error and
 * countries states, the view model, the product and the strings, and passes them all to
 * loadOtpCountries on each call.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.OtpCountry
import com.valvinor.core.Strings
import kotlinx.coroutines.CoroutineScope

internal class OtpCountriesLoadAction(
  private val scope: CoroutineScope,
  private val loading: MutableState<Boolean>,
  private val error: MutableState<String?>,
  private val countries: MutableState<List<OtpCountry>?>,
  private val vm: AppViewModel,
  private val product: String,
  private val t: Strings
) : Function0<Unit> {
  public override fun invoke() {
    load()
  }

  public fun load() {
    loadOtpCountries(scope, loading, error, countries, vm, product, t)
  }
}
