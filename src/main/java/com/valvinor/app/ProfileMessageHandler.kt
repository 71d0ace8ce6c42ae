package com.valvinor.app

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Shows the server message, bumps the reload counter and refreshes the user.
 */
private class ProfileMessageHandler(
    private val vm: AppViewModel,
    private val noticeState: MutableState<String>,
    private val reloadState: MutableIntState,
) : (String) -> Unit {
    override fun invoke(msg: String) {
        noticeState.value = msg
        // Unlike ProfileNoticeHandler, this also bumps the reload counter and refreshes the user.
        reloadState.intValue++; vm.refreshUser()
    }
}
