/*
 * Renders the support chat's text field and round send button, and runs a send followed by a fetch
 * of newer messages. Tapping the button takes the typed text out of input and sets sending, which
 * disables the button and shows a spinner. It then launches a coroutine in the caller's scope that
 * calls vm.sendChatMessage. On success, poll appends messages newer than sinceId; on failure,
 * status and error are filled from t. All state lives in the caller's holders, so other UI reading
 * them sees these updates.
 */
package com.valvinor.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.valvinor.core.Brand
import com.valvinor.core.ChatMsg
import com.valvinor.core.Strings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun SupportInputRow(
    input: MutableState<String>,
    t: Strings,
    sending: MutableState<Boolean>,
    scope: CoroutineScope,
    error: MutableState<String>,
    vm: AppViewModel,
    messages: SnapshotStateList<ChatMsg>,
    uid: MutableState<String>,
    sinceId: MutableIntState,
    status: MutableState<String>,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Every keystroke writes straight into the caller's input state.
        androidx.compose.material3.OutlinedTextField(
            value = input.value,
            onValueChange = { input.value = it },
            modifier = Modifier.weight(1f),
            placeholder = { androidx.compose.material3.Text(t.get("support.placeholder")) },
            shape = RoundedCornerShape(24.dp),
            maxLines = 4
        )
        Spacer(Modifier.width(8.dp))
        // The Box is the send button: the shadow is drawn first, then the clip keeps the gradient
        // inside the circle.
        Box(
            modifier = Modifier
                .size(50.dp)
                .shadow(8.dp, CircleShape, ambientColor = Brand.indigo, spotColor = Brand.indigo)
                .clip(CircleShape)
                .background(Brand.buttonGradient())
                .clickable(enabled = !sending.value) {
                    // The text is captured before input is cleared, because the coroutine reads it
                    // later.
                    val msg = input.value
                    input.value = ""
                    // Disables the clickable until the send completes.
                    sending.value = true
                    // Clears any earlier failure so it is not shown during the new attempt.
                    error.value = ""
                    scope.launch {
                        val r = vm.sendChatMessage(uid.value, t.get("chat.label0"), msg, t)
                        // Reset before branching, so the button re-enables after both success and
                        // failure.
                        sending.value = false
                        if (r.isSuccess) {
                            // The sent text is not added locally; messages only grows through
                            // poll.
                            poll(uid.value, messages, sinceId, vm)
                        } else {
                            status.value = t.get("chat.status.offline")
                            // Falls back to the network error string when the failure carries no
                            // message.
                            error.value = r.exceptionOrNull()?.message ?: t.get("err.network")
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            if (sending.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                androidx.compose.material3.Icon(
                    Icons.AutoMirrored.Filled.Send,
                    contentDescription = t.get("support.send"),
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/** Fetch the chat's messages after sinceId and append them, moving sinceId to the newest. */
private suspend fun poll(uid: String, messages: SnapshotStateList<ChatMsg>, sinceId: MutableIntState, vm: AppViewModel) {
    // Any exception or null response ends the poll, leaving messages and sinceId untouched.
    val r = runCatching { vm.api.supportMessages(uid, sinceId.intValue) }.getOrNull() ?: return
    // An empty batch keeps sinceId, so a sinceId of 7 stays 7 and the next poll asks from the same
    // point.
    if (r.messages.isNotEmpty()) {
        messages.addAll(r.messages)
        // sinceId follows the response's lastId, so the next poll starts after this batch.
        sinceId.intValue = r.lastId
    }
}
