/*
 * Turns message ids into display text for four languages and hands that text to Compose screens.
 * stringsFor picks one language's core table, overlays any extra tables on it and wraps the merged
 * map in Strings. Screens read that Strings from LocalStrings, usually through rememberS, and call
 * it with an id and optional format arguments. A lookup falls back from the merged table to the
 * core English table and then to the id itself. Formatting always runs under Locale.US, and any
 * format error returns the raw template instead of throwing. The tables are read-only maps, each
 * built once when the file's top-level properties initialize.
 */
package com.valvinor.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import java.util.Locale

/**
 * Holds one merged id-to-text map and answers lookups against it. The constructor is internal, so
 * code outside this module has to get an instance from stringsFor. Because get is an operator,
 * call sites read s["nav.wallet"] or s["services.count", 12].
 */
class Strings internal constructor(private val table: Map<String, String>) {
    /** Localized label for [key], with optional [args] spliced via String.format. */
    operator fun get(key: String, vararg args: Any): String {
        // Falls back in three steps: the merged table, then the core English table, then the id
        // itself. If a Bengali table lacks "x.y" but EN has it, the English text comes back. If
        // neither table has it, the literal "x.y" is returned, so an unknown id shows up on screen
        // instead of causing a failure.
        val template = table[key] ?: EN[key] ?: key
        // Only the formatting step is guarded. The lookup above cannot throw, because every branch
        // of the elvis chain yields a non-null String.
        return try {
            // With no arguments the template is returned as-is, so a templated id read without
            // arguments shows its specifiers, for example "%d services". Locale.US fixes grouping
            // and digits for every language: s["services.range", 1000, 50000] gives "min 1,000 ·
            // max 50,000", and Bengali text gets the same ASCII digits. String.format ignores
            // surplus arguments, and vararg Any keeps nulls out.
            if (args.isEmpty()) template else String.format(Locale.US, template, *args)
        } catch (e: Exception) {
            // Any formatting failure, such as a missing argument or a Double passed to %d, yields
            // the unformatted template instead of an exception. For example, s["services.range",
            // 10] shows "min %,d · max %,d" because the second integer is missing.
            template
        }
    }

    /** [get] with format arguments, as call sites that build a sentence use it. */
    fun f(key: String, vararg args: Any): String = get(key, *args)

    /** A service rate, which is the price per 1000 units. */
    fun rate(perThousand: Double): String = fmtMoney(perThousand) + " / 1000"
}

// Composition locals that provide the string table and the app language, and the English
// string table keyed by message id.
val LocalStrings = staticCompositionLocalOf(LocalStringsDefault)
/**
 * Carries the active AppLanguage alongside the strings, with LocalAppLanguageDefault as the value
 * when nothing is provided. Both locals are static, so providing a new value recomposes everything
 * inside the provider instead of tracking individual reads. That costs little for values that
 * change rarely.
 */
val LocalAppLanguage = staticCompositionLocalOf(LocalAppLanguageDefault)

