package com.valvinor.app

import androidx.navigation.NavHostController

/**
 * Pops the back stack down to "main", keeping "main" itself.
 */
private fun PopToMainAction(nav: NavHostController): () -> Unit = { nav.popBackStack("main", inclusive = false) }
