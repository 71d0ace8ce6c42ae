package com.valvinor.app

import androidx.compose.runtime.MutableState
import com.valvinor.core.OtpCatalog
import com.valvinor.core.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readLoading(state: MutableState<Boolean>): Boolean = state.value

private fun writeLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readError(state: MutableState<String?>): String? = state.value

private fun readCatalog(state: MutableState<OtpCatalog?>): OtpCatalog? = state.value

private fun readMessage(state: MutableState<String?>): String? = state.value

private fun CoroutineScope.loadOtpTab(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    vm: AppViewModel,
    t: Strings,
    catalog: MutableState<OtpCatalog?>
) {
    // Loading is set and the previous error cleared before launching, so the screen updates at
    // once instead of after the request starts.
    writeLoading(loading, true)
    setOtpError(error, null)
    launch {
        try {
            setOtpCatalog(catalog, vm.api.otpCatalog())
        } catch (e: Exception) {
            // Exceptions without a message fall back to the localized text; the old catalog is
            // kept.
            setOtpError(error, e.message ?: t["otp.loadFailed"])
        } finally {
            // Runs on success and failure alike, so loading never stays stuck on.
            writeLoading(loading, false)
        }
    }
}
