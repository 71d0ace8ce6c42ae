package com.valvinor.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.valvinor.core.LocalStrings
import com.valvinor.core.OtpProduct

// Another version's OTP product row (country + carrier products, CountryEnv). Nothing in this
// version calls it; it stays out of the build.

// Split a compound "Country + Carrier" name into the country as title, the
// carrier (without a leading "Service ") as subtitle and the country code for
// the flag chip; the subtitle is dropped when it only repeats the country name.
private fun buildOtpProductInfo(name: String, code: String, env: CountryEnv): Triple<String, String, String?> {
    val key = name.lowercase()
    // The match ignores case and requires the " + " separator. The first country in env.countries
    // order wins.
    val hit = env.countries.firstOrNull { key.startsWith(it.name.lowercase() + " + ") }
    return if (hit != null) {
        // Adding 3 skips the " + " separator. For example, "Brazil + Service Vivo" becomes
        // "Service Vivo", then the leftover "Vivo", and the subtitle ends up lowercased as "vivo".
        val carrier = name.substring(hit.name.length + 3)
        val leftover = (if (carrier.startsWith("Service ")) carrier.removePrefix("Service ") else carrier).trim()
        val sub = leftover.lowercase().takeIf { it != hit.name.lowercase() }.orEmpty()
        Triple(hit.name, sub, hit.code)
    } else {
        // When no country prefix matches, the title is the full name, the product code is the
        // subtitle, and no flag is shown.
        Triple(name, code, null)
    }
}

@Composable
private fun ProductRow(p: OtpProduct, nav: NavHostController) {
    val env = LocalCountryEnv.current
    val strings = LocalStrings.current
    // Keying on the country count recomputes the split once the country list arrives. Until then,
    // rows use the no-match fallback.
    val (title, subtitle, chip) = remember(p.id, env.countries.size) {
        buildOtpProductInfo(p.name, p.code, env)
    }
    IconRow(
        leading = {
            if (chip != null) CountryFlagCircle(chip)
            else IconCircle(Icons.Filled.Smartphone, colorByName(p.name, palette))
        },
        title = title,
        subtitle = subtitle,
        trailing = strings["otp.open"],
        onClick = { nav.navigate("otpSession/${p.id}") }
    )
}
