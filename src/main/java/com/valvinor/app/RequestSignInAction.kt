/*
 * A no-argument callback that asks the view model to request sign-in, passing "gate.order".
 */
package com.valvinor.app

internal class RequestSignInAction(
    private val vm: AppViewModel,
) : () -> Unit {
    override fun invoke() =
        vm.requestSignIn("gate.order")
}
