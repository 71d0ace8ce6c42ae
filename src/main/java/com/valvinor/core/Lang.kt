package com.valvinor.core

import androidx.compose.runtime.staticCompositionLocalOf

// Composition locals that provide the string table and the app language, and the English
// string table keyed by message id.
val LocalStrings = staticCompositionLocalOf { Strings }
/**
 * Both defaults apply only where no provider is set higher in the tree. Because these are static
 * locals, providing a new value recomposes everything under the provider instead of only the
 * readers, which suits values such as the language that change rarely.
 */
val LocalAppLanguage = staticCompositionLocalOf { AppLanguage.ENGLISH }

// ── English, keyed by message id ───────────────────────────────────────────
private val EN: Map<String, String> = buildMap {
    // navigation
    put("nav.services", "Services"); put("nav.otp", "OTP"); put("nav.orders", "Orders")
    // Screens use their own keys even where the English text matches, as with nav.signIn and
    // auth.signIn, so that another table can word each one differently.
    put("nav.wallet", "Wallet"); put("nav.account", "Account"); put("nav.signIn", "Sign in")

    // services
    put("services.title", "Browse by platform"); put("services.subtitle", "Followers, likes, views, subscribers — delivered fast.")
    // %d takes an integral argument (Int or Long); passing a Double throws
    // IllegalFormatConversionException when the string is formatted.
    put("services.count", "%d services"); put("services.signInToOrder", "Sign in to order")
    put("services.search", "Search service, category or ID"); put("services.all", "All")
    put("services.allCount", "All (%d)")
    put("services.loading", "Loading the service list…")
    put("services.empty", "No services available")
    put("services.emptyHint", "SMM may be disabled right now.")
    // The comma flag adds the formatting locale's grouping separator, so min 1000 and max 50000
    // read "min 1,000 · max 50,000" under an English locale. The two arguments go in order,
    // minimum first.
    put("services.range", "min %,d · max %,d"); put("services.order", "Order ›")
    put("services.refill", "Refill")

    // otp
    put("otp.title", "OTP Numbers"); put("otp.subtitle", "Real SIM numbers for WhatsApp, Telegram, Google and more.")
    put("otp.count", "%d services"); put("otp.signInToBuy", "Sign in to buy")
    put("otp.search", "Search a service (WhatsApp, Telegram…)")
    put("otp.tapToPick", "%d services · tap one to pick a country")
    put("otp.nothing", "Nothing matched"); put("otp.tryAnother", "Try another word.")
    put("otp.inStock", "%d numbers in stock")
    put("otp.checkStock", "Check stock after choosing a country"); put("otp.from", "from")
    put("otp.pickCountry", "Pick country ›")
    put("otp.loading", "Loading OTP services…"); put("otp.off", "OTP numbers are unavailable")
    put("otp.offHint", "The OTP service is switched off right now.")
    put("otp.finding", "Finding numbers…")

    // auth
    put("auth.signIn", "Sign in"); put("auth.createAccount", "Create account")
    put("auth.emailOrUser", "Email or username"); put("auth.password", "Password")
    put("auth.username", "Username"); put("auth.usernameHint", "3-30 chars: letters, numbers, _ . -")
    put("auth.email", "Email"); put("auth.confirm", "Confirm password")
    put("auth.created", "Account created — sign in to continue.")
    put("auth.continueWithGoogle", "Continue with Google")
    put("auth.signUpWithGoogle", "Sign up with Google")
    put("auth.googleOpened", "Finish signing in with Google, then come back to the app.")
    put("auth.noBrowser", "No browser is available to open Google sign-in.")
    put("auth.browseAnyway", "Continue browsing without an account")
    put("auth.signInToContinue", "Sign in to continue.")
    put("auth.serverTitle", "Server address")
    put("auth.serverHint", "The site the app should talk to. Change this only if your server moved or you are testing locally.")

    // gates
    put("gate.balance", "Create an account to see your balance and orders.")
    put("gate.order", "Sign in to place an order — browsing stays free.")
    put("gate.orderPlace", "Sign in to place your order.")
    put("gate.otpBuy", "Sign in to buy a number — browsing stays free.")
    put("gate.otpOrder", "Sign in to buy an OTP number.")
    put("gate.otpTrack", "Sign in to track your OTP order.")
    // %s is filled with the product text exactly as given, so the caller supplies the name already
    // in display form.
    put("gate.otpProduct", "Sign in to buy this %s number.")
    put("gate.orders", "Sign in to see your orders.")
    put("gate.wallet", "Sign in to open your wallet.")
    put("gate.topup", "Sign in to top up your wallet.")
    put("gate.topupAddress", "Sign in to get the deposit address and submit a top-up.")
    put("gate.account", "Sign in to open your account.")

    put("gate.expired", "Your session expired — sign in again to continue where you left off.")
    put("gate.googleCancelled", "Google sign-in was cancelled.")
    put("gate.googleFailed", "Could not finish the Google sign-in.")

    // orders
    put("orders.title", "Your orders"); put("orders.subtitle", "Every SMM and OTP order, live.")
    put("orders.guestTitle", "Your orders live here")
    put("orders.guestMsg", "Create a free account to see live status, cancel for a refund and keep your history.")
    put("orders.perk1", "Live status for every order")
    put("orders.perk2", "Cancel un-started orders for a refund")
    put("orders.perk3", "Full history and receipts")
    put("orders.signInOrCreate", "Sign in or create account")

    // wallet
    put("wallet.title", "Your wallet"); put("wallet.subtitle", "Top up once, order from anywhere.")
    put("wallet.guestTitle", "One wallet, every order")
    put("wallet.guestMsg", "Create a free account to top up and pay for orders in one tap.")
    put("wallet.perk1", "Instant balance for every order")
    put("wallet.perk2", "Crypto, Binance Pay and local methods")
    put("wallet.perk3", "A clear ledger of every movement")

    // order sheet
    put("order.title", "Place order"); put("order.link", "Link")
    put("order.linkHint", "Must start with http:// or https://")
    // The arguments are positional, minimum then maximum; swapping them still formats without
    // error but reads backwards.
    put("order.quantity", "Quantity"); put("order.quantityHint", "Between %,d and %,d")
    put("order.total", "Total"); put("order.yourBalance", "Your balance")
    put("order.notEnough", "Not enough balance."); put("order.addFunds", "Add funds")
    put("order.place", "Place order"); put("order.signInToOrder", "Sign in to order")
    put("order.signInToPlace", "Sign in to place this order")
    put("order.signInToPlaceMsg", "You can keep browsing prices without an account — ordering just needs one so we can track it.")
    // %s takes the amount as already formatted text; no currency symbol is added here.
    put("order.placed", "Order placed"); put("order.charged", "Charged %s")
    put("order.loadingService", "Loading service…")

    // profile
    put("profile.title", "Account"); put("profile.language", "Language")
    put("profile.languageHint", "Choose the language the app uses.")
    put("profile.changeServer", "Change server address"); put("profile.signOut", "Sign out")
    put("profile.guestTitle", "What needs an account")

    // ---- OTP numbers screen ----
    put("otp.noStock", "No numbers in stock")
    put("otp.noStockHint", "Try another service or come back in a few minutes.")
    put("otp.guestMsg", "Prices and stock are open to everyone. Buying a number needs a free account.")
    put("otp.pickHint", "Tap a country to see the price and buy a number.")
    put("otp.price", "Price"); put("otp.inStockLabel", "In stock")
    put("otp.numbers", "%d numbers")
    put("otp.notEnough", "Not enough balance for this number.")
    put("otp.buyNumber", "Buy number")
    // The order id fills %d, so order 42 renders as "OTP #42".
    put("otp.orderTitle", "OTP #%d")
    put("otp.openTitle", "Sign in to open this order")
    put("otp.openMsg", "Your number, its SMS code and the timer all live in your account.")
    put("otp.checking", "Checking the number…")
    put("otp.status", "Status")
    put("otp.copyNumber", "Copy number")
    put("otp.smsCode", "SMS code")
    put("otp.waitingSms", "Waiting for the SMS…")
    put("otp.noCode", "No code for this order.")
    put("otp.copyCode", "Copy code")
    put("otp.gotCode", "I got the code")
    put("otp.cancelExplain", "Cancelling refunds the full price to your wallet. Finishing keeps the number until it expires.")
    put("otp.backToOrders", "Back to my orders")

    put("otp.numberCopied", "Number copied."); put("otp.codeCopied", "Code copied.")
    put("otp.statusRefreshed", "Status refreshed."); put("otp.orderFinished", "Order finished.")
    put("otp.orderCancelled", "Order cancelled."); put("otp.checkFailed", "Could not check this order.")
    put("otp.actionFailed", "That didn't work."); put("otp.loadFailed", "Could not load OTP services.")
    put("otp.numbersFailed", "Could not load numbers for this service.")

    // ---- Orders screen ----
    put("orders.smmTab", "SMM orders"); put("orders.otpTab", "OTP numbers")
    put("orders.loading", "Loading your orders…")
    put("orders.emptySmm", "No SMM orders yet"); put("orders.emptyOtp", "No OTP orders yet")
    put("orders.emptyHint", "Orders you place appear here with their live status.")
    // The order number fills %d and orders.cancelMsg fills its %s with the refund amount text, so
    // a dialog formats two strings with different arguments.
    put("orders.cancelTitle", "Cancel order #%d?")
    put("orders.cancelMsg", "The provider is asked to stop the order and %s is refunded to your wallet. Once it is already delivering this may not be possible.")
    put("orders.cancelled", "Order cancelled"); put("orders.cancelFailed", "Could not cancel")
    put("orders.cancelFailedMsg", "The provider may already be delivering this order.")
    // Grouped like services.range, so 12500 left renders as "remains 12,500".
    put("orders.keep", "Keep order"); put("orders.remains", "remains %,d")
    put("orders.loadFailed", "Could not load your orders.")
    put("orders.waitingNumber", "Waiting for a number…"); put("orders.code", "code %s")
    put("orders.open", "Open ›"); put("orders.cancel", "Cancel")

    // ---- Wallet screen ----
    put("wallet.loading", "Loading your wallet…"); put("wallet.noData", "No wallet data")
    put("wallet.balance", "Balance"); put("wallet.spent", "Spent so far %s")
    put("wallet.addFunds", "Add funds")
    // Each tab label takes its own list size, so 3 transactions reads "Transactions (3)".
    put("wallet.txnsTab", "Transactions (%d)"); put("wallet.topupsTab", "Top-ups (%d)")
    put("wallet.noTopups", "No top-up requests yet")
    put("wallet.noTopupsHint", "Requests you submit appear here with their review status.")
    put("wallet.noTxns", "No transactions yet")
    put("wallet.noTxnsHint", "Orders and top-ups show up here.")
    put("wallet.txnBal", "bal %s"); put("wallet.txnId", "TxID %s")
    put("wallet.loadFailed", "Could not load your wallet.")

    // ---- Top-up / deposit sheet ----
    put("wallet.payWith", "Pay with %s")
    put("wallet.loadingMethods", "Loading payment methods…")
    put("wallet.noMethods", "No payment methods available")
    put("wallet.noMethodsHint", "The operator hasn't configured a deposit address yet.")
    put("wallet.pickHow", "Pick how you want to pay")
    // The minimum is passed as already formatted text through %s, unlike the numeric %,d ranges,
    // so any currency sign comes from the caller.
    put("wallet.minNote", "Minimum %s. Send the exact amount to the address shown next, then paste the transaction ID so the operator can verify it.")
    put("wallet.signInAddress", "Sign in to see the deposit address")
    put("wallet.signInAddressMsg", "Every method is listed for everyone — the address and your top-up history belong to your account.")
    put("wallet.sendExactly", "Send exactly")
    put("wallet.loadingAddress", "Loading the address…")
    put("wallet.copyAddress", "Copy address")
    put("wallet.accountType", "Account type")
    put("wallet.amount", "Amount (USD)")
    put("wallet.amountMin", "Minimum %s")
    put("wallet.txnField", "Transaction ID / hash")
    put("wallet.noteField", "Note (optional)")
    put("wallet.submit", "Submit top-up request")
    put("wallet.creditNote", "Your balance is credited once the operator confirms the payment on-chain. You can follow the status under Wallet → Top-ups.")
    put("wallet.submitted", "Top-up submitted")
    put("wallet.noAddress", "This method has no address configured right now.")
    put("wallet.methodsFailed", "Could not load payment methods.")
    put("wallet.instant", "Instant / automated"); put("wallet.manual", "Manual review")

    // ---- Account screen ----
    put("profile.guestCardTitle", "You're browsing as a guest")
    put("profile.guestCardMsg", "Looking around is free. Sign in to keep a balance, place orders and follow them.")
    put("profile.acctId", "Account ID"); put("profile.memberSince", "Member since")
    put("profile.role", "Role"); put("profile.balance", "Balance")
    put("profile.browse", "Browse services & prices"); put("profile.otpStock", "OTP stock and pricing")
    put("profile.placeOrders", "Place orders"); put("profile.walletTopup", "Wallet & top-up")
    put("profile.free", "Free"); put("profile.freeAccount", "Free account")
    put("profile.addFunds", "Add funds")
    put("profile.addFundsNote", "Top up with crypto, Binance Pay, mobile banking and more.")
    put("profile.openTopup", "Open top-up"); put("profile.server", "Server")
    put("profile.address", "Address")
    put("profile.signOutQ", "Sign out?")
    put("profile.signOutMsg", "You'll need your password to sign back in.")
    put("profile.staySignedIn", "Stay signed in")

    // common
    put("common.retry", "Try again"); put("common.cancel", "Cancel"); put("common.done", "Done")
    put("common.save", "Save"); put("common.close", "Close"); put("common.refresh", "Refresh")
    put("common.copy", "Copy"); put("common.copied", "Copied.")
    put("common.ok", "OK"); put("common.cancelRefund", "Cancel & refund")
    put("common.loadMore", "Load more"); put("common.loading", "Loading…")
    put("common.connecting", "Connecting to Relay Hub…")
}
