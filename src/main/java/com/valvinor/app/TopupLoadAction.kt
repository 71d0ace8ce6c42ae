/*
 * Turns the captured scope, states, view model and strings into a no-argument callback that starts
 * loading the top-up methods.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.PaymentMethod
import com.valvinor.core.Strings
import kotlinx.coroutines.CoroutineScope

internal class TopupLoadAction(
  private val scope: CoroutineScope,
  private val loading: MutableState<Boolean>,
  private val error: MutableState<String?>,
  private val vm: AppViewModel,
  private val t: Strings,
  private val methods: MutableState<List<PaymentMethod>>
) : () -> Unit {
  /**
   * Every captured value is passed unchanged to loadTopupMethods, but in a different order than
   * the constructor takes them.
   */
  override fun invoke() = loadTopupMethods(scope, loading, error, vm, t, methods)
}
