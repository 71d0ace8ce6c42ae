package com.valvinor.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valvinor.core.OtpCountry
import com.valvinor.core.Strings
import com.valvinor.core.fmtMoney
import com.valvinor.core.localStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readLoading(state: MutableState<Boolean>): Boolean = state.value
private fun setLoading(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readError(state: MutableState<String?>): String? = state.value
private fun readCountries(state: MutableState<List<OtpCountry>?>): List<OtpCountry>? = state.value
private fun readSelected(state: MutableState<OtpCountry?>): OtpCountry? = state.value

internal fun readLoadingState(state: MutableState<Boolean>): Boolean = state.value
internal fun setLoadingState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readErrorState(state: MutableState<String?>): String? = state.value

/**
 * Returns at once. The country list, the error text and the loading flag are filled in later from
 * the coroutine in scope.
 */
internal fun loadOtpCountries(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    countries: MutableState<List<OtpCountry>?>,
    model: AppViewModel,
    product: String,
    strings: Strings,
) {
    // State is reset right away, before the request is started
    setLoading(loading, true)
    setError(error, null)
    // Cleared to null rather than an empty list, so a list from an earlier product never shows
    // while this one loads, and null still means "not loaded yet".
    setCountries(countries, null)
    scope.launch {
        try {
            setCountries(countries, model.api.otpCountries(product))
        } catch (e: Exception) {
            // Falls back to the localized message when the exception carries none.
            setError(error, e.message ?: strings["otp.numbersFailed"])
        } finally {
            // Runs on success and on failure alike, so loading never stays true after the request
            // ends.
            setLoading(loading, false)
        }
    }
}

@Composable
internal fun CountryRow(country: OtpCountry, onClick: () -> Unit) {
    val strings = localStrings.current
    // Clipping before clickable keeps the touch ripple inside the rounded corners.
    Surface(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 1.dp,
        shadowElevation = 1.dp,
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(flagOf(country.iso), style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.width(12.dp))
            // Weight gives the name column all leftover width, so a long name is cut to one line
            // with an ellipsis and the price stays visible.
            Column(Modifier.weight(1f)) {
                Text(
                    country.name,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(strings.f("otp.inStock", country.count), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Spacer(Modifier.width(8.dp))
            Text(fmtMoney(country.price), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
        }
    }
}