// ── English, keyed by message id ───────────────────────────────────────────
internal val EN: Map<String, String> = buildMap {
    // navigation
    put("nav.services", "Services"); put("nav.otp", "OTP"); put("nav.orders", "Orders")
    // Ids are grouped by a dotted prefix. The grouping is only a naming scheme, because lookups
    // match the whole id string exactly.
    put("nav.wallet", "Wallet"); put("nav.account", "Account"); put("nav.signIn", "Sign in")

    // services
    put("services.title", "Browse by platform"); put("services.subtitle", "Followers, likes, views, subscribers — delivered fast.")
    // %d needs an integer argument (Int or Long); a Double makes String.format throw, and get then
    // returns the raw template. The same template serves every count, since nothing here selects a
    // plural form.
    put("services.count", "%d services"); put("services.signInToOrder", "Sign in to order")
    // Contains no specifiers, so get returns it without formatting when called with no arguments.
    // Any arguments passed anyway are ignored by String.format.
    put("services.search", "Search service, category or ID"); put("services.all", "All")
    // Takes one integer, so 37 gives "All (37)".
    put("services.allCount", "All (%d)")
    // Ends in the single ellipsis character rather than three dots, and the translated tables use
    // the same character for their loading texts.
    put("services.loading", "Loading the service list…")
    put("services.empty", "No services available")
    // "SMM" is part of the literal text and appears unchanged in the Bengali, Hindi and Arabic
    // entries for this id.
    put("services.emptyHint", "SMM may be disabled right now.")
    // Takes two integers with the "," grouping flag. Under Locale.US, 100 and 1000000 give "min
    // 100 · max 1,000,000". Passing only one argument raises MissingFormatArgumentException inside
    // get, which then returns the template unchanged.
    put("services.range", "min %,d · max %,d"); put("services.order", "Order ›")
    put("services.refill", "Refill")

    // otp
    put("otp.title", "OTP Numbers"); put("otp.subtitle", "Real SIM numbers for WhatsApp, Telegram, Google and more.")
    // Has the same template as services.count but a separate id, so each language can word the two
    // differently without any change at the call sites.
    put("otp.count", "%d services"); put("otp.signInToBuy", "Sign in to buy")
    put("otp.search", "Search a service (WhatsApp, Telegram…)")
    // Takes one integer for the number of services; everything after the count is fixed text.
    put("otp.tapToPick", "%d services · tap one to pick a country")
    // Two puts share this line. Each put is an independent entry, so line order matters only if an
    // id repeats, in which case the later put replaces the earlier one in buildMap.
    put("otp.nothing", "Nothing matched"); put("otp.tryAnother", "Try another word.")
    // Takes one integer. With 0 it reads "0 numbers in stock", because this file chooses no
    // special text for zero.
    put("otp.inStock", "%d numbers in stock")
    // "otp.from" is a bare word with no specifier, so any price shown next to it is placed by the
    // caller rather than formatted into this string.
    put("otp.checkStock", "Check stock after choosing a country"); put("otp.from", "from")
    // The "›" is a literal character and sits at the end of the text in the translated tables too.
    put("otp.pickCountry", "Pick country ›")
    // Holds two ids on one line; neither has a specifier, so both are returned directly by get.
    put("otp.loading", "Loading OTP services…"); put("otp.off", "OTP numbers are unavailable")
    put("otp.offHint", "The OTP service is switched off right now.")
    put("otp.finding", "Finding numbers…")

    // auth
    put("auth.signIn", "Sign in"); put("auth.createAccount", "Create account")
    // Form labels with no specifiers. Passing format arguments to them changes nothing, because
    // String.format ignores arguments that no specifier consumes.
    put("auth.emailOrUser", "Email or username"); put("auth.password", "Password")
    // This text only describes a username rule; nothing in this file checks the length or the
    // characters of a name.
    put("auth.username", "Username"); put("auth.usernameHint", "3-30 chars: letters, numbers, _ . -")
    put("auth.email", "Email"); put("auth.confirm", "Confirm password")
    // The em dash is ordinary text to String.format, since only "%" starts a specifier.
    put("auth.created", "Account created — sign in to continue.")
    // The two Google texts are separate ids, so the sign-in and sign-up wording can differ in each
    // language.
    put("auth.continueWithGoogle", "Continue with Google")
    put("auth.signUpWithGoogle", "Sign up with Google")
    put("auth.googleOpened", "Finish signing in with Google, then come back to the app.")
    put("auth.noBrowser", "No browser is available to open Google sign-in.")
    put("auth.browseAnyway", "Continue browsing without an account")
    // Phrased as a generic prompt with no placeholder, so it reads the same whichever screen shows
    // it.
    put("auth.signInToContinue", "Sign in to continue.")
    put("auth.serverTitle", "Server address")
    // Describes the server setting in text only; the address itself is stored and used outside
    // this file.
    put("auth.serverHint", "The site the app should talk to. Change this only if your server moved or you are testing locally.")

    // gates
    put("gate.balance", "Create an account to see your balance and orders.")
    put("gate.order", "Sign in to place an order — browsing stays free.")
    put("gate.orderPlace", "Sign in to place your order.")
    put("gate.otpBuy", "Sign in to buy a number — browsing stays free.")
    put("gate.otpOrder", "Sign in to buy an OTP number.")
    put("gate.otpTrack", "Sign in to track your OTP order.")
    // Takes one %s argument, which String.format renders with toString(). A name "Sample" gives
    // "Sign in to buy this Sample number."
    put("gate.otpProduct", "Sign in to buy this %s number.")
    put("gate.orders", "Sign in to see your orders.")
    put("gate.wallet", "Sign in to open your wallet.")
    put("gate.topup", "Sign in to top up your wallet.")
    put("gate.topupAddress", "Sign in to get the deposit address and submit a top-up.")
    put("gate.account", "Sign in to open your account.")

    // Its id shares the "gate." prefix with the sign-in prompts, though nothing in the lookup
    // treats the prefix specially.
    put("gate.expired", "Your session expired — sign in again to continue where you left off.")
    // The cancelled and failed texts for the Google flow are separate ids, so callers pick the one
    // that fits the outcome.
    put("gate.googleCancelled", "Google sign-in was cancelled.")
    put("gate.googleFailed", "Could not finish the Google sign-in.")

    // orders
    put("orders.title", "Your orders"); put("orders.subtitle", "Every SMM and OTP order, live.")
    // The guest title and the three perk lines below are individual ids. The number of perks is
    // fixed by the keys rather than by a list in this table.
    put("orders.guestTitle", "Your orders live here")
    put("orders.guestMsg", "Create a free account to see live status, cancel for a refund and keep your history.")
    put("orders.perk1", "Live status for every order")
    put("orders.perk2", "Cancel un-started orders for a refund")
    put("orders.perk3", "Full history and receipts")
    // Plain text; its translations are likewise single strings without specifiers.
    put("orders.signInOrCreate", "Sign in or create account")

    // wallet
    put("wallet.title", "Your wallet"); put("wallet.subtitle", "Top up once, order from anywhere.")
    // Uses the same guest-title and perks layout of ids as the orders group above, under the
    // "wallet." prefix.
    put("wallet.guestTitle", "One wallet, every order")
    put("wallet.guestMsg", "Create a free account to top up and pay for orders in one tap.")
    put("wallet.perk1", "Instant balance for every order")
    put("wallet.perk2", "Crypto, Binance Pay and local methods")
    put("wallet.perk3", "A clear ledger of every movement")

    // order sheet
    put("order.title", "Place order"); put("order.link", "Link")
    // States the link rule as text only; no check on the link is made here.
    put("order.linkHint", "Must start with http:// or https://")
    // Takes two integers with grouping, so 50 and 10000 give "Between 50 and 10,000". The Bengali
    // and Hindi templates keep both specifiers in the same order.
    put("order.quantity", "Quantity"); put("order.quantityHint", "Between %,d and %,d")
    put("order.total", "Total"); put("order.yourBalance", "Your balance")
    // Both ids on this line are fixed sentences with no arguments.
    put("order.notEnough", "Not enough balance."); put("order.addFunds", "Add funds")
    put("order.place", "Place order"); put("order.signInToOrder", "Sign in to order")
    put("order.signInToPlace", "Sign in to place this order")
    // A long single sentence; no line breaks are inserted here.
    put("order.signInToPlaceMsg", "You can keep browsing prices without an account — ordering just needs one so we can track it.")
    // "order.charged" uses %s, so the amount arrives already formatted or is printed with
    // toString(). A Double 1.5 would give "Charged 1.5".
    put("order.placed", "Order placed"); put("order.charged", "Charged %s")
    // Ends with the single ellipsis character, matching the other loading texts.
    put("order.loadingService", "Loading service…")

    // profile
    put("profile.title", "Account"); put("profile.language", "Language")
    // Describes the language choice. The chosen language reaches this file only through the lang
    // argument of stringsFor.
    put("profile.languageHint", "Choose the language the app uses.")
    put("profile.changeServer", "Change server address"); put("profile.signOut", "Sign out")
    // Plain title with no specifier.
    put("profile.guestTitle", "What needs an account")

    // ---- OTP numbers screen ----
    put("otp.noStock", "No numbers in stock")
    put("otp.noStockHint", "Try another service or come back in a few minutes.")
    // Plain sentence; get returns it without calling String.format.
    put("otp.guestMsg", "Prices and stock are open to everyone. Buying a number needs a free account.")
    put("otp.pickHint", "Tap a country to see the price and buy a number.")
    put("otp.price", "Price"); put("otp.inStockLabel", "In stock")
    // Takes one integer, so 8 gives "8 numbers". The same template is used for every count.
    put("otp.numbers", "%d numbers")
    put("otp.notEnough", "Not enough balance for this number.")
    put("otp.buyNumber", "Buy number")
    // Uses %d without the "," flag, so an id of 4521 gives "OTP #4521" with no grouping, unlike
    // the %,d templates. A Long id formats the same way.
    put("otp.orderTitle", "OTP #%d")
    put("otp.openTitle", "Sign in to open this order")
    put("otp.openMsg", "Your number, its SMS code and the timer all live in your account.")
    // Loading text ending in the single ellipsis character.
    put("otp.checking", "Checking the number…")
    put("otp.status", "Status")
    put("otp.copyNumber", "Copy number")
    put("otp.smsCode", "SMS code")
    // Waiting text ending in the single ellipsis character.
    put("otp.waitingSms", "Waiting for the SMS…")
    put("otp.noCode", "No code for this order.")
    put("otp.copyCode", "Copy code")
    put("otp.gotCode", "I got the code")
    // Two sentences in one string with no placeholder for the price, so no amount is formatted
    // into it.
    put("otp.cancelExplain", "Cancelling refunds the full price to your wallet. Finishing keeps the number until it expires.")
    put("otp.backToOrders", "Back to my orders")

    // Short status messages, two per line. Each is a complete sentence with no arguments.
    put("otp.numberCopied", "Number copied."); put("otp.codeCopied", "Code copied.")
    put("otp.statusRefreshed", "Status refreshed."); put("otp.orderFinished", "Order finished.")
    put("otp.orderCancelled", "Order cancelled."); put("otp.checkFailed", "Could not check this order.")
    // "That didn't work." has an apostrophe, which String.format treats as plain text.
    put("otp.actionFailed", "That didn't work."); put("otp.loadFailed", "Could not load OTP services.")
    // Names no service in its text, so no argument is needed.
    put("otp.numbersFailed", "Could not load numbers for this service.")

    // ---- Orders screen ----
    put("orders.smmTab", "SMM orders"); put("orders.otpTab", "OTP numbers")
    // Loading text; the translated tables use the same ellipsis character.
    put("orders.loading", "Loading your orders…")
    put("orders.emptySmm", "No SMM orders yet"); put("orders.emptyOtp", "No OTP orders yet")
    put("orders.emptyHint", "Orders you place appear here with their live status.")
    // %d without grouping, so 12345 gives "Cancel order #12345?".
    put("orders.cancelTitle", "Cancel order #%d?")
    // Takes one %s for the refunded amount, which is inserted as passed. The sentence around it is
    // fixed text.
    put("orders.cancelMsg", "The provider is asked to stop the order and %s is refunded to your wallet. Once it is already delivering this may not be possible.")
    put("orders.cancelled", "Order cancelled"); put("orders.cancelFailed", "Could not cancel")
    put("orders.cancelFailedMsg", "The provider may already be delivering this order.")
    // "orders.remains" uses %,d, so 2500 gives "remains 2,500" under Locale.US. "orders.keep"
    // takes no argument.
    put("orders.keep", "Keep order"); put("orders.remains", "remains %,d")
    put("orders.loadFailed", "Could not load your orders.")
    // "orders.code" inserts the code text verbatim through %s, so leading zeros in a String
    // argument are kept.
    put("orders.waitingNumber", "Waiting for a number…"); put("orders.code", "code %s")
    // The "›" in "orders.open" is a literal character, as in "services.order".
    put("orders.open", "Open ›"); put("orders.cancel", "Cancel")

    // ---- Wallet screen ----
    put("wallet.loading", "Loading your wallet…"); put("wallet.noData", "No wallet data")
    // Takes one %s, so the spent amount is shown exactly as the caller formatted it.
    put("wallet.balance", "Balance"); put("wallet.spent", "Spent so far %s")
    put("wallet.addFunds", "Add funds")
    // Each tab label takes one integer. "Transactions (%d)" with 3 gives "Transactions (3)".
    put("wallet.txnsTab", "Transactions (%d)"); put("wallet.topupsTab", "Top-ups (%d)")
    put("wallet.noTopups", "No top-up requests yet")
    put("wallet.noTopupsHint", "Requests you submit appear here with their review status.")
    put("wallet.noTxns", "No transactions yet")
    put("wallet.noTxnsHint", "Orders and top-ups show up here.")
    // Each template takes one %s: a balance for "wallet.txnBal" and an identifier for
    // "wallet.txnId", both inserted verbatim.
    put("wallet.txnBal", "bal %s"); put("wallet.txnId", "TxID %s")
    // Plain failure text with no arguments.
    put("wallet.loadFailed", "Could not load your wallet.")

    // ---- Top-up / deposit sheet ----
    put("wallet.payWith", "Pay with %s")
    put("wallet.loadingMethods", "Loading payment methods…")
    // Empty-state title; the hint on the next line is a separate id.
    put("wallet.noMethods", "No payment methods available")
    put("wallet.noMethodsHint", "The operator hasn't configured a deposit address yet.")
    put("wallet.pickHow", "Pick how you want to pay")
    // Takes one %s for the minimum amount inside a longer instruction. The rest of the sentence is
    // fixed.
    put("wallet.minNote", "Minimum %s. Send the exact amount to the address shown next, then paste the transaction ID so the operator can verify it.")
    put("wallet.signInAddress", "Sign in to see the deposit address")
    put("wallet.signInAddressMsg", "Every method is listed for everyone — the address and your top-up history belong to your account.")
    put("wallet.sendExactly", "Send exactly")
    put("wallet.loadingAddress", "Loading the address…")
    put("wallet.copyAddress", "Copy address")
    put("wallet.accountType", "Account type")
    // "USD" is literal text; no currency formatting happens in this table.
    put("wallet.amount", "Amount (USD)")
    // Takes one %s, so the minimum is shown as the caller formatted it.
    put("wallet.amountMin", "Minimum %s")
    put("wallet.txnField", "Transaction ID / hash")
    put("wallet.noteField", "Note (optional)")
    // Button-style text with no specifier.
    put("wallet.submit", "Submit top-up request")
    // The "→" is a literal character inside the sentence, and the Bengali, Hindi and Arabic
    // entries keep it as well.
    put("wallet.creditNote", "Your balance is credited once the operator confirms the payment on-chain. You can follow the status under Wallet → Top-ups.")
    put("wallet.submitted", "Top-up submitted")
    put("wallet.noAddress", "This method has no address configured right now.")
    put("wallet.methodsFailed", "Could not load payment methods.")
    // Two short labels on one line, both without arguments.
    put("wallet.instant", "Instant / automated"); put("wallet.manual", "Manual review")

    // ---- Account screen ----
    put("profile.guestCardTitle", "You're browsing as a guest")
    // Plain sentence; the guest card title and message are separate ids.
    put("profile.guestCardMsg", "Looking around is free. Sign in to keep a balance, place orders and follow them.")
    put("profile.acctId", "Account ID"); put("profile.memberSince", "Member since")
    put("profile.role", "Role"); put("profile.balance", "Balance")
    // Two labels on one line with no specifiers.
    put("profile.browse", "Browse services & prices"); put("profile.otpStock", "OTP stock and pricing")
    put("profile.placeOrders", "Place orders"); put("profile.walletTopup", "Wallet & top-up")
    // "profile.free" and "profile.freeAccount" are distinct ids even though their English wording
    // overlaps.
    put("profile.free", "Free"); put("profile.freeAccount", "Free account")
    put("profile.addFunds", "Add funds")
    put("profile.addFundsNote", "Top up with crypto, Binance Pay, mobile banking and more.")
    // "profile.server" and "profile.openTopup" are unrelated labels that share a line.
    put("profile.openTopup", "Open top-up"); put("profile.server", "Server")
    put("profile.address", "Address")
    // A question as a fixed string; the confirm and stay choices are separate ids below.
    put("profile.signOutQ", "Sign out?")
    put("profile.signOutMsg", "You'll need your password to sign back in.")
    // Plain label with no arguments.
    put("profile.staySignedIn", "Stay signed in")

    // common
    put("common.retry", "Try again"); put("common.cancel", "Cancel"); put("common.done", "Done")
    // Shared labels under the "common." prefix. Screens can reuse them instead of defining their
    // own ids.
    put("common.save", "Save"); put("common.close", "Close"); put("common.refresh", "Refresh")
    put("common.copy", "Copy"); put("common.copied", "Copied.")
    // "common.cancelRefund" uses a literal "&", which needs no escaping in String.format.
    put("common.ok", "OK"); put("common.cancelRefund", "Cancel & refund")
    // "common.loadMore" and "common.loading" are separate ids despite their similar names.
    put("common.loadMore", "Load more"); put("common.loading", "Loading…")
    // A fixed sentence with the server name written into the text rather than passed as an
    // argument.
    put("common.connecting", "Connecting to Relay Hub…")
}

