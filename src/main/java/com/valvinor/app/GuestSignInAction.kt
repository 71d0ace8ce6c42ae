/*
 * Handles a click by calling requestSignIn on the view model with the "gate.otpBuy" key.
 */
package com.valvinor.app

internal class GuestSignInAction(
  private val vm: AppViewModel
) : Function0<Unit> {
  public override fun invoke() {
    signIn()
  }

  public fun signIn() {
    vm.requestSignIn("gate.otpBuy")
  }
}
