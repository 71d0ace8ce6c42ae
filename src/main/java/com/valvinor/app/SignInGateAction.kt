package com.valvinor.app

/**
 * Routes an order attempt through the shared "sign in to continue" gate.
 */
class SignInGateAction(private val vm: AppViewModel) : () -> Unit {

    override fun invoke() {
        // This only asks for sign-in; no order is placed here.
        vm.requestSignIn("gate.orderPlace")
    }
}
