/*
 * Cancels an OTP order, then re-checks it so the shared order state reflects the server.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.Strings

internal fun OtpOrderCancelRefund(
    vm: AppViewModel,
    orderId: Int,
    t: Strings,
    status: MutableState<String?>,
    phone: MutableState<String?>,
    code: MutableState<String?>,
    text: MutableState<String?>,
    error: MutableState<String?>,
    loading: MutableState<Boolean>,
): suspend () -> Unit = {
    vm.api.otpCancel(orderId)
    status.value = "cancelled"
    phone.value = null
    code.value = null
    text.value = null
    try {
        // Cancel marks the order "cancelled" and clears phone and SMS fields first, then this
        // check refreshes them.
        val o = vm.api.otpCheck(orderId)
        // A blank returned status keeps the current value, for example "cancelled".
        status.value = o.optString("status").ifBlank { status.value }
        phone.value = o.optString("phone")
        code.value = o.optString("sms_code")
        text.value = o.optString("sms_text")
        error.value = null
    } catch (e: Exception) {
        // Falls back to the "otp.checkFailed" text when the exception has no message.
        error.value = e.message ?: t.get("otp.checkFailed")
    } finally {
        loading.value = false
    }
}
