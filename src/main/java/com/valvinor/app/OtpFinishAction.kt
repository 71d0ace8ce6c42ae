/*
 * Builds a click handler that finishes an OTP order through runOtpOrderAction. It passes along the
 * busy, error and notice holders and the finished-order message. After finishing, it refreshes the
 * user and the order's state holders.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

import com.valvinor.core.ApiException
import com.valvinor.core.Strings

import kotlinx.coroutines.CoroutineScope

/**
 * A 401 from otpFinish forces sign-out before the exception is rethrown, so on any ApiException
 * the refreshes are skipped.
 */
fun OtpFinishAction(t: Strings, vm: AppViewModel, orderId: Int, status: MutableState<String>, phone: MutableState<String>, code: MutableState<String>, text: MutableState<String>, error: MutableState<String?>, loading: MutableState<Boolean>, scope: CoroutineScope, busy: MutableState<Boolean>, notice: MutableState<String?>): () -> Unit = {
    runOtpOrderAction(scope, t, busy, error, notice, t.get("otp.orderFinished")) { try { vm.api.otpFinish(orderId) } catch (e: ApiException) { if (e.httpCode == 401) vm.forceSignOut(); throw e }; vm.refreshUser(); refreshOtpOrder(vm, orderId, t, status, phone, code, text, error, loading) }
}
