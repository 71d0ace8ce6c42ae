/*
 * Builds the single header item at the top of the country list and picks its content by whether
 * the user is a guest.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valvinor.core.Panel
import com.valvinor.core.SignInCard
import com.valvinor.core.Strings

internal class LazyItemContent(
  private val guest: Boolean,
  private val t: Strings,
  private val vm: AppViewModel,
  private val balance: Double
) {
  @Composable
  public fun invoke(itemScope: LazyItemScope) {
    if (guest) {
      SignInCard(title = t.get("otp.signInToBuy"), message = t.get("otp.guestMsg"), actionLabel = t.get("auth.signIn"), onSignIn = GuestSignInAction(vm))
    }
    else {
      // Signed-in users see the balance header inside a panel with 4 dp of space below it.
      Panel(modifier = Modifier.padding(bottom = 4.dp), body = { BalanceHeaderContent(t, balance).invoke() })
    }
  }
}
