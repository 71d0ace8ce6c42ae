/*
 * Fills the top-up screen's lazy list with a header, then a sign-in card only while vm.user is
 * null, then one row per payment method. Choosing a row calls topupPick with the shared picked,
 * address and address-error states.
 */
package com.valvinor.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.valvinor.core.PaymentMethod
import com.valvinor.core.SignInCard
import com.valvinor.core.Strings
import kotlinx.coroutines.CoroutineScope

internal class TopupScreenList(
    private val vm: AppViewModel, private val methods: List<PaymentMethod>, private val strings: Strings, private val scope: CoroutineScope, private val pickedState: MutableState<PaymentMethod?>, private val addressState: MutableState<String>, private val addressErrorState: MutableState<String?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { TopupScreenHeader(strings) }
        if (vm.user == null) lazyColumn.item {
            SignInCard(
                strings.get("wallet.signInAddress"),
                strings.get("wallet.signInAddressMsg"), null,
                strings.get("auth.signIn"), TopupScreenSignIn(vm))
        }
        // Rows are keyed by the payment method key
        lazyColumn.items(methods.size, {
            // Lazy lists reject duplicate keys, so two payment methods with the same key would
            // throw.
            methods.get(it).key
        }, { null }) { index ->
            val method = methods[index]
            MethodRow(method, { topupPick(vm, scope, pickedState, addressState, addressErrorState, strings, method) })
        }
    }
}
