package com.valvinor.app

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.ColumnScope

/** Opens a link via an ACTION_VIEW intent; failures are ignored (runCatching). */
private class ProfileOpenLinkHandler(private val scope: ColumnScope, private val context: Context) : (String) -> Unit {
    override fun invoke(link: String) {
        // NEW_TASK lets a non-Activity context start it; a missing viewer or bad link is
        // swallowed.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
