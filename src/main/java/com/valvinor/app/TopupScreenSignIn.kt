package com.valvinor.app

/** The top-up screen's sign-in card action: asks a guest to sign in before the address. */
internal class TopupScreenSignIn(private val vm: AppViewModel) : () -> Unit {
    override fun invoke() {
        vm.requestSignIn("gate.topup")
    }
}