/** Convenience: `stringResource … ` replacement. Must be called inside a composition. */
@Composable
fun rememberS(): Strings = LocalStrings.current

/**
 * The Bengali core table is built with mapOf, where a repeated id would keep its last pair. Its
 * specifiers match the English ones in count and type, because callers pass the same arguments in
 * every language; a mismatch ends in get returning the raw template. "services.count" with 12
 * gives "12 টি সেবা", with ASCII digits because of Locale.US.
 */
private val BN: Map<String, String> = mapOf(
    "nav.services" to "সেবা",
    "nav.otp" to "OTP",
    "nav.orders" to "অর্ডার",
    "nav.wallet" to "ওয়ালেট",
    "nav.account" to "অ্যাকাউন্ট",
    "nav.signIn" to "সাইন ইন",

    "services.title" to "প্ল্যাটফর্ম অনুযায়ী ব্রাউজ করুন",
    "services.subtitle" to "ফলোয়ার, লাইক, ভিউ ও আরও — দ্রুত ডেলিভারি।",
    "services.count" to "%d টি সেবা",
    "services.signInToOrder" to "অর্ডার করতে সাইন ইন করুন",
    "services.search" to "সেবা, ক্যাটাগরি বা আইডি খুঁজুন",
    "services.all" to "সব",
    "services.allCount" to "সব (%d)",
    "services.loading" to "সেবার তালিকা লোড হচ্ছে…",
    "services.empty" to "কোনো সেবা নেই",
    "services.emptyHint" to "এই মুহূর্তে কোনো SMM সেবা পাওয়া যাচ্ছে না।",
    "services.range" to "সর্বনিম্ন %,d · সর্বোচ্চ %,d",
    "services.order" to "অর্ডার ›",
    "services.refill" to "রিফিল",

    "otp.title" to "OTP নম্বর",
    "otp.subtitle" to "হোয়াটসঅ্যাপ, টেলিগ্রাম, গুগল ইত্যাদির জন্য আসল সিম নম্বর।",
    "otp.count" to "%d টি সেবা",
    "otp.signInToBuy" to "কিনতে সাইন ইন করুন",
    "otp.search" to "সেবা খুঁজুন (হোয়াটসঅ্যাপ, টেলিগ্রাম…)",
    "otp.tapToPick" to "%d টি সেবা · দেশ বাছতে একটিতে চাপ দিন",
    "otp.nothing" to "কিছুই পাওয়া যায়নি",
    "otp.tryAnother" to "অন্য শব্দ দিয়ে আবার চেষ্টা করুন।",
    "otp.inStock" to "%d টি স্টকে আছে",
    "otp.checkStock" to "উপলব্ধতা দেখতে দেশ বাছুন",
    "otp.from" to "শুরু",
    "otp.pickCountry" to "দেশ বাছুন ›",
    "otp.loading" to "OTP সেবা লোড হচ্ছে…",
    "otp.off" to "OTP নম্বর এখন বন্ধ",
    "otp.offHint" to "OTP সেবা সাময়িকভাবে বন্ধ আছে।",
    "otp.finding" to "নম্বর খোঁজা হচ্ছে…",

    "auth.signIn" to "সাইন ইন",
    "auth.createAccount" to "অ্যাকাউন্ট তৈরি করুন",
    "auth.emailOrUser" to "ইমেইল বা ইউজারনেম",
    "auth.password" to "পাসওয়ার্ড",
    "auth.username" to "ইউজারনেম",
    "auth.usernameHint" to "৩-৩০ অক্ষর: অক্ষর, সংখ্যা, _ . -",
    "auth.email" to "ইমেইল",
    "auth.confirm" to "পাসওয়ার্ড নিশ্চিত করুন",
    "auth.created" to "অ্যাকাউন্ট তৈরি হয়েছে — এগিয়ে যেতে সাইন ইন করুন।",
    "auth.continueWithGoogle" to "Google দিয়ে চালিয়ে যান",
    "auth.signUpWithGoogle" to "Google দিয়ে অ্যাকাউন্ট তৈরি করুন",
    "auth.googleOpened" to "Google-এ সাইন ইন শেষ করুন, তারপর অ্যাপে ফিরে আসুন।",
    "auth.noBrowser" to "Google সাইন ইন খোলার মতো কোনো ব্রাউজার নেই।",
    "auth.browseAnyway" to "অ্যাকাউন্ট ছাড়া ব্রাউজ করুন",
    "auth.signInToContinue" to "এগিয়ে যেতে সাইন ইন করুন।",
    "auth.serverTitle" to "সার্ভারের ঠিকানা",
    "auth.serverHint" to "যে সাইটের সাথে অ্যাপটি যুক্ত। সার্ভার সরে গেলে বা লোকালি টেস্ট করলেই শুধু বদলান।",

    "gate.balance" to "ব্যালেন্স ও অর্ডার দেখতে একটি অ্যাকাউন্ট তৈরি করুন।",
    "gate.order" to "অর্ডার করতে সাইন ইন করুন — ব্রাউজিং ফ্রি থাকে।",
    "gate.orderPlace" to "আপনার অর্ডার দিতে সাইন ইন করুন।",
    "gate.otpBuy" to "নম্বর কিনতে সাইন ইন করুন — ব্রাউজিং ফ্রি থাকে।",
    "gate.otpOrder" to "একটি OTP নম্বর কিনতে সাইন ইন করুন।",
    "gate.otpTrack" to "একটি OTP অর্ডার ট্র্যাক করতে সাইন ইন করুন।",
    "gate.otpProduct" to "এই %s নম্বরটি কিনতে সাইন ইন করুন।",
    "gate.orders" to "আপনার অর্ডার দেখতে সাইন ইন করুন।",
    "gate.wallet" to "আপনার ওয়ালেট খুলতে সাইন ইন করুন।",
    "gate.topup" to "ওয়ালেটে টাকা ভরতে সাইন ইন করুন।",
    "gate.topupAddress" to "ডিপোজিট ঠিকানা পেতে ও অনুরোধ জমা দিতে সাইন ইন করুন।",
    "gate.account" to "আপনার অ্যাকাউন্ট খুলতে সাইন ইন করুন।",
    "gate.expired" to "সেশন শেষ হয়ে গেছে — যেখানে ছিলেন সেখান থেকে চালিয়ে যেতে আবার সাইন ইন করুন।",
    "gate.googleCancelled" to "Google সাইন ইন বাতিল করা হয়েছে।",
    "gate.googleFailed" to "Google সাইন ইন শেষ করা যায়নি।",

    "orders.title" to "আপনার অর্ডার",
    "orders.subtitle" to "আপনার সব SMM ও OTP অর্ডার এক জায়গায়।",
    "orders.guestTitle" to "আপনার অর্ডার এখানে দেখাবে",
    "orders.guestMsg" to "স্ট্যাটাস ট্র্যাক করতে, রিফান্ডের জন্য বাতিল করতে এবং আপনার ইতিহাস রাখতে একটি বিনামূল্যে অ্যাকাউন্ট তৈরি করুন।",
    "orders.perk1" to "প্রতিটি অর্ডারের লাইভ স্ট্যাটাস",
    "orders.perk2" to "ডেলিভার না হওয়া অর্ডার রিফান্ড সহ বাতিল করুন",
    "orders.perk3" to "পূর্ণ অর্ডার ইতিহাস ও রসিদ",
    "orders.signInOrCreate" to "সাইন ইন করুন বা অ্যাকাউন্ট তৈরি করুন",

    "wallet.title" to "আপনার ওয়ালেট",
    "wallet.subtitle" to "একবার টাকা ভরুন, অ্যাপের যেখান থেকে ইচ্ছা অর্ডার করুন।",
    "wallet.guestTitle" to "সব অর্ডারের জন্য এক ওয়ালেট",
    "wallet.guestMsg" to "ওয়ালেটে টাকা ভরতে, ডিজিটাল মুদ্রায় পেমেন্ট করতে ও প্রতিটি লেনদেন ট্র্যাক করতে একটি বিনামূল্যে অ্যাকাউন্ট তৈরি করুন।",
    "wallet.perk1" to "প্রতিটি অর্ডারের জন্য তাৎক্ষণিক ব্যালেন্স",
    "wallet.perk2" to "ক্রিপ্টো, বাইনান্স পে ও লোকাল মেথড",
    "wallet.perk3" to "স্বচ্ছ লেনদেনের লগ",

    "order.title" to "অর্ডার করুন",
    "order.link" to "লিংক",
    "order.linkHint" to "অবশ্যই http:// বা https:// দিয়ে শুরু হবে",
    "order.quantity" to "পরিমাণ",
    "order.quantityHint" to "%,d এবং %,d এর মাঝে",
    "order.total" to "মোট",
    "order.yourBalance" to "আপনার ব্যালেন্স",
    "order.notEnough" to "ব্যালেন্স কম আছে।",
    "order.addFunds" to "টাকা যোগ করুন",
    "order.place" to "অর্ডার নিশ্চিত করুন",
    "order.signInToOrder" to "অর্ডার করতে সাইন ইন করুন",
    "order.signInToPlace" to "অর্ডার দিতে সাইন ইন করুন",
    "order.signInToPlaceMsg" to "অ্যাকাউন্ট ছাড়া দাম ব্রাউজ করা যাবে — অর্ডার ট্র্যাক করতে একটি অ্যাকাউন্ট লাগবে।",
    "order.placed" to "অর্ডার সম্পন্ন",
    "order.charged" to "%s কাটা হয়েছে",
    "order.loadingService" to "সেবা লোড হচ্ছে…",

    "profile.title" to "অ্যাকাউন্ট",
    "profile.language" to "ভাষা",
    "profile.languageHint" to "অ্যাপের ভাষা বেছে নিন।",
    "profile.changeServer" to "সার্ভারের ঠিকানা বদলান",
    "profile.signOut" to "সাইন আউট",
    "profile.guestTitle" to "অ্যাকাউন্ট লাগবে না",

    "otp.noStock" to "কোনো নম্বর উপলব্ধ নেই",
    "otp.noStockHint" to "অন্য সেবা দিয়ে দেখুন, কিংবা কয়েক মিনিট পর আবার আসুন।",
    "otp.guestMsg" to "দাম ও উপলব্ধতা সবাই দেখতে পারবে। নম্বর কিনতে একটি বিনামূল্যে অ্যাকাউন্ট লাগবে।",
    "otp.pickHint" to "দাম দেখতে ও নম্বর কিনতে একটি দেশে চাপ দিন।",
    "otp.price" to "দাম",
    "otp.inStockLabel" to "স্টক",
    "otp.numbers" to "%d টি নম্বর",
    "otp.notEnough" to "এই নম্বরের জন্য ব্যালেন্স পর্যাপ্ত নয়।",
    "otp.buyNumber" to "নম্বর কিনুন",
    "otp.orderTitle" to "OTP #%d",
    "otp.openTitle" to "এই অর্ডারটি খুলতে সাইন ইন করুন",
    "otp.openMsg" to "আপনার নম্বর, SMS কোড ও টাইমার সব আপনার অ্যাকাউন্টে থাকে।",
    "otp.checking" to "নম্বর যাচাই হচ্ছে…",
    "otp.status" to "স্ট্যাটাস",
    "otp.copyNumber" to "নম্বর কপি করুন",
    "otp.smsCode" to "SMS কোড",
    "otp.waitingSms" to "SMS-এর অপেক্ষায়…",
    "otp.noCode" to "এই অর্ডারে কোনো কোড নেই।",
    "otp.copyCode" to "কোড কপি করুন",
    "otp.gotCode" to "কোড পেয়েছি",
    "otp.cancelExplain" to "বাতিল করলে পুরো টাকা ওয়ালেটে ফেরত যায়। শেষ করলে নম্বরটি মেয়াদ পর্যন্ত ব্যবহার করা যায়।",
    "otp.backToOrders" to "অর্ডারে ফিরুন",
    "otp.numberCopied" to "নম্বর কপি হয়েছে।",
    "otp.codeCopied" to "কোড কপি হয়েছে।",
    "otp.statusRefreshed" to "স্ট্যাটাস আপডেট হয়েছে।",
    "otp.orderFinished" to "অর্ডার শেষ হয়েছে।",
    "otp.orderCancelled" to "অর্ডার বাতিল হয়েছে।",
    "otp.checkFailed" to "এই অর্ডার যাচাই করা যায়নি।",
    "otp.actionFailed" to "এটা করা যায়নি।",
    "otp.loadFailed" to "OTP সেবা লোড করা যায়নি।",
    "otp.numbersFailed" to "এই সেবার নম্বর লোড করা যায়নি।",

    "orders.smmTab" to "SMM অর্ডার",
    "orders.otpTab" to "OTP নম্বর",
    "orders.loading" to "আপনার অর্ডার লোড হচ্ছে…",
    "orders.emptySmm" to "এখনো কোনো SMM অর্ডার নেই",
    "orders.emptyOtp" to "এখনো কোনো OTP অর্ডার নেই",
    "orders.emptyHint" to "আপনার করা অর্ডারগুলো লাইভ স্ট্যাটাস সহ এখানে দেখাবে।",
    "orders.cancelTitle" to "অর্ডার #%d বাতিল করবেন?",
    "orders.cancelMsg" to "প্রোভাইডারকে অর্ডার থামাতে বলা হবে এবং %s আপনার ওয়ালেটে ফেরত আসবে। ডেলিভারি ইতিমধ্যে শুরু হয়ে থাকলে এটি সম্ভব নাও হতে পারে।",
    "orders.cancelled" to "অর্ডার বাতিল হয়েছে",
    "orders.cancelFailed" to "বাতিল করা যায়নি",
    "orders.cancelFailedMsg" to "প্রোভাইডার হয়তো ইতিমধ্যে এই অর্ডার ডেলিভার করে ফেলেছে।",
    "orders.keep" to "অর্ডার ফেরত চাই",
    "orders.remains" to "%,d অবশিষ্ট",
    "orders.loadFailed" to "আপনার অর্ডার লোড করা যায়নি।",
    "orders.waitingNumber" to "নম্বরের অপেক্ষায়…",
    "orders.code" to "কোড %s",
    "orders.open" to "খুলুন ›",
    "orders.cancel" to "বাতিল",

    "wallet.loading" to "আপনার ওয়ালেট লোড হচ্ছে…",
    "wallet.noData" to "ওয়ালেটের কোনো তথ্য নেই",
    "wallet.balance" to "ব্যালেন্স",
    "wallet.spent" to "মোট খরচ %s",
    "wallet.addFunds" to "টাকা যোগ করুন",
    "wallet.txnsTab" to "লেনদেন (%d)",
    "wallet.topupsTab" to "ডিপোজিট (%d)",
    "wallet.noTopups" to "এখনো কোনো ডিপোজিট অনুরোধ নেই",
    "wallet.noTopupsHint" to "আপনি যে অনুরোধ পাঠাবেন তার রিভিউ অবস্থাসহ এখানে দেখাবে।",
    "wallet.noTxns" to "এখনো কোনো লেনদেন নেই",
    "wallet.noTxnsHint" to "অর্ডার ও ডিপোজিট এখানে দেখাবে।",
    "wallet.txnBal" to "ব্যালেন্স %s",
    "wallet.txnId" to "আইডি %s",
    "wallet.loadFailed" to "আপনার ওয়ালেট লোড করা যায়নি।",
    "wallet.payWith" to "%s দিয়ে পেমেন্ট করুন",
    "wallet.loadingMethods" to "পেমেন্ট পদ্ধতি লোড হচ্ছে…",
    "wallet.noMethods" to "কোনো পেমেন্ট পদ্ধতি উপলব্ধ নেই",
    "wallet.noMethodsHint" to "অপারেটর এখনো কোনো ঠিকানা প্রকাশ করেনি।",
    "wallet.pickHow" to "কীভাবে পেমেন্ট করবেন তা বাছুন",
    "wallet.minNote" to "সর্বনিম্ন ডিপোজিট %s। দেখানো ঠিকানায় সঠিক পরিমাণ পাঠান, তারপর অপারেটরের যাচাইয়ের জন্য আপনার লেনদেন আইডি পেস্ট করুন।",
    "wallet.signInAddress" to "ডিপোজিট ঠিকানা দেখতে সাইন ইন করুন",
    "wallet.signInAddressMsg" to "সব পদ্ধতি সবাইকে দেখানো হয় — ঠিকানা ও আপনার লেনদেনের রেকর্ড দুটোই আপনার অ্যাকাউন্টের।",
    "wallet.sendExactly" to "ঠিক এই পরিমাণ পাঠান",
    "wallet.loadingAddress" to "ঠিকানা লোড হচ্ছে…",
    "wallet.copyAddress" to "ঠিকানা কপি করুন",
    "wallet.accountType" to "অ্যাকাউন্টের ধরন",
    "wallet.amount" to "পরিমাণ (USD)",
    "wallet.amountMin" to "সর্বনিম্ন %s",
    "wallet.txnField" to "লেনদেন আইডি / হ্যাশ",
    "wallet.noteField" to "নোট (ঐচ্ছিক)",
    "wallet.submit" to "ডিপোজিট অনুরোধ জমা দিন",
    "wallet.creditNote" to "অপারেটর আপনার চেইন পেমেন্ট নিশ্চিত না করা পর্যন্ত কিছুই ক্রেডিট হয় না। ওয়ালেট → ডিপোজিটে স্ট্যাটাস দেখুন।",
    "wallet.submitted" to "ডিপোজিট অনুরোধ জমা হয়েছে",
    "wallet.noAddress" to "এই পদ্ধতির জন্য এখনো কোনো ঠিকানা সেট করা নেই।",
    "wallet.methodsFailed" to "পেমেন্ট পদ্ধতি লোড করা যায়নি।",
    "wallet.instant" to "তাৎক্ষণিক / স্বয়ংক্রিয়",
    "wallet.manual" to "ম্যানুয়াল রিভিউ",

    "profile.guestCardTitle" to "আপনি অতিথি হিসেবে ব্রাউজ করছেন",
    "profile.guestCardMsg" to "বিনামূল্যে ব্রাউজ করুন। ব্যালেন্স রাখতে, অর্ডার দিতে ও তা এখানে দেখতে সাইন ইন করুন।",
    "profile.acctId" to "অ্যাকাউন্ট আইডি",
    "profile.memberSince" to "সদস্য থেকে",
    "profile.role" to "ভূমিকা",
    "profile.balance" to "ব্যালেন্স",
    "profile.browse" to "সেবা ও দাম ব্রাউজ করুন",
    "profile.otpStock" to "OTP স্টক ও রেট",
    "profile.placeOrders" to "অর্ডার দিন",
    "profile.walletTopup" to "ওয়ালেট ও ডিপোজিট",
    "profile.free" to "ফ্রি",
    "profile.freeAccount" to "ফ্রি অ্যাকাউন্ট",
    "profile.addFunds" to "টাকা যোগ করুন",
    "profile.addFundsNote" to "ক্রিপ্টো, বাইনান্স পে বা লোকাল পেমেন্টে ডিপোজিট করুন।",
    "profile.openTopup" to "ডিপোজিট খুলুন",
    "profile.server" to "সার্ভার",
    "profile.address" to "ঠিকানা",
    "profile.signOutQ" to "সাইন আউট করবেন?",
    "profile.signOutMsg" to "আবার সাইন ইন করতে আপনার পাসওয়ার্ড লাগবে।",
    "profile.staySignedIn" to "সাইন ইন থাকুন",

    "common.retry" to "আবার চেষ্টা করুন",
    "common.cancel" to "বাতিল",
    "common.done" to "হয়েছে",
    "common.save" to "সংরক্ষণ",
    "common.close" to "বন্ধ করুন",
    "common.refresh" to "রিফ্রেশ",
    "common.copy" to "কপি",
    "common.copied" to "কপি হয়েছে।",
    "common.ok" to "ঠিক আছে",
    "common.cancelRefund" to "বাতিল ও রিফান্ড",
    "common.loadMore" to "আরও লোড করুন",
    "common.loading" to "লোড হচ্ছে…",
    "common.connecting" to "Orbit Panel-এর সাথে সংযুক্ত হচ্ছে…",
)

