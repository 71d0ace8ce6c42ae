/*
 * Draws a stack of floating round buttons, a language picker dialog and a support chat screen that
 * talks to the view model's api. FloatingBubbles only passes taps on to callbacks from the caller,
 * and LanguageDialog writes the choice back through vm.setLanguage. SupportChatScreen keeps the
 * conversation uid, the message list, a sinceId cursor, the input text and the status in Compose
 * state. A polling effect keyed on uid and the send function both append only messages whose id is
 * past sinceId. They both also move sinceId forward, so the two paths share one cursor.
 */
package com.valvinor.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.valvinor.core.AppLanguage
import com.valvinor.core.Brand
import com.valvinor.core.ChatMsg
import com.valvinor.core.LocalStrings
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/* ─────────────────────────────────────────────────────────────
   SUPPORT — floating two-bubble stack (language top, support
   bottom), language picker and support chat.
   ───────────────────────────────────────────────────────────── */

@Composable
fun FloatingBubbles(onChat: () -> Unit, onLang: () -> Unit, modifier: Modifier = Modifier) {
    // Padding is added after the caller's modifier, so the caller places the stack and this adds a
    // fixed inset of 16dp at the end and 92dp at the bottom; End alignment lines up the right
    // edges of bubbles of different sizes.
    Column(
        modifier.padding(end = 16.dp, bottom = 92.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.End
    ) {
        // The smaller 48dp language bubble comes first, so it sits above the 60dp support bubble.
        Bubble(Icons.Filled.Translate, Brand.blue, 48.dp, onLang)
        Bubble(Icons.Filled.SupportAgent, Brand.indigo, 60.dp, onChat)
    }
}

/**
 * Modifier order matters: the shadow comes before clip so it is not cut off, clip comes before
 * background so the gradient is round, and clickable comes after clip so the tap ripple stays
 * inside the circle.
 */
@Composable
private fun Bubble(icon: ImageVector, accent: Color, size: Dp, onClick: () -> Unit) {
    Box(
        Modifier
            .size(size)
            .shadow(12.dp, CircleShape, ambientColor = accent, spotColor = accent)
            .clip(CircleShape)
            .background(Brand.buttonGradient(accent))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon is 45% of the bubble, so 60dp gives 27dp and 48dp gives 21.6dp.
        Icon(icon, null, Modifier.size(size * 0.45f), tint = Color.White)
    }
}

/**
 * Lists every AppLanguage as a row. Tapping a row both sets the language and closes the dialog,
 * while the confirm button only closes it.
 */
@Composable
fun LanguageDialog(vm: AppViewModel, onDismiss: () -> Unit) {
    val strings = LocalStrings.current
    val language = vm.language
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(strings.get("support.close")) } },
        title = { Text(strings.get("support.language")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Rows follow the declaration order of the enum entries, and the current language
                // is found by plain equality.
                AppLanguage.entries.forEach { lang ->
                    val selected = lang == language
                    // Clickable sits before padding, so the whole padded row area takes taps; the
                    // selected row gets a 12% alpha primary tint.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
                                else Color.Transparent
                            )
                            .clickable { vm.setLanguage(lang); onDismiss() }
                            .padding(horizontal = 14.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            lang.native,
                            Modifier.weight(1f),
                            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                        )
                        // The selected row swaps the English name for a check mark, and other rows
                        // show the English name as secondary text.
                        if (selected) Icon(Icons.Filled.Check, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
                        else Text(lang.english, color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    )
}

@Composable
fun SupportChatScreen(vm: AppViewModel, nav: NavHostController) {
    val strings = LocalStrings.current
    val scope = rememberCoroutineScope()
    // uid is the key of the polling effect, so when it changes from null to the id returned by
    // supportStart, polling starts; if the api already holds an id, polling starts on first
    // composition.
    var uid by remember { mutableStateOf(vm.api.supportChatUid) }
    val messages = remember { mutableStateListOf<ChatMsg>() }
    // messages and sinceId are only remembered, so they restart empty and at 0 each time the
    // screen enters composition; input is saveable and survives a configuration change.
    var sinceId by remember { mutableIntStateOf(0) }
    var input by rememberSaveable { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }
    // Only the value "closed" has meaning here: it stops polling and blocks sending, and any other
    // value counts as open.
    var status by remember { mutableStateOf("active") }
    var error by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()

    // Poll for new messages once a conversation exists.
    LaunchedEffect(uid) {
        // With no conversation the effect ends at once and runs again only when uid changes.
        val currentUid = uid ?: return@LaunchedEffect
        // The loop ends when uid changes or the screen leaves composition, because the effect's
        // scope is cancelled.
        while (isActive) {
            try {
                val r = vm.api.supportMessages(currentUid, sinceId)
                // Only ids past sinceId are added, since a send's own fetch may already have shown
                // them.
                val fresh = r.messages.filter { it.id > sinceId }
                if (fresh.isNotEmpty()) {
                    messages.addAll(fresh)
                    // The cursor moves to the server's lastId, and only when something new
                    // arrived.
                    sinceId = r.lastId
                }
                status = r.status
                // Breaking here ends polling for this uid for good; the effect restarts only for a
                // different uid.
                if (status == "closed") break
            } catch (_: Exception) {}
            // Polls are 3.5 seconds apart, after a failure as well.
            delay(3500)
        }
    }
    // Keyed on the list size, so every append scrolls; any failure of the scroll is ignored.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) {
            // With 5 messages this scrolls to index 4.
            runCatching { listState.animateScrollToItem(messages.size - 1) }
        }
    }

    // Starts a conversation with the first message, later messages are sent and the chat refreshed.
    fun send() {
        // Whitespace-only input trims to empty and is refused; the text sent is the trimmed one.
        val text = input.trim()
        // The sending flag blocks a second send from the keyboard or button while a request is
        // still in flight; a closed conversation takes no more messages.
        if (text.isEmpty() || sending || status == "closed") return
        // The field is cleared before the request so it empties at once, and it is restored if the
        // request fails.
        input = ""
        sending = true
        error = null
        scope.launch {
            try {
                val currentUid = uid
                // The first message opens the conversation; no messages are fetched here, because
                // setting uid starts the polling effect, which fetches them.
                if (currentUid == null) {
                    // Without a signed-in user the fallback name "App user" is sent, with an empty
                    // email.
                    val name = vm.user?.username ?: "App user"
                    val email = vm.user?.email ?: ""
                    val started = vm.api.supportStart(name, email, text)
                    uid = started.chatUid
                } else {
                    // Fetching right after sending shows the user's own message without waiting up
                    // to 3.5 seconds for the next poll.
                    vm.api.supportSend(currentUid, text)
                    val latest = vm.api.supportMessages(currentUid, sinceId)
                    val fresh = latest.messages.filter { it.id > sinceId }
                    if (fresh.isNotEmpty()) {
                        messages.addAll(fresh)
                        sinceId = latest.lastId
                    }
                    status = latest.status
                }
            } catch (e: Exception) {
                // On failure an error line appears above the input bar and the trimmed text is put
                // back for another try.
                error = strings.get("support.failed")
                input = text
            } finally {
                // Always runs, so the send button works again after a success or a failure.
                sending = false
            }
        }
    }

    DetailScaffold(strings.get("support.title"), { nav.popBackStack() }) { inner ->
        Column(Modifier.padding(inner).fillMaxSize()) {
            // Until the first message arrives, a greeting fills the space the list would take.
            if (messages.isEmpty()) {
                Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(
                        strings.get("support.greeting"),
                        Modifier.padding(30.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // weight(1f) gives the list all the height above the error, closed notice and
                // input bar.
                LazyColumn(
                    Modifier.weight(1f).fillMaxWidth(),
                    state = listState,
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) { items(messages) { m -> MessageBubble(m) } }
            }

            error?.let {
                Text(it, Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = Brand.red, style = MaterialTheme.typography.bodySmall)
            }
            // Shown below the list once the server reports the conversation closed.
            if (status == "closed") {
                Text(strings.get("support.closed"), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // imePadding on the inner row lifts the input bar above the on-screen keyboard.
            Surface(color = MaterialTheme.colorScheme.surface, shadowElevation = 10.dp) {
                Row(
                    Modifier.fillMaxWidth().imePadding().padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The keyboard's Send action calls the same send(), which checks its own
                    // guards because the button's enabled state does not apply here.
                    OutlinedTextField(
                        value = input,
                        onValueChange = { input = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(strings.get("support.placeholder")) },
                        shape = RoundedCornerShape(22.dp),
                        maxLines = 4,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions(onSend = { send() })
                    )
                    Spacer(Modifier.width(8.dp))
                    // The enabled state mirrors send()'s checks; isNotBlank matches the
                    // trimmed-empty test.
                    Button(
                        onClick = { send() },
                        enabled = input.isNotBlank() && !sending && status != "closed",
                        shape = RoundedCornerShape(22.dp),
                        contentPadding = PaddingValues(14.dp),
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary)
                    ) { Icon(Icons.AutoMirrored.Filled.Send, null) }
                }
            }
        }
    }
}

/**
 * System messages are drawn as centred small text; the rest are right-aligned with the gradient
 * when isMine, else left-aligned on surfaceVariant.
 */
@Composable
private fun MessageBubble(m: ChatMsg) {
    if (m.senderType == "system") {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            Text(m.text, Modifier.padding(horizontal = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall)
        }
        // The early return keeps system messages out of the bubble layout.
        return
    }
    val mine = m.isMine
    Row(Modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
        Column(horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
            // A sender name is shown only on other people's messages and only when it is not
            // blank.
            if (!mine && m.senderName.isNotBlank()) {
                Text(m.senderName, Modifier.padding(start = 6.dp, bottom = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall)
            }
            Box(
                Modifier
                    .widthIn(max = 300.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        if (mine) Brand.buttonGradient()
                        else SolidColor(MaterialTheme.colorScheme.surfaceVariant)
                    )
                    .padding(horizontal = 13.dp, vertical = 9.dp)
            ) {
                Text(
                    m.text,
                    color = if (mine) Color.White else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
