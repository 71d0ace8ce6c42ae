/*
 * Holds the selected tab index, starting at 0, and rememberSaveable keeps it across configuration
 * changes such as rotation.
 */
package com.valvinor.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun MainShellTabState(): MutableIntState = rememberSaveable { mutableIntStateOf(0) }