/**
 * The Hindi core table uses the same ids. Under Locale.US grouping, "services.range" with 1000 and
 * 5000 gives "न्यूनतम 1,000 · अधिकतम 5,000". Any id absent here is looked up in EN by get.
 */
private val HI: Map<String, String> = mapOf(
    "nav.services" to "सेवाएं",
    "nav.otp" to "OTP",
    "nav.orders" to "ऑर्डर",
    "nav.wallet" to "वॉलेट",
    "nav.account" to "खाता",
    "nav.signIn" to "साइन इन",

    "services.title" to "प्लेटफ़ॉर्म के अनुसार ब्राउज़ करें",
    "services.subtitle" to "फ़ॉलोअर, लाइक, व्यू और बहुत कुछ — तेज़ डिलीवरी।",
    "services.count" to "%d सेवाएं",
    "services.signInToOrder" to "ऑर्डर करने के लिए साइन इन करें",
    "services.search" to "सेवाएं, श्रेणी या ID खोजें",
    "services.all" to "सभी",
    "services.allCount" to "सभी (%d)",
    "services.loading" to "सेवाएं लोड हो रही हैं…",
    "services.empty" to "कोई सेवा उपलब्ध नहीं",
    "services.emptyHint" to "अभी कोई SMM सेवा उपलब्ध नहीं है।",
    "services.range" to "न्यूनतम %,d · अधिकतम %,d",
    "services.order" to "ऑर्डर ›",
    "services.refill" to "रीफिल",

    "otp.title" to "OTP नंबर",
    "otp.subtitle" to "WhatsApp, Telegram, Google और अन्य के लिए असली SIM नंबर।",
    "otp.count" to "%d सेवाएं",
    "otp.signInToBuy" to "खरीदने के लिए साइन इन करें",
    "otp.search" to "सेवाएं खोजें (WhatsApp, Telegram…)",
    "otp.tapToPick" to "%d सेवाएं · देश चुनने के लिए एक को टैप करें",
    "otp.nothing" to "कुछ नहीं मिला",
    "otp.tryAnother" to "कोई और शब्द आज़माएं।",
    "otp.inStock" to "%d स्टॉक में",
    "otp.checkStock" to "उपलब्धता देखने के लिए देश चुनें",
    "otp.from" to "शुरुआत",
    "otp.pickCountry" to "देश चुनें ›",
    "otp.loading" to "OTP सेवाएं लोड हो रही हैं…",
    "otp.off" to "OTP नंबर उपलब्ध नहीं",
    "otp.offHint" to "OTP सेवा अस्थायी रूप से बंद है।",
    "otp.finding" to "नंबर खोजे जा रहे हैं…",

    "auth.signIn" to "साइन इन",
    "auth.createAccount" to "खाता बनाएं",
    "auth.emailOrUser" to "ईमेल या उपयोगकर्ता नाम",
    "auth.password" to "पासवर्ड",
    "auth.username" to "उपयोगकर्ता नाम",
    "auth.usernameHint" to "3-30 अक्षर: अक्षर, संख्या, _ . -",
    "auth.email" to "ईमेल",
    "auth.confirm" to "पासवर्ड की पुष्टि करें",
    "auth.created" to "खाता बन गया — जारी रखने के लिए साइन इन करें।",
    "auth.continueWithGoogle" to "Google से जारी रखें",
    "auth.signUpWithGoogle" to "Google से खाता बनाएं",
    "auth.googleOpened" to "Google पर साइन इन पूरा करें, फिर ऐप में वापस आएं।",
    "auth.noBrowser" to "Google साइन इन खोलने के लिए कोई ब्राउज़र नहीं है।",
    "auth.browseAnyway" to "बिना खाते के ब्राउज़ करें",
    "auth.signInToContinue" to "जारी रखने के लिए साइन इन करें।",
    "auth.serverTitle" to "सर्वर का पता",
    "auth.serverHint" to "वह साइट जिससे ऐप जुड़ता है। सर्वर बदलने या लोकल टेस्ट करने पर ही बदलें।",

    "gate.balance" to "अपना बैलेंस और ऑर्डर देखने के लिए खाता बनाएं।",
    "gate.order" to "ऑर्डर करने के लिए साइन इन करें — ब्राउज़िंग मुफ़्त रहती है।",
    "gate.orderPlace" to "अपना ऑर्डर देने के लिए साइन इन करें।",
    "gate.otpBuy" to "नंबर खरीदने के लिए साइन इन करें — ब्राउज़िंग मुफ़्त रहती है।",
    "gate.otpOrder" to "OTP नंबर खरीदने के लिए साइन इन करें।",
    "gate.otpTrack" to "OTP ऑर्डर ट्रैक करने के लिए साइन इन करें।",
    "gate.otpProduct" to "यह %s नंबर खरीदने के लिए साइन इन करें।",
    "gate.orders" to "अपने ऑर्डर देखने के लिए साइन इन करें।",
    "gate.wallet" to "अपना वॉलेट खोलने के लिए साइन इन करें।",
    "gate.topup" to "अपना वॉलेट टॉप अप करने के लिए साइन इन करें।",
    "gate.topupAddress" to "डिपॉज़िट पता पाने और अनुरोध जमा करने के लिए साइन इन करें।",
    "gate.account" to "अपना खाता खोलने के लिए साइन इन करें।",
    "gate.expired" to "सत्र समाप्त हो गया — जहां छोड़ा था वहीं से जारी रखने के लिए फिर साइन इन करें।",
    "gate.googleCancelled" to "Google साइन इन रद्द किया गया।",
    "gate.googleFailed" to "Google साइन इन पूरा नहीं हो सका।",

    "orders.title" to "आपके ऑर्डर",
    "orders.subtitle" to "आपके सभी SMM और OTP ऑर्डर एक जगह।",
    "orders.guestTitle" to "आपके ऑर्डर यहां दिखेंगे",
    "orders.guestMsg" to "स्टेटस ट्रैक करने, रिफंड के लिए रद्द करने और अपना इतिहास रखने के लिए एक मुफ़्त खाता बनाएं।",
    "orders.perk1" to "हर ऑर्डर का लाइव स्टेटस",
    "orders.perk2" to "बिना डिलीवरी वाले ऑर्डर रिफंड के साथ रद्द करें",
    "orders.perk3" to "पूरा ऑर्डर इतिहास और रसीदें",
    "orders.signInOrCreate" to "साइन इन करें या खाता बनाएं",

    "wallet.title" to "आपका वॉलेट",
    "wallet.subtitle" to "एक बार टॉप अप करें और ऐप में कहीं से भी ऑर्डर करें।",
    "wallet.guestTitle" to "सभी ऑर्डर के लिए एक वॉलेट",
    "wallet.guestMsg" to "वॉलेट टॉप अप करने, डिजिटल मुद्रा से भुगतान करने और हर लेन-देन ट्रैक करने के लिए एक मुफ़्त खाता बनाएं।",
    "wallet.perk1" to "हर ऑर्डर के लिए तुरंत बैलेंस",
    "wallet.perk2" to "क्रिप्टो, बाइनेंस पे और लोकल तरीके",
    "wallet.perk3" to "पारदर्शी लेन-देन लॉग",

    "order.title" to "ऑर्डर करें",
    "order.link" to "लिंक",
    "order.linkHint" to "http:// या https:// से शुरू होना चाहिए",
    "order.quantity" to "मात्रा",
    "order.quantityHint" to "%,d और %,d के बीच",
    "order.total" to "कुल",
    "order.yourBalance" to "आपका बैलेंस",
    "order.notEnough" to "बैलेंस पर्याप्त नहीं है।",
    "order.addFunds" to "फंड जोड़ें",
    "order.place" to "ऑर्डर की पुष्टि करें",
    "order.signInToOrder" to "ऑर्डर करने के लिए साइन इन करें",
    "order.signInToPlace" to "ऑर्डर करने के लिए साइन इन करें",
    "order.signInToPlaceMsg" to "आप बिना खाते के दाम देख सकते हैं — ऑर्डर ट्रैक करने के लिए खाता चाहिए।",
    "order.placed" to "ऑर्डर दिया गया",
    "order.charged" to "%s काटे गए",
    "order.loadingService" to "सेवा लोड हो रही है…",

    "profile.title" to "खाता",
    "profile.language" to "भाषा",
    "profile.languageHint" to "ऐप की भाषा चुनें।",
    "profile.changeServer" to "सर्वर का पता बदलें",
    "profile.signOut" to "साइन आउट",
    "profile.guestTitle" to "खाते की ज़रूरत नहीं",

    "otp.noStock" to "कोई नंबर उपलब्ध नहीं",
    "otp.noStockHint" to "कोई और सेवा आज़माएं, या कुछ मिनट बाद देखें।",
    "otp.guestMsg" to "दाम और उपलब्धता सभी के लिए सार्वजनिक है। नंबर खरीदने के लिए मुफ़्त खाता चाहिए।",
    "otp.pickHint" to "दाम देखने और नंबर खरीदने के लिए किसी देश को टैप करें।",
    "otp.price" to "कीमत",
    "otp.inStockLabel" to "स्टॉक में",
    "otp.numbers" to "%d नंबर",
    "otp.notEnough" to "इस नंबर के लिए पर्याप्त बैलेंस नहीं है।",
    "otp.buyNumber" to "नंबर खरीदें",
    "otp.orderTitle" to "OTP #%d",
    "otp.openTitle" to "इस ऑर्डर को खोलने के लिए साइन इन करें",
    "otp.openMsg" to "आपका नंबर, SMS कोड और टाइमर सब आपके खाते में रहते हैं।",
    "otp.checking" to "नंबर जाँच हो रही है…",
    "otp.status" to "स्टेटस",
    "otp.copyNumber" to "नंबर कॉपी करें",
    "otp.smsCode" to "SMS कोड",
    "otp.waitingSms" to "SMS का इंतज़ार…",
    "otp.noCode" to "इस ऑर्डर पर कोई कोड नहीं है।",
    "otp.copyCode" to "कोड कॉपी करें",
    "otp.gotCode" to "कोड मिल गया",
    "otp.cancelExplain" to "रद्द करने पर पूरी रकम वॉलेट में वापस आती है। समाप्त करने पर नंबर अपनी अवधि तक चलता है।",
    "otp.backToOrders" to "ऑर्डर पर वापस जाएं",
    "otp.numberCopied" to "नंबर कॉपी हो गया।",
    "otp.codeCopied" to "कोड कॉपी हो गया।",
    "otp.statusRefreshed" to "स्टेटस रीफ्रेश हुआ।",
    "otp.orderFinished" to "ऑर्डर पूरा हुआ।",
    "otp.orderCancelled" to "ऑर्डर रद्द हुआ।",
    "otp.checkFailed" to "यह ऑर्डर जाँच नहीं हो सका।",
    "otp.actionFailed" to "यह नहीं हो सका।",
    "otp.loadFailed" to "OTP सेवाएं लोड नहीं हो सकीं।",
    "otp.numbersFailed" to "इस सेवा के नंबर लोड नहीं हो सके।",

    "orders.smmTab" to "SMM ऑर्डर",
    "orders.otpTab" to "OTP नंबर",
    "orders.loading" to "आपके ऑर्डर लोड हो रहे हैं…",
    "orders.emptySmm" to "अभी कोई SMM ऑर्डर नहीं",
    "orders.emptyOtp" to "अभी कोई OTP ऑर्डर नहीं",
    "orders.emptyHint" to "आपके ऑर्डर लाइव स्टेटस के साथ यहां दिखेंगे।",
    "orders.cancelTitle" to "ऑर्डर #%d रद्द करें?",
    "orders.cancelMsg" to "प्रदाता से ऑर्डर रोकने को कहा जाएगा और %s आपके वॉलेट में लौट आएंगे। अगर डिलीवरी पहले शुरू हो चुकी हो, तो यह संभव नहीं हो सकता।",
    "orders.cancelled" to "ऑर्डर रद्द हुआ",
    "orders.cancelFailed" to "रद्द नहीं हो सका",
    "orders.cancelFailedMsg" to "प्रदाता ने शायद यह ऑर्डर पहले ही डिलीवर कर दिया है।",
    "orders.keep" to "ऑर्डर रखें",
    "orders.remains" to "%,d बाकी",
    "orders.loadFailed" to "आपके ऑर्डर लोड नहीं हो सके।",
    "orders.waitingNumber" to "नंबर का इंतज़ार…",
    "orders.code" to "कोड %s",
    "orders.open" to "खोलें ›",
    "orders.cancel" to "रद्द करें",

    "wallet.loading" to "आपका वॉलेट लोड हो रहा है…",
    "wallet.noData" to "वॉलेट डेटा उपलब्ध नहीं",
    "wallet.balance" to "बैलेंस",
    "wallet.spent" to "आज तक खर्च %s",
    "wallet.addFunds" to "फंड जोड़ें",
    "wallet.txnsTab" to "लेन-देन (%d)",
    "wallet.topupsTab" to "टॉप-अप (%d)",
    "wallet.noTopups" to "अभी कोई टॉप-अप अनुरोध नहीं",
    "wallet.noTopupsHint" to "आप जो अनुरोध भेजेंगे उनकी रिव्यू स्थिति के साथ यहां दिखेंगे।",
    "wallet.noTxns" to "अभी कोई लेन-देन नहीं",
    "wallet.noTxnsHint" to "ऑर्डर और टॉप-अप यहां दिखेंगे।",
    "wallet.txnBal" to "बैलेंस %s",
    "wallet.txnId" to "ID %s",
    "wallet.loadFailed" to "आपका वॉलेट लोड नहीं हो सका।",
    "wallet.payWith" to "%s से भुगतान करें",
    "wallet.loadingMethods" to "भुगतान के तरीके लोड हो रहे हैं…",
    "wallet.noMethods" to "कोई भुगतान तरीका उपलब्ध नहीं",
    "wallet.noMethodsHint" to "ऑपरेटर ने अभी कोई पता प्रकाशित नहीं किया है।",
    "wallet.pickHow" to "भुगतान का तरीका चुनें",
    "wallet.minNote" to "न्यूनतम जमा %s है। दिखाए गए पते पर सही रकम भेजें, फिर ऑपरेटर के सत्यापन के लिए अपनी लेन-देन ID पेस्ट करें।",
    "wallet.signInAddress" to "डिपॉज़िट पता देखने के लिए साइन इन करें",
    "wallet.signInAddressMsg" to "सभी तरीके सभी को दिखाए जाते हैं — पता और आपका लेन-देन रिकॉर्ड दोनों आपके खाते के हैं।",
    "wallet.sendExactly" to "बिल्कुल इतना भेजें",
    "wallet.loadingAddress" to "पता लोड हो रहा है…",
    "wallet.copyAddress" to "पता कॉपी करें",
    "wallet.accountType" to "खाते का प्रकार",
    "wallet.amount" to "रकम (USD)",
    "wallet.amountMin" to "न्यूनतम %s",
    "wallet.txnField" to "लेन-देन ID / हैश",
    "wallet.noteField" to "नोट (वैकल्पिक)",
    "wallet.submit" to "टॉप-अप अनुरोध जमा करें",
    "wallet.creditNote" to "जब तक ऑपरेटर आपका ऑन-चेन भुगतान पुष्टि न करे तब तक कुछ भी क्रेडिट नहीं होता। वॉलेट → टॉप-अप पर स्थिति देखें।",
    "wallet.submitted" to "टॉप-अप अनुरोध जमा हुआ",
    "wallet.noAddress" to "इस तरीके के लिए अभी कोई पता सेट नहीं है।",
    "wallet.methodsFailed" to "भुगतान के तरीके लोड नहीं हो सके।",
    "wallet.instant" to "तुरंत / स्वचालित",
    "wallet.manual" to "मैनुअल समीक्षा",

    "profile.guestCardTitle" to "आप अतिथि के रूप में ब्राउज़ कर रहे हैं",
    "profile.guestCardMsg" to "मुफ़्त ब्राउज़ करें। बैलेंस रखने, ऑर्डर देने और उन्हें यहां ट्रैक करने के लिए साइन इन करें।",
    "profile.acctId" to "खाता ID",
    "profile.memberSince" to "सदस्य तब से",
    "profile.role" to "भूमिका",
    "profile.balance" to "बैलेंस",
    "profile.browse" to "सेवाएं और दाम ब्राउज़ करें",
    "profile.otpStock" to "OTP स्टॉक और रेट",
    "profile.placeOrders" to "ऑर्डर दें",
    "profile.walletTopup" to "वॉलेट और टॉप-अप",
    "profile.free" to "मुफ़्त",
    "profile.freeAccount" to "मुफ़्त खाता",
    "profile.addFunds" to "फंड जोड़ें",
    "profile.addFundsNote" to "क्रिप्टो, बाइनेंस पे या लोकल भुगतान से टॉप अप करें।",
    "profile.openTopup" to "टॉप-अप खोलें",
    "profile.server" to "सर्वर",
    "profile.address" to "पता",
    "profile.signOutQ" to "साइन आउट करें?",
    "profile.signOutMsg" to "दोबारा साइन इन करने के लिए आपको पासवर्ड चाहिए होगा।",
    "profile.staySignedIn" to "साइन इन रहें",

    "common.retry" to "फिर कोशिश करें",
    "common.cancel" to "रद्द करें",
    "common.done" to "हो गया",
    "common.save" to "सहेजें",
    "common.close" to "बंद करें",
    "common.refresh" to "रीफ्रेश",
    "common.copy" to "कॉपी",
    "common.copied" to "कॉपी हो गया।",
    "common.ok" to "ठीक है",
    "common.cancelRefund" to "रद्द और रिफंड",
    "common.loadMore" to "और लोड करें",
    "common.loading" to "लोड हो रहा है…",
    "common.connecting" to "Orbit Panel से जुड़ा जा रहा है…",
)

