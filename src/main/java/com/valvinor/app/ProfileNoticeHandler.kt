/*
 * Stores each incoming message in noticeState, replacing whatever was there.
 */
package com.valvinor.app

import androidx.compose.runtime.MutableState

private class ProfileNoticeHandler(private val noticeState: MutableState<String>) : (String) -> Unit {
    override fun invoke(msg: String) {
        noticeState.value = msg
    }
}
