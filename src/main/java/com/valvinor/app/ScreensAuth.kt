/*
 * Renders the sign-in and sign-up gate and a dialog for changing the server address, both driven
 * by an AppViewModel. AuthGateScreen keeps the form fields in saveable state and the busy, error
 * and notice flags in plain remembered state. It hands credentials to vm.login or vm.signup, whose
 * callbacks clear busy and report the outcome. The Google route instead opens a URL from vm.api in
 * an external app. The settings icon shows ServerDialog, which edits the address shown from
 * vm.api.getSiteUrl and hands the result to vm.changeServer.
 */
package com.valvinor.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valvinor.core.AppTextField
import com.valvinor.core.Brand
import com.valvinor.core.BrandIcons
import com.valvinor.core.Strings
import com.valvinor.core.LocalStrings

/* ----------------------------- Auth gate ----------------------------- */

@Composable
fun AuthGateScreen(vm: AppViewModel) {
    DisposableEffect(Unit) { onDispose { vm.clearGateReason() } }
    // The mode and the typed fields survive rotation and process recreation via rememberSaveable,
    // while busy, error and notice below use plain remember and reset to false or null when the
    // screen is recreated.
    var mode by rememberSaveable { mutableIntStateOf(0) } // 0 = sign in, 1 = sign up
    var input by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var confirm by rememberSaveable { mutableStateOf("") }
    // Disables the submit and Google buttons and swaps the submit label for a spinner; it is only
    // cleared inside the login and signup callbacks, so the buttons stay disabled until the view
    // model calls back.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var notice by remember { mutableStateOf<String?>(null) }
    var showServer by remember { mutableStateOf(false) }
    val t = LocalStrings.current
    val context = androidx.compose.ui.platform.LocalContext.current

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Branded header band — logo, lead-in copy, dismiss
        Box(
            Modifier.fillMaxWidth().background(Brand.gradient())
                .padding(horizontal = 20.dp, vertical = 22.dp)
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(42.dp).clip(RoundedCornerShape(14.dp)).background(Color.White.copy(alpha = 0.18f)),
                        contentAlignment = Alignment.Center
                    ) { Icon(Icons.Filled.Bolt, null, Modifier.size(23.dp), tint = Color.White) }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text("Orbit Reach", color = Color.White, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                        Text("SMM services · OTP numbers · wallet", color = Color.White.copy(alpha = 0.86f), style = MaterialTheme.typography.bodySmall)
                    }
                    IconButton(onClick = { vm.dismissGate() }) {
                        Icon(Icons.Filled.Close, t.get("common.close"), tint = Color.White)
                    }
                }
                Spacer(Modifier.height(16.dp))
                Surface(shape = RoundedCornerShape(14.dp), color = Color.White.copy(alpha = 0.16f)) {
                    Row(Modifier.padding(horizontal = 12.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Info, null, Modifier.size(18.dp), tint = Color.White)
                        Spacer(Modifier.width(10.dp))
                        // Shows the view model's gate reason when one was set, otherwise the
                        // default "sign in to continue" text.
                        Text(vm.gateReason ?: t.get("auth.signInToContinue"), color = Color.White, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }

        Column(Modifier.padding(22.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The tab order matches the mode values, so mode doubles as the selected index;
            // switching tabs clears the error but keeps the notice and every typed value.
            TabRow(selectedTabIndex = mode) {
                Tab(selected = mode == 0, onClick = { mode = 0; error = null }, text = { Text(t.get("auth.signIn")) })
                Tab(selected = mode == 1, onClick = { mode = 1; error = null }, text = { Text(t.get("auth.createAccount")) })
            }
            Spacer(Modifier.height(20.dp))

            // Both branches bind the same password state, so a password typed on one tab is still
            // filled in after switching to the other.
            if (mode == 0) {
                AppTextField(input, { input = it }, t.get("auth.emailOrUser"), keyboardType = KeyboardType.Email)
                Spacer(Modifier.height(12.dp))
                AppTextField(password, { password = it }, t.get("auth.password"), secure = true)
            } else {
                AppTextField(username, { username = it }, t.get("auth.username"), hint = t.get("auth.usernameHint"))
                Spacer(Modifier.height(12.dp))
                AppTextField(email, { email = it }, t.get("auth.email"), keyboardType = KeyboardType.Email)
                Spacer(Modifier.height(12.dp))
                AppTextField(password, { password = it }, t.get("auth.password"), secure = true)
                Spacer(Modifier.height(12.dp))
                AppTextField(confirm, { confirm = it }, t.get("auth.confirm"), secure = true)
            }

            error?.let { Spacer(Modifier.height(12.dp)); Text(it, color = Brand.red, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center) }
            notice?.let { Spacer(Modifier.height(12.dp)); Text(it, color = Brand.green, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center) }

            Spacer(Modifier.height(20.dp))
            // Clears both messages before each attempt. Identifiers are trimmed but password and
            // confirm are passed as typed, so spaces in them are kept. After signup, a null error
            // shows the created notice, switches to the sign-in tab and wipes both password
            // fields. The sign-in field is not pre-filled from the new username or email.
            Button(
                onClick = {
                    error = null; notice = null; busy = true
                    if (mode == 0) vm.login(input.trim(), password) { err -> busy = false; error = err }
                    else vm.signup(username.trim(), email.trim(), password, confirm) { err ->
                        busy = false
                        if (err == null) { notice = t.get("auth.created"); mode = 0; password = ""; confirm = "" } else error = err
                    }
                },
                enabled = !busy,
                modifier = Modifier.fillMaxWidth().height(52.dp)
            ) {
                // Sized to fit inside the 52dp button, so the button keeps its height while busy.
                if (busy) CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                else Text(if (mode == 0) t.get("auth.signIn") else t.get("auth.createAccount"), fontWeight = FontWeight.SemiBold)
            }

            // "Continue with Google" — branded mark beside the text, sized like the button.
            Spacer(Modifier.height(10.dp))
            // Builds an ACTION_VIEW intent for the sign-in URL; FLAG_ACTIVITY_NEW_TASK lets it
            // start even when the context is not an Activity. The notice is set only after
            // startActivity returns, so any exception (for example no app able to open the link)
            // shows the no-browser error instead. Busy is not set because nothing here waits for a
            // result.
            OutlinedButton(
                onClick = {
                    error = null; notice = null
                    try {
                        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(vm.api.getGoogleSignInUrl()))
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        notice = t.get("auth.googleOpened")
                    } catch (_: Exception) {
                        error = t.get("auth.noBrowser")
                    }
                },
                enabled = !busy,
                modifier = Modifier.fillMaxWidth().height(52.dp)
            ) {
                // The lookup is cached across recompositions; when it yields null the mark and its
                // spacer are skipped and only the text is shown, and the tint falls back to
                // Brand.blue when no brand color is found.
                val googleMark = remember { BrandIcons.vector("google") }
                if (googleMark != null) {
                    Icon(googleMark, null, Modifier.size(20.dp), tint = BrandIcons.color("google") ?: Brand.blue)
                    Spacer(Modifier.width(10.dp))
                }
                // Only the wording follows the tab; the click action is the same on both tabs.
                Text(
                    if (mode == 1) t.get("auth.signUpWithGoogle") else t.get("auth.continueWithGoogle"),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(8.dp))
            // Leaves the gate through the same vm.dismissGate call as the close icon in the
            // header.
            TextButton(onClick = { vm.dismissGate() }) { Text(t.get("auth.browseAnyway")) }

            // Current server address, with a button to change it.
            Spacer(Modifier.height(18.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                // Read on every recomposition, so after a save in ServerDialog this shows whatever
                // getSiteUrl returns next.
                Text(vm.api.getSiteUrl(), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                IconButton(onClick = { showServer = true }) { Icon(Icons.Filled.Settings, t.get("auth.serverTitle"), Modifier.size(18.dp)) }
            }
        }
    }
    // Placed outside the scrolling Column so the dialog overlays the whole screen; each dismissal
    // path resets the flag, which removes the dialog from composition.
    if (showServer) ServerDialog(vm) { showServer = false }
}

/**
 * The field is seeded from getSiteUrl without a key, once per showing; because the dialog leaves
 * composition on dismiss, reopening it re-reads the current address. Save passes the text as typed
 * to vm.changeServer and then dismisses, while cancel, back or an outside tap discard the edit.
 */
@Composable
fun ServerDialog(vm: AppViewModel, onDismiss: () -> Unit) {
    val t = LocalStrings.current
    var value by remember { mutableStateOf(vm.api.getSiteUrl()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { vm.changeServer(value); onDismiss() }) { Text(t.get("common.save")) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(t.get("common.cancel")) } },
        title = { Text(t.get("auth.serverTitle")) },
        text = {
            Column {
                Text(t.get("auth.serverHint"), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(10.dp))
                // The label shows the expected full URL form, and KeyboardType.Uri brings up a
                // keyboard suited to typing addresses.
                AppTextField(value, { value = it }, "https://example.com", keyboardType = KeyboardType.Uri)
            }
        }
    )
}