/**
 * The Arabic core table keeps its specifiers in logical string order. String.format substitutes by
 * position in the string regardless of display direction, so "الكل (%d)" with 9 gives "الكل (9)".
 */
private val AR: Map<String, String> = mapOf(
    "nav.services" to "الخدمات",
    "nav.otp" to "OTP",
    "nav.orders" to "الطلبات",
    "nav.wallet" to "المحفظة",
    "nav.account" to "الحساب",
    "nav.signIn" to "تسجيل الدخول",

    "services.title" to "تصفّح حسب المنصة",
    "services.subtitle" to "متابعون، إعجابات، مشاهدات — تسليم سريع.",
    "services.count" to "%d خدمة",
    "services.signInToOrder" to "سجّل الدخول للطلب",
    "services.search" to "ابحث عن خدمة أو فئة أو رقم",
    "services.all" to "الكل",
    "services.allCount" to "الكل (%d)",
    "services.loading" to "جارٍ تحميل قائمة الخدمات…",
    "services.empty" to "لا توجد خدمات",
    "services.emptyHint" to "قد تكون خدمة SMM متوقفة حالياً.",
    "services.range" to "الأدنى %,d · الأقصى %,d",
    "services.order" to "اطلب ›",
    "services.refill" to "تعبئة",

    "otp.title" to "أرقام OTP",
    "otp.subtitle" to "أرقام SIM حقيقية لواتساب وتيليجرام وجوجل وغيرها.",
    "otp.count" to "%d خدمة",
    "otp.signInToBuy" to "سجّل الدخول للشراء",
    "otp.search" to "ابحث عن خدمة (واتساب، تيليجرام…)",
    "otp.tapToPick" to "%d خدمة · اضغط واحدة لاختيار الدولة",
    "otp.nothing" to "لا نتائج",
    "otp.tryAnother" to "جرّب كلمة أخرى.",
    "otp.inStock" to "%d رقم متاح",
    "otp.checkStock" to "اختر الدولة لعرض التوفر",
    "otp.from" to "من",
    "otp.pickCountry" to "اختر الدولة ›",
    "otp.loading" to "جارٍ تحميل خدمات OTP…",
    "otp.off" to "أرقام OTP غير متاحة",
    "otp.offHint" to "خدمة OTP متوقفة حالياً.",
    "otp.finding" to "جارٍ البحث عن أرقام…",

    "auth.signIn" to "تسجيل الدخول",
    "auth.createAccount" to "إنشاء حساب",
    "auth.emailOrUser" to "البريد الإلكتروني أو اسم المستخدم",
    "auth.password" to "كلمة المرور",
    "auth.username" to "اسم المستخدم",
    "auth.usernameHint" to "3-30 حرفاً: أحرف، أرقام، _ . -",
    "auth.email" to "البريد الإلكتروني",
    "auth.confirm" to "تأكيد كلمة المرور",
    "auth.created" to "تم إنشاء الحساب — سجّل الدخول للمتابعة.",
    "auth.continueWithGoogle" to "المتابعة عبر Google",
    "auth.signUpWithGoogle" to "إنشاء حساب عبر Google",
    "auth.googleOpened" to "أكمل تسجيل الدخول في Google ثم عُد إلى التطبيق.",
    "auth.noBrowser" to "لا يوجد متصفح لفتح تسجيل الدخول عبر Google.",
    "auth.browseAnyway" to "تابع التصفح بدون حساب",
    "auth.signInToContinue" to "سجّل الدخول للمتابعة.",
    "auth.serverTitle" to "عنوان الخادم",
    "auth.serverHint" to "الموقع الذي يتصل به التطبيق. غيّره فقط إذا انتقل الخادم أو كنت تختبر محلياً.",

    "gate.balance" to "أنشئ حساباً لرؤية رصيدك وطلباتك.",
    "gate.order" to "سجّل الدخول للطلب — التصفح مجاني.",
    "gate.orderPlace" to "سجّل الدخول لتنفيذ طلبك.",
    "gate.otpBuy" to "سجّل الدخول لشراء رقم — التصفح مجاني.",
    "gate.otpOrder" to "سجّل الدخول لشراء رقم OTP.",
    "gate.otpTrack" to "سجّل الدخول لمتابعة طلب OTP.",
    "gate.otpProduct" to "سجّل الدخول لشراء رقم %s هذا.",
    "gate.orders" to "سجّل الدخول لرؤية طلباتك.",
    "gate.wallet" to "سجّل الدخول لفتح محفظتك.",
    "gate.topup" to "سجّل الدخول لشحن محفظتك.",
    "gate.topupAddress" to "سجّل الدخول للحصول على عنوان الإيداع وإرسال الطلب.",
    "gate.account" to "سجّل الدخول لفتح حسابك.",
    "gate.expired" to "انتهت الجلسة — سجّل الدخول من جديد للمتابعة من حيث توقفت.",
    "gate.googleCancelled" to "تم إلغاء تسجيل الدخول عبر Google.",
    "gate.googleFailed" to "تعذّر إكمال تسجيل الدخول عبر Google.",

    "orders.title" to "طلباتك",
    "orders.subtitle" to "كل طلبات SMM و OTP مباشرة.",
    "orders.guestTitle" to "طلباتك ستظهر هنا",
    "orders.guestMsg" to "أنشئ حساباً مجانياً لمتابعة الحالة، والإلغاء مع الاسترداد، وحفظ السجل.",
    "orders.perk1" to "حالة مباشرة لكل طلب",
    "orders.perk2" to "إلغاء الطلبات غير المنفذة مع الاسترداد",
    "orders.perk3" to "سجل كامل وإيصالات",
    "orders.signInOrCreate" to "تسجيل الدخول أو إنشاء حساب",

    "wallet.title" to "محفظتك",
    "wallet.subtitle" to "اشحن مرة واطلب من أي مكان.",
    "wallet.guestTitle" to "محفظة واحدة لكل الطلبات",
    "wallet.guestMsg" to "أنشئ حساباً مجانياً للشحن والدفع بضغطة واحدة.",
    "wallet.perk1" to "رصيد فوري لكل طلب",
    "wallet.perk2" to "العملات الرقمية و Binance Pay وطرق محلية",
    "wallet.perk3" to "سجل واضح لكل حركة",

    "order.title" to "إنشاء طلب",
    "order.link" to "الرابط",
    "order.linkHint" to "يجب أن يبدأ بـ http:// أو https://",
    "order.quantity" to "الكمية",
    "order.quantityHint" to "بين %,d و %,d",
    "order.total" to "الإجمالي",
    "order.yourBalance" to "رصيدك",
    "order.notEnough" to "الرصيد غير كافٍ.",
    "order.addFunds" to "إضافة رصيد",
    "order.place" to "تأكيد الطلب",
    "order.signInToOrder" to "سجّل الدخول للطلب",
    "order.signInToPlace" to "سجّل الدخول لتنفيذ الطلب",
    "order.signInToPlaceMsg" to "يمكنك تصفح الأسعار بدون حساب — نحتاج حساباً لتتبع الطلب.",
    "order.placed" to "تم إنشاء الطلب",
    "order.charged" to "تم خصم %s",
    "order.loadingService" to "جارٍ تحميل الخدمة…",

    "profile.title" to "الحساب",
    "profile.language" to "اللغة",
    "profile.languageHint" to "اختر لغة التطبيق.",
    "profile.changeServer" to "تغيير عنوان الخادم",
    "profile.signOut" to "تسجيل الخروج",
    "profile.guestTitle" to "ما يحتاج إلى حساب",

    "otp.noStock" to "لا توجد أرقام متاحة",
    "otp.noStockHint" to "جرّب خدمة أخرى أو عُد بعد دقائق.",
    "otp.guestMsg" to "الأسعار والتوفر متاحة للجميع. شراء رقم يحتاج حساباً مجانياً.",
    "otp.pickHint" to "اضغط على دولة لعرض السعر وشراء رقم.",
    "otp.price" to "السعر",
    "otp.inStockLabel" to "المتوفر",
    "otp.numbers" to "%d رقم",
    "otp.notEnough" to "الرصيد غير كافٍ لهذا الرقم.",
    "otp.buyNumber" to "اشترِ الرقم",
    "otp.orderTitle" to "OTP #%d",
    "otp.openTitle" to "سجّل الدخول لفتح هذا الطلب",
    "otp.openMsg" to "رقمك ورمز الرسالة والمؤقت كلها في حسابك.",
    "otp.checking" to "جارٍ التحقق من الرقم…",
    "otp.status" to "الحالة",
    "otp.copyNumber" to "نسخ الرقم",
    "otp.smsCode" to "رمز الرسالة",
    "otp.waitingSms" to "في انتظار الرسالة…",
    "otp.noCode" to "لا يوجد رمز لهذا الطلب.",
    "otp.copyCode" to "نسخ الرمز",
    "otp.gotCode" to "استلمت الرمز",
    "otp.cancelExplain" to "الإلغاء يعيد كامل المبلغ إلى محفظتك. الإنهاء يبقي الرقم حتى انتهاء صلاحيته.",
    "otp.backToOrders" to "العودة إلى طلباتي",
    "otp.numberCopied" to "تم نسخ الرقم.",
    "otp.codeCopied" to "تم نسخ الرمز.",
    "otp.statusRefreshed" to "تم تحديث الحالة.",
    "otp.orderFinished" to "تم إنهاء الطلب.",
    "otp.orderCancelled" to "تم إلغاء الطلب.",
    "otp.checkFailed" to "تعذّر التحقق من هذا الطلب.",
    "otp.actionFailed" to "لم ينجح ذلك.",
    "otp.loadFailed" to "تعذّر تحميل خدمات OTP.",
    "otp.numbersFailed" to "تعذّر تحميل أرقام هذه الخدمة.",

    "orders.smmTab" to "طلبات SMM",
    "orders.otpTab" to "أرقام OTP",
    "orders.loading" to "جارٍ تحميل طلباتك…",
    "orders.emptySmm" to "لا توجد طلبات SMM بعد",
    "orders.emptyOtp" to "لا توجد طلبات OTP بعد",
    "orders.emptyHint" to "الطلبات التي تنشئها تظهر هنا مع حالتها المباشرة.",
    "orders.cancelTitle" to "إلغاء الطلب #%d؟",
    "orders.cancelMsg" to "يُطلب من المزوّد إيقاف الطلب ويُعاد %s إلى محفظتك. إن كان التسليم قد بدأ فقد لا يكون ذلك ممكناً.",
    "orders.cancelled" to "تم إلغاء الطلب",
    "orders.cancelFailed" to "تعذّر الإلغاء",
    "orders.cancelFailedMsg" to "قد يكون المزوّد يسلّم هذا الطلب بالفعل.",
    "orders.keep" to "إبقاء الطلب",
    "orders.remains" to "المتبقي %,d",
    "orders.loadFailed" to "تعذّر تحميل طلباتك.",
    "orders.waitingNumber" to "في انتظار رقم…",
    "orders.code" to "الرمز %s",
    "orders.open" to "فتح ›",
    "orders.cancel" to "إلغاء",

    "wallet.loading" to "جارٍ تحميل محفظتك…",
    "wallet.noData" to "لا توجد بيانات محفظة",
    "wallet.balance" to "الرصيد",
    "wallet.spent" to "المنفق حتى الآن %s",
    "wallet.addFunds" to "إضافة رصيد",
    "wallet.txnsTab" to "المعاملات (%d)",
    "wallet.topupsTab" to "طلبات الشحن (%d)",
    "wallet.noTopups" to "لا توجد طلبات شحن بعد",
    "wallet.noTopupsHint" to "الطلبات التي ترسلها تظهر هنا مع حالة المراجعة.",
    "wallet.noTxns" to "لا توجد معاملات بعد",
    "wallet.noTxnsHint" to "تظهر الطلبات وطلبات الشحن هنا.",
    "wallet.txnBal" to "الرصيد %s",
    "wallet.txnId" to "المعرّف %s",
    "wallet.loadFailed" to "تعذّر تحميل محفظتك.",
    "wallet.payWith" to "الدفع عبر %s",
    "wallet.loadingMethods" to "جارٍ تحميل طرق الدفع…",
    "wallet.noMethods" to "لا توجد طرق دفع متاحة",
    "wallet.noMethodsHint" to "لم يُعدّ المشغّل عنوان إيداع بعد.",
    "wallet.pickHow" to "اختر طريقة الدفع",
    "wallet.minNote" to "الحد الأدنى %s. أرسل المبلغ بالضبط إلى العنوان التالي، ثم الصق معرّف العملية ليتمكن المشغّل من التحقق.",
    "wallet.signInAddress" to "سجّل الدخول لرؤية عنوان الإيداع",
    "wallet.signInAddressMsg" to "كل الطرق معروضة للجميع — العنوان وسجل شحنك يخصّان حسابك.",
    "wallet.sendExactly" to "أرسل بالضبط",
    "wallet.loadingAddress" to "جارٍ تحميل العنوان…",
    "wallet.copyAddress" to "نسخ العنوان",
    "wallet.accountType" to "نوع الحساب",
    "wallet.amount" to "المبلغ (USD)",
    "wallet.amountMin" to "الحد الأدنى %s",
    "wallet.txnField" to "معرّف العملية / الهاش",
    "wallet.noteField" to "ملاحظة (اختياري)",
    "wallet.submit" to "إرسال طلب الشحن",
    "wallet.creditNote" to "يُضاف الرصيد بعد تأكيد المشغّل للدفع على الشبكة. تابع الحالة من المحفظة → طلبات الشحن.",
    "wallet.submitted" to "تم إرسال طلب الشحن",
    "wallet.noAddress" to "لا يوجد عنوان مُعدّ لهذه الطريقة حالياً.",
    "wallet.methodsFailed" to "تعذّر تحميل طرق الدفع.",
    "wallet.instant" to "فوري / تلقائي",
    "wallet.manual" to "مراجعة يدوية",

    "profile.guestCardTitle" to "أنت تتصفح كضيف",
    "profile.guestCardMsg" to "التصفح مجاني. سجّل الدخول للاحتفاظ برصيد وإنشاء الطلبات ومتابعتها.",
    "profile.acctId" to "معرّف الحساب",
    "profile.memberSince" to "عضو منذ",
    "profile.role" to "الدور",
    "profile.balance" to "الرصيد",
    "profile.browse" to "تصفّح الخدمات والأسعار",
    "profile.otpStock" to "توفر وأسعار OTP",
    "profile.placeOrders" to "إنشاء الطلبات",
    "profile.walletTopup" to "المحفظة والشحن",
    "profile.free" to "مجاناً",
    "profile.freeAccount" to "حساب مجاني",
    "profile.addFunds" to "إضافة رصيد",
    "profile.addFundsNote" to "اشحن بالعملات الرقمية أو Binance Pay أو الخدمات البنكية وغيرها.",
    "profile.openTopup" to "فتح الشحن",
    "profile.server" to "الخادم",
    "profile.address" to "العنوان",
    "profile.signOutQ" to "تسجيل الخروج؟",
    "profile.signOutMsg" to "ستحتاج كلمة المرور لتسجيل الدخول مجدداً.",
    "profile.staySignedIn" to "البقاء مسجلاً",

    "common.retry" to "أعد المحاولة",
    "common.cancel" to "إلغاء",
    "common.done" to "تم",
    "common.save" to "حفظ",
    "common.close" to "إغلاق",
    "common.refresh" to "تحديث",
    "common.copy" to "نسخ",
    "common.copied" to "تم النسخ.",
    "common.ok" to "حسناً",
    "common.cancelRefund" to "إلغاء واسترداد",
    "common.loadMore" to "تحميل المزيد",
    "common.loading" to "جارٍ التحميل…",
    "common.connecting" to "جارٍ الاتصال بـ Orbit Panel…",
)

/**
 * Maps each AppLanguage to its core table and is private, so stringsFor is its only reader. A
 * language with no entry here gets the English table through the elvis in stringsFor.
 */
private val TABLES: Map<AppLanguage, Map<String, String>> = mapOf(
    AppLanguage.EN to EN,
    AppLanguage.BN to BN,
    AppLanguage.HI to HI,
    AppLanguage.AR to AR,
)

/**
 * Kotlin's Map plus lets the right-hand map win, so extra[lang] overrides extra[EN], which
 * overrides the core table. With lang = BN, if extra[EN] defines "nav.orders" and extra[BN] does
 * not, the English extra replaces the Bengali core text; if extra[BN] also defines it, that entry
 * wins. Each call builds a new merged map and a new Strings.
 */
fun stringsFor(lang: AppLanguage, extra: Map<AppLanguage, Map<String, String>> = emptyMap()): Strings =
    // Extra tables (the app's own keys) fall back to their English entries like the core ones do.
    Strings((TABLES[lang] ?: EN) + extra[AppLanguage.EN].orEmpty() + extra[lang].orEmpty())
