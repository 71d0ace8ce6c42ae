/*
 * Builds a suspend action that cancels an OTP order and then reloads the user and the order's
 * state into the given holders.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

import com.valvinor.core.Strings

/**
 * The calls run in order, so if otpCancel throws, neither refresh runs.
 */
fun OtpCancelAction(vm: AppViewModel, orderId: Int, t: Strings, status: MutableState<String>, phone: MutableState<String>, code: MutableState<String>, text: MutableState<String>, error: MutableState<String?>, loading: MutableState<Boolean>): suspend () -> Unit = { vm.api.otpCancel(orderId); vm.refreshUser(); refreshOtpOrder(vm, orderId, t, status, phone, code, text, error, loading) }
