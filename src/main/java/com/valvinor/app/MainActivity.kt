package com.valvinor.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.valvinor.core.LocalAppLanguage
import com.valvinor.core.LocalStrings
import com.valvinor.core.LoadingBox
import com.valvinor.core.SinthiaTheme
import com.valvinor.core.stringsFor

class MainActivity : ComponentActivity() {

    private val vm: AppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Si la app fue lanzada por el deep link del login, despacha el callback
        // con el token ANTES de bootstrap().
        handleAuthIntent(intent)

        setContent {
            val lang = vm.language
            val s = remember(lang) { stringsFor(lang) }
            CompositionLocalProvider(
                LocalStrings provides s,
                LocalAppLanguage provides lang,
                LocalLayoutDirection provides if (lang.isRtl()) LayoutDirection.Rtl else LayoutDirection.Ltr,
            ) {
                SinthiaTheme {
                    LaunchedEffect(Unit) { vm.bootstrap() }
                    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                        if (vm.booting) LoadingBox(s.get("common.connecting"))
                        else AppNav(vm)
                    }
                }
            }
        }
    }

    // Si la app ya estaba abierta, el intent llega por onNewIntent:
    // lo re-asignamos y procesamos el deep link.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleAuthIntent(intent)
    }

    // Extrae el resultado del login desde el deep link valvinor://auth?token=...
    private fun handleAuthIntent(intent: Intent?) {
        val data: Uri = intent?.data ?: return
        if (data.scheme != AUTH_SCHEME || data.host != AUTH_HOST) return
        vm.handleAuthDeepLink(data.getQueryParameter("token"), data.getQueryParameter("error"))
    }

    companion object {
        private const val AUTH_SCHEME = "valvinor"
        private const val AUTH_HOST = "auth"
    }
}
