/*
 * Asks the view model for sign-in under the "gate.otpBuy" key.
 */
package com.valvinor.app

private fun RequestOtpBuySignIn(vm: AppViewModel): () -> Unit = { vm.requestSignIn("gate.otpBuy") }
