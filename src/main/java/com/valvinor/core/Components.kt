/*
 * Stateless Compose building blocks that screens fill with their own strings and callbacks. Only
 * AppTextField keeps state of its own: a remembered show/hide flag. Text colours and type come
 * from MaterialTheme, and the header and button gradients come from Brand. LoadingBox, ErrorBox
 * and EmptyBox share the same centred 32dp column, so loading, error and empty states line up when
 * a screen swaps between them. SignInCard is laid out inside Panel.
 */
package com.valvinor.core

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.util.Locale

// The shared UI kit of the app's screens: state boxes, panels, headers, buttons and fields.

/** Money in the panel's currency (USD), two decimals with grouping: 1234.5 → "$1,234.50". */
fun fmtMoney(v: Double): String = "$" + String.format(Locale.US, "%,.2f", v)

/**
 * Always shows a spinner, and shows the caption under it only when one is given.
 */
@Composable
fun LoadingBox(text: String = "") {
    Column(
        Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // A blank or whitespace-only caption skips the Text and its 12dp spacer as well, so the
        // spinner stands alone with no gap below it.
        if (text.isNotBlank()) {
            Spacer(Modifier.height(12.dp))
            Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Holds no state, so retrying only calls onRetry. The caller must swap this box out for a loading
 * or result state, or it stays on screen.
 */
@Composable
fun ErrorBox(msg: String, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(msg, color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        // The button label comes from the current LocalStrings table rather than a parameter, so
        // it follows the chosen language.
        OutlinedButton(onClick = onRetry) { Text(LocalStrings.current["common.retry"]) }
    }
}

/**
 * A null hint and a blank hint are treated the same: neither the hint nor its 6dp spacer is drawn.
 */
@Composable
fun EmptyBox(title: String, hint: String? = null) {
    Column(
        Modifier.fillMaxWidth().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        if (!hint.isNullOrBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A rounded surface card with an optional title above its body. */
@Composable
fun Panel(modifier: Modifier = Modifier, title: String? = null, body: @Composable () -> Unit) {
    // fillMaxWidth is chained after the caller's modifier, so a panel always spans the full width
    // whatever modifier is passed in.
    Card(
        modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(16.dp)) {
            // Only null skips the title. An empty string still draws an empty Text plus the 8dp
            // gap.
            if (title != null) {
                Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
                Spacer(Modifier.height(8.dp))
            }
            body()
        }
    }
}

/**
 * Puts the label at the far left and the value at the far right. The 12dp spacer keeps a minimum
 * gap when both texts are long.
 */
@Composable
fun KeyValue(k: String, v: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(k, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.width(12.dp))
        Text(v, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A card asking a guest to sign in, with one action button. */
@Composable
fun SignInCard(
    title: String,
    message: String,
    icon: ImageVector? = null,
    actionLabel: String = LocalStrings.current["auth.signIn"],
    onSignIn: () -> Unit,
) {
    // The Panel gets no title here, because the title is drawn in the row below next to the
    // optional icon. The 6dp vertical padding separates stacked cards.
    Panel(Modifier.padding(vertical = 6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) {
                Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(10.dp))
            }
            Text(title, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(6.dp))
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(12.dp))
        // The button fills the card's width, and its label is drawn by SignInCardActionText from
        // actionLabel. That label defaults to the localized "auth.signIn" string.
        Button(onClick = onSignIn, Modifier.fillMaxWidth()) { SignInCardActionText(actionLabel) }
    }
}

/** A full-screen sign-in prompt for screens that only make sense with an account. */
@Composable
fun SignInPrompt(
    title: String,
    message: String,
    actionLabel: String = LocalStrings.current["auth.signIn"],
    onSignIn: () -> Unit,
) {
    // fillMaxSize with Arrangement.Center centres the prompt in the whole space it gets. This
    // differs from SignInCard, which sits inline in a list.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onSignIn) { SignInPromptActionText(actionLabel) }
    }
}

/** A tab's header: icon, title and subtitle over a soft wash, with trailing chips. */
@Composable
fun HeroHeader(title: String, subtitle: String, icon: ImageVector, trailing: @Composable () -> Unit = {}) {
    // The background is applied before the padding, so the wash also covers the 16dp padded edge.
    Column(Modifier.fillMaxWidth().background(Brand.wash()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clipping comes before the background, so the gradient is drawn inside the 12dp
            // rounded square. The white icon sits centred on it.
            Box(
                Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(Brand.gradient()),
                contentAlignment = Alignment.Center,
            ) { Icon(icon, null, tint = Color.White) }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the title column all the width left after the 40dp icon and the
            // 12dp spacer, so long titles wrap instead of pushing past the edge.
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The spacer is emitted even with the default empty trailing slot, so a header always ends
        // with a 10dp gap.
        Spacer(Modifier.height(10.dp))
        trailing()
    }
}

@Composable
fun HeroChip(text: String, icon: ImageVector, onClick: (() -> Unit)? = null) {
    // The chip is clickable only when onClick is given. RoundedCornerShape(50) is a 50 percent
    // corner, which makes a pill, and the fill is the primary colour at 12 percent alpha.
    Surface(
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
        shape = RoundedCornerShape(50),
        color = MaterialTheme.colorScheme.primary.copy(alpha = .12f),
    ) {
        Row(Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(16.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(6.dp))
            Text(text, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge)
        }
    }
}

@Composable
fun SectionHeader(text: String) {
    Text(
        text,
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge,
    )
}

/** A primary button filled with [Brand.buttonGradient] starting at [from]. */
@Composable
fun GradientButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, from: Color = Brand.blue, enabled: Boolean = true) {
    // With a transparent container and zero content padding, the inner Box's gradient covers the
    // whole button surface. When disabled, the gradient starts from Brand.slate whatever [from]
    // is.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp),
    ) {
        Box(
            Modifier.fillMaxSize().background(if (enabled) Brand.buttonGradient(from) else Brand.buttonGradient(Brand.slate)),
            contentAlignment = Alignment.Center,
        ) { Text(text, color = Color.White, fontWeight = FontWeight.SemiBold) }
    }
}

/** An outlined text field; [secure] hides the text behind a show/hide toggle. */
@Composable
fun AppTextField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    hint: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    secure: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val visible = remember { mutableStateOf(false) }
    // A non-secure field uses keyboardType and shows plain text. A secure field forces the
    // Password keyboard and masks text until the toggle sets visible. The toggle icon appears only
    // for secure fields. The visible flag starts false and is remembered per field instance, so
    // each secure field starts hidden. A null hint gives a null supportingText, which leaves no
    // supporting line.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
        label = { Text(label) },
        supportingText = hint?.let { { Text(it) } },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (secure) KeyboardType.Password else keyboardType),
        visualTransformation = if (secure && !visible.value) PasswordVisualTransformation() else VisualTransformation.None,
        trailingIcon = if (secure) {
            { IconButton(onClick = AppTextFieldVisibilityToggle(visible)) { AppTextFieldVisibilityIcon(visible) } }
        } else null,
    )
}
