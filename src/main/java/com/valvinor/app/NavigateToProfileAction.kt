package com.valvinor.app

import androidx.navigation.NavHostController

/**
 * Builds a click handler that navigates to the "profile" route.
 */
internal fun NavigateToProfileAction(nav: NavHostController): () -> Unit = { nav.navigate("profile") }
