/*
 * Keeps the OTP screen's Compose state in step with the backend. Small private accessors read and
 * write the MutableState holders, and the entry points drive the network work. loadOtpTab fetches
 * the catalog in a launched coroutine. refreshOtpOrder checks one order and merges the reported
 * fields into the screen state. runOtpOrderAction wraps any suspend action with busy, error and
 * notice handling. Each network path resets its loading or busy flag in a finally block, so a
 * failed call never leaves that flag set.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.valvinor.core.ApiException
import com.valvinor.core.OtpCatalog
import com.valvinor.core.OtpCountry
import com.valvinor.core.Strings
import com.valvinor.core.str
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each of these helpers only reads or assigns the holder's value and adds no logic of its own.
 */
private fun readLoading(state: MutableState<Boolean>): Boolean = state.value

private fun writeLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readError(state: MutableState<String?>): String? = state.value

private fun readCatalog(state: MutableState<OtpCatalog?>): OtpCatalog? = state.value

private fun readMessage(state: MutableState<String?>): String? = state.value

internal fun CoroutineScope.loadOtpTab(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    vm: AppViewModel,
    t: Strings,
    catalog: MutableState<OtpCatalog?>
) {
    // The loading flag is raised and the old error cleared before the coroutine is launched, so
    // the UI shows both changes at once, even before the request starts.
    writeLoading(loading, true)
    setError(error, null)
    launch {
        try {
            setCatalog(catalog, vm.api.otpCatalog())
        } catch (e: Exception) {
            // An exception without a message falls back to the localized "otp.loadFailed" text, so
            // the error state is never set to null on failure.
            setError(error, e.message ?: t["otp.loadFailed"])
        } finally {
            // Runs on success and failure alike, so loading always ends false once the request
            // finishes.
            writeLoading(loading, false)
        }
    }
}

private fun readStatus(status: MutableState<String>): String = status.value

private fun readPhone(phone: MutableState<String>): String = phone.value

private fun readSmsCode(smsCode: MutableState<String>): String = smsCode.value

private fun readSmsText(smsText: MutableState<String>): String = smsText.value

private fun readBusy(busy: MutableState<Boolean>): Boolean = busy.value

private fun setBusy(busy: MutableState<Boolean>, value: Boolean) {
    busy.value = value
}

private fun readBusyFlag(busy: MutableState<Boolean>): Boolean = busy.value

private fun setBusyFlag(busy: MutableState<Boolean>, value: Boolean) {
    busy.value = value
}

private fun readNotice(notice: MutableState<String>): String = notice.value

private fun readCount(count: MutableIntState): Int = count.intValue

private fun setTabQuery(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setCatalog(state: MutableState<OtpCatalog?>, catalog: OtpCatalog) {
    state.value = catalog
}

private fun setTabSelection(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setCountryQuery(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setCountries(state: MutableState<List<OtpCountry>?>, list: List<OtpCountry>?) {
    state.value = list
}

private fun setSelectedCountry(state: MutableState<OtpCountry?>, country: OtpCountry) {
    state.value = country
}

private fun setCountryFilter(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setStatus(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setPhone(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setSmsCode(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setSmsText(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setError(state: MutableState<String?>, value: String?) {
    state.value = value
}

private fun writeCount(count: MutableIntState, value: Int) {
    count.intValue = value
}

private fun setNotice(state: MutableState<String?>, value: String) {
    state.value = value
}

// Checks the order and copies the reported fields into the screen state; returns whether the check succeeded.
internal suspend fun refreshOtpOrder(
    model: AppViewModel,
    orderId: Int,
    strings: Strings,
    status: MutableState<String>,
    phone: MutableState<String>,
    smsCode: MutableState<String>,
    smsText: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
): Boolean {
    try {
        val result = model.api.otpCheck(orderId)
        // The current status is passed as the fallback, and a blank result is also rejected. For
        // example, if the status is "waiting" and the response holds "", it stays "waiting".
        val sequence = result.str("status", readStatus(status))
        setStatus(status, if (sequence.isBlank()) readStatus(status) else sequence)
        // Each field passes its current value as the default, so a response that omits a key
        // leaves that field as it was.
        val phoneValue = result.optString("phone", readPhone(phone))
        setPhone(phone, phoneValue)
        val smsCodeValue = result.optString("sms_code", readSmsCode(smsCode))
        setSmsCode(smsCode, smsCodeValue)
        val smsTextValue = result.optString("sms_text", readSmsText(smsText))
        setSmsText(smsText, smsTextValue)
        // The error is cleared only after every field has been written, so a stale error stays
        // visible until a check fully succeeds.
        setError(error, null)
        return true
    } catch (e: Exception) {
        // A 401 forces a sign-out, and the error is still recorded and false returned.
        if (e is ApiException && e.httpCode == 401) model.forceSignOut()
        setError(error, e.message ?: strings.get("otp.checkFailed"))
        return false
    } finally {
        // Busy is cleared whatever the outcome, but this function never sets it to true itself.
        setBusy(busy, false)
    }
}

// Runs the action while the screen is marked busy; on success the label is shown as a notice.
internal fun runOtpOrderAction(
    scope: CoroutineScope,
    strings: Strings,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    notice: MutableState<String?>,
    label: String,
    block: suspend () -> Unit,
) {
    scope.launch {
        // Busy is set inside the coroutine, so the flag turns on only once the launched work
        // starts running.
        setBusyFlag(busy, true)
        setError(error, null)
        try {
            block()
            // Reached only when the block returns without throwing, so a failed action shows an
            // error and no notice.
            setNotice(notice, label)
        } catch (e: Exception) {
            // A message-less exception falls back to the "otp.actionFailed" text.
            setError(error, e.message ?: strings.get("otp.actionFailed"))
        } finally {
            setBusyFlag(busy, false)
        }
    }
}

// Copies the value to the clipboard and shows its notice (the code's unless another key is given).
internal fun copyOtpCodeAction(
    clipboard: ClipboardManager,
    strings: Strings,
    code: MutableState<String>,
    notice: MutableState<String?>,
    noticeKey: String = "otp.codeCopied",
): () -> Unit = {
    clipboard.setText(AnnotatedString(code.value))
    notice.value = strings.get(noticeKey)
}
