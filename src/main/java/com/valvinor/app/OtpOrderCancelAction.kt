/*
 * Builds the cancel-order click handler: it passes the suspend cancel-and-refresh step from
 * OtpOrderCancelRefund to runOtpOrderAction, along with the scope, busy, error and notice state
 * and the "otp.orderCancelled" text.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.Strings
import kotlinx.coroutines.CoroutineScope

internal fun OtpOrderCancelAction(
    t: Strings,
    vm: AppViewModel,
    orderId: Int,
    status: MutableState<String?>,
    phone: MutableState<String?>,
    code: MutableState<String?>,
    text: MutableState<String?>,
    error: MutableState<String?>,
    loading: MutableState<Boolean>,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    notice: MutableState<String?>,
): () -> Unit = {
    runOtpOrderAction(
        scope,
        t,
        busy,
        error,
        notice,
        t.get("otp.orderCancelled"),
        OtpOrderCancelRefund(vm, orderId, t, status, phone, code, text, error, loading),
    )
}
