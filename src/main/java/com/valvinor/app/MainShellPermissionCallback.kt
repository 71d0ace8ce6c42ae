package com.valvinor.app

import androidx.compose.runtime.Composable

// The permission result is ignored.
@Composable
fun MainShellPermissionCallback(): (Boolean) -> Unit = { }
