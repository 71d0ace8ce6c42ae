package com.valvinor.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.Brand
import com.valvinor.core.ErrorBox
import com.valvinor.core.LoadingBox
import com.valvinor.core.LocalStrings
import com.valvinor.core.Panel
import com.valvinor.core.SignInPrompt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.text.isBlank

/** States worth polling for ("still checking"). */
private val OPEN_STATES = setOf("pending", "received", "active", "in_progress")

/**
 * Order detail + SMS code. This single screen renders status, phone, code and
 * order actions, and auto-polls while the order is open (up to 120 polls, 5 s apart).
 */
@Composable
fun OtpOrderScreen(vm: AppViewModel, nav: NavHostController, orderId: Int) {
    val status = remember { mutableStateOf("pending") }
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val text = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val polls = remember { mutableIntStateOf(0) }
    val notice = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    val s = LocalStrings.current

    // Returning here means refresh and the polling effect are never set up, so no API call is made
    // for a signed-out user.
    if (vm.user == null) {
        DetailScaffold(s.f("otp.orderTitle", orderId), { nav.popBackStack() }) { pad ->
            Box(Modifier.padding(pad)) {
                SignInPrompt(
                    s.get("otp.openTitle"),
                    s.get("otp.openMsg"),
                    onSignIn = { vm.openSignIn() },
                )
            }
        }
        return
    }

    suspend fun refresh(): Boolean {
        return try {
            val resp = vm.api.getOtpOrder(orderId)
            val res = resp.body()
            if (resp.isSuccessful && res?.order != null) {
                // A missing status falls back to "pending", which is in OPEN_STATES, so polling
                // keeps going rather than treating the order as closed.
                status.value = res.order.status ?: "pending"
                phone.value = res.order.phoneNumber ?: ""
                code.value = res.order.smsCode ?: ""
                text.value = res.order.smsText ?: ""
                error.value = null
                true
            } else {
                error.value = res?.error ?: s.get("otp.CheckFailed_0025")
                false
            }
        } catch (e: Exception) {
            error.value = s.get("common.BackendNetworkError_0025")
            false
        } finally {
            // Runs on success, error and exception alike, so the first-load spinner always gives
            // way to either data or an error.
            loading.value = false
        }
    }

    fun refreshOrder() {
        // busy disables the toolbar and action buttons so requests for this order do not overlap.
        busy.value = true
        notice.value = null
        scope.launch {
            refresh()
            busy.value = false
        }
    }

    fun checkOrder() {
        busy.value = true
        notice.value = s.get("otp.checking")
        scope.launch {
            refresh()
            // Reads code after refresh has completed. If refresh failed, the previous code is
            // still in place and decides the message.
            notice.value = if (code.value.isBlank()) s.get("otp.NoCodeYet_0025") else null
            busy.value = false
        }
    }

    fun cancelOrder() {
        busy.value = true
        notice.value = null
        scope.launch {
            try {
                val resp = vm.api.cancelOtpOrder(orderId)
                val body = resp.body()
                notice.value = if (resp.isSuccessful) {
                    s.get("otp.Cancelled_0025")
                } else {
                    body?.error ?: s.get("otp.CancelFailed_0025")
                }
            } catch (e: Exception) {
                notice.value = s.get("common.BackendNetworkError_0025")
            }
            // Reloads whether or not the cancel succeeded, so the shown status matches the server.
            // refresh never touches notice, so the cancel message survives it.
            refresh()
            busy.value = false
        }
    }

    fun retryOrder() {
        // Unlike the other actions, this does not set busy. It brings back the full-screen
        // LoadingBox until refresh clears loading.
        loading.value = true
        error.value = null
        scope.launch {
            refresh()
        }
    }

    // Keyed on orderId, so a new id cancels the running loop and starts a fresh load.
    LaunchedEffect(orderId) {
        var ok = refresh()
        // Polling stops on the first failed refresh, once the status leaves OPEN_STATES, once a
        // code arrives, or after 120 polls (120 × 5 s is about 10 minutes). After a failure, only
        // the manual buttons refresh again.
        while (ok && status.value in OPEN_STATES && code.value.isBlank() && polls.intValue < 120) {
            delay(5_000)
            polls.intValue++
            ok = refresh()
        }
    }

    DetailScaffold(
        s.f("otp.orderTitle", orderId),
        onBack = { nav.popBackStack() },
        actions = {
            TextButton(onClick = { refreshOrder() }, enabled = !busy.value) {
                Text(s.get("otp.RefreshButton"))
            }
        },
    ) { inner ->
        Column(
            Modifier
                .padding(inner)
                .fillMaxSize()
                .padding(16.dp)
        ) {
            when {
                loading.value -> LoadingBox(s.get("otp.checking"))
                // The full-screen error shows only while no phone number is known. Once the order
                // has loaded, later errors appear inline below the panels so the number and code
                // stay visible.
                error.value != null && phone.value.isBlank() -> ErrorBox(error.value!!) { retryOrder() }
                else -> {
                    Panel {
                        KV(s.get("otp.Status_0025"), statusBadge(status.value, s))
                        KVText(s.get("otp.Number_0025"), phone.value, LabelWidth, { clipCopy(clipboard, phone.value, notice, s) }, s.get("otp.Copy_0025"))
                    }
                    Spacer(Modifier.height(14.dp))
                    Panel(title = s.get("otp.smsCode")) {
                        KVText(s.get("otp.Code_0025"), code.value, LabelWidth, { clipCopy(clipboard, code.value, notice, s) }, s.get("otp.Copy_0025"))
                        if (text.value.isNotBlank()) {
                            KV(s.get("otp.Message_0025"), text.value)
                        }
                    }
                    if (error.value != null) {
                        Spacer(Modifier.height(12.dp))
                        Text(error.value!!, color = Brand.red, style = MaterialTheme.typography.bodyMedium)
                    }
                    if (notice.value != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(notice.value!!, color = Brand.green, style = MaterialTheme.typography.bodySmall)
                    }
                    Spacer(Modifier.height(18.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Check and cancel apply only while the order is still open.
                        OutlinedButton(
                            onClick = { checkOrder() },
                            enabled = !busy.value && status.value in OPEN_STATES,
                            modifier = Modifier.weight(1f),
                        ) { Text(s.get("otp.CheckButton")) }
                        OutlinedButton(
                            onClick = { cancelOrder() },
                            enabled = !busy.value && status.value in OPEN_STATES,
                            modifier = Modifier.weight(1f),
                        ) { Text(s.get("otp.CancelButton")) }
                    }
                    Spacer(Modifier.height(10.dp))
                    Text(
                        s.get("otp.cancelExplain"),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Start,
                    )
                    Spacer(Modifier.height(8.dp))
                    Button(onClick = { nav.popBackStack() }, modifier = Modifier.fillMaxWidth().height(48.dp)) {
                        Text(s.get("otp.BackButton"))
                    }
                }
            }
        }
    }
}
