/*
 * Registers the top-up screen's rows in a LazyListScope when invoked, using the view model, the
 * method list and localized strings captured at construction. The picked method, address and
 * address error are MutableState objects owned by the caller. Here they are only passed on to
 * topupPick when a row is tapped, along with the method for that row.
 */
package com.valvinor.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valvinor.core.PaymentMethod
import com.valvinor.core.Panel
import com.valvinor.core.SignInCard
import com.valvinor.core.Strings
import com.valvinor.core.fmtMoney
import kotlinx.coroutines.CoroutineScope

// Lazy wallet top-up column: how-it-works + method picker + optional sign-in gate,
// then one row per method.
internal class TopupLazyContent(
  private val vm: AppViewModel,
  private val list: List<PaymentMethod>,
  private val t: Strings,
  private val scope: CoroutineScope,
  private val picked: MutableState<PaymentMethod?>,
  private val address: MutableState<String>,
  private val addressError: MutableState<String?>
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
        // The fixed leading items have no key, so they are placed by position. The optional
        // sign-in item shifts each method row down by one.
        lazyColumn.item(contentType = null) {
          HowItWorksCard(vm, "topup", modifier = Modifier.padding(bottom = 4.dp))
        }
        lazyColumn.item(contentType = null) {
          Panel(modifier = Modifier.padding(bottom = 4.dp)) {
            Text(
              t["wallet.pickHow"],
              style = MaterialTheme.typography.titleSmall,
              fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(4.dp))
            // The minimum shown is the fixed TOPUP_MIN and does not depend on the methods in list.
            Text(
              t.f("wallet.minNote", fmtMoney(TOPUP_MIN)),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodySmall
            )
          }
        }
        // Sign-in prompt for signed-out users.
        if (vm.user == null) {
          lazyColumn.item(contentType = null) {
            SignInCard(
              t["wallet.signInAddress"],
              t["wallet.signInAddressMsg"],
              actionLabel = t["auth.signIn"]
            ) { vm.requestSignIn("gate.topup") }
          }
        }
        // Each row is keyed by its method's key, so a row keeps its state if the list is
        // reordered. Compose rejects duplicate keys, so each key in list must be unique.
        lazyColumn.items(
          list.size,
          key = { list[it].key },
          contentType = { null }) { index ->
          val m = list[index]
          // The tap handler captures the method read for this index, so topupPick receives the
          // method of the row that was tapped.
          MethodRow(m) {
            topupPick(
              vm,
              scope,
              picked,
              address,
              addressError,
              t
            , m)
          }
        }
      }
}
