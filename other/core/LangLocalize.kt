/*
 * Turns dotted string keys into display text for a Lang, with optional printf-style arguments
 * filled in. Both lookup entry points funnel into localize: Lang.t only reorders the receiver and
 * forwards the arguments. localize picks the BN table when the language is BN and the EN table
 * otherwise, then falls back from that table to EN and then to the key itself. The two private
 * maps are the only shared state; they are built once and only read. Lang.testTag is a separate,
 * exhaustive two-branch when, so adding a Lang value without a tag there fails to compile.
 */
package com.valvinor.core

/** Short tag for a language: "EN" or "BN". */
val Lang.testTag: String get() = when (this) { Lang.EN -> "EN"; Lang.BN -> "BN" }

/**
 * Translate a key. Missing keys fall back to English, which itself falls back
 * to the key name (so we never show a blank label even on broken refactor).
 */
fun String.localize(lang: Lang, vararg args: Any?): String {
    // Any language other than BN is served from EN, so a new Lang value would quietly render
    // English until this check is extended.
    val table = if (lang == Lang.BN) BN else EN
    // Lookups use the exact key and are case-sensitive. The chain resolves as follows. For BN and
    // "nav.wallet", the BN entry is used. For BN and a key present only in EN, the English text is
    // used. For "foo.bar", which neither table has, the result is the literal "foo.bar". When lang
    // is EN and the key is missing, EN is simply checked twice before the key is returned.
    val raw = table[this] ?: EN[this] ?: this
    // With no arguments the template is returned untouched, so a "%d" or "%,d" entry shows
    // literally if a caller forgets its values. With arguments, String.format uses the device's
    // default locale rather than lang for grouping and digits. Under an English default,
    // "services.range" with 100 and 10000 gives "min 100 · max 10,000". A type mismatch, such as a
    // String for %d, or too few arguments makes format throw. runCatching then yields the raw
    // template instead of crashing. Extra arguments beyond the specifiers are ignored by format.
    return if (args.isEmpty()) raw else runCatching { String.format(raw, *args) }.getOrDefault(raw)
}

/** Shorthand: `lang.t("nav.services")` instead of `"nav.services".localize(lang)`. */
fun Lang.t(key: String, vararg args: Any?): String = key.localize(this, *args)

/**
 * Keys are grouped by a screen prefix ("nav.", "otp.", "wallet." and so on). Values use %d for
 * whole numbers, %,d for grouped whole numbers and %s for preformatted text such as money. Callers
 * must pass arguments of matching type and in specifier order, or localize falls back to the
 * unformatted template. mapOf keeps the last pair when a key repeats, so a duplicated key silently
 * overrides the earlier text. This table is also the final fallback for every language before the
 * bare key is shown.
 */
private val EN: Map<String, String> = mapOf(
    "nav.services" to "Services",
    "nav.otp"      to "OTP",
    "nav.orders"   to "Orders",
    "nav.wallet"   to "Wallet",
    "nav.account"  to "Account",
    "nav.signIn"   to "Sign in",

    // Services
    "services.title"          to "Browse social services",
    "services.subtitle"       to "Followers, likes, views, subscribers — instant delivery.",
    "services.count"          to "%d services",
    "services.signInToOrder"  to "Sign in to order",
    "services.search"         to "Search services, category or id",
    "services.all"            to "All",
    "services.allCount"       to "All (%d)",
    "services.loading"        to "Loading services catalogue…",
    "services.empty"          to "No matching services",
    "services.emptyHint"      to "Try clearing search to see everything in this group.",
    "services.range"          to "min %,d · max %,d",
    "services.order"          to "Order ›",
    "services.refill"         to "refill",

    // OTP
    "otp.title"        to "OTP numbers",
    "otp.subtitle"     to "Instant verification numbers for WhatsApp, Telegram, Google and many more.",
    "otp.count"        to "%d services",
    "otp.signInToBuy"  to "Sign in to buy",
    "otp.search"       to "Search services (WhatsApp, Telegram…)",
    "otp.tapToPick"    to "%d services · tap one to see numbers",
    "otp.nothing"      to "Nothing matched",
    "otp.tryAnother"   to "Try another query.",
    "otp.inStock"      to "%d in stock",
    "otp.checkStock"   to "tap services to check stock",
    "otp.from"         to "from",
    "otp.pickCountry"  to "pick a country ›",
    "otp.loading"      to "Loading OTP services…",
    "otp.off"          to "OTP numbers are off right now",
    "otp.offHint"      to "Your OTP service is back online soon.",
    "otp.finding"      to "Finding your number…",

    // Auth
    "auth.signIn"            to "Sign in",
    "auth.createAccount"     to "Create account",
    "auth.emailOrUser"       to "Email or username",
    "auth.password"          to "Password",
    "auth.username"          to "Username",
    "auth.usernameHint"      to "3–30 chars: letters, numbers, _ . -",
    "auth.email"             to "Email",
    "auth.confirm"           to "Confirm password",
    "auth.created"           to "Account created — sign in to continue.",
    "auth.continueWithGoogle" to "Continue with Google",
    "auth.signUpWithGoogle"   to "Sign up with Google",
    "auth.googleOpened"      to "Finish Google sign-in in the browser, then return to the app.",
    "auth.noBrowser"         to "No browser available to open Google sign-in.",
    "auth.browseAnyway"      to "Browse, then create account",
    "auth.signInToContinue"  to "Sign in to continue.",
    "auth.serverTitle"       to "Server address",
    "auth.serverHint"        to "Plain HTTP is blocked on newer Android, so a bare IP only works if the server has a certificate for it. If signing in says it is unreachable, use the domain your panel.example subdomain points at (https:// is added for you).",

    // Auth gates
    "gate.balance"      to "Sign in to view your balance and orders.",
    "gate.order"        to "Sign in to place an order — it's free to browse.",
    "gate.orderPlace"   to "Sign in to place your order.",
    "gate.otpBuy"       to "Sign in to buy a number — it's free to browse.",
    "gate.otpOrder"     to "Sign in to order a OTP number.",
    "gate.otpTrack"     to "Sign in to track your OTP orders.",
    "gate.otpProduct"   to "Sign in to order this %s number.",
    "gate.orders"       to "Sign in to view your orders.",
    "gate.wallet"       to "Sign in to open your wallet.",
    "gate.topup"        to "Sign in to top up your wallet.",
    "gate.topupAddress" to "Sign in to top up and pay to your dedicated address.",
    "gate.account"      to "Sign in to open your account.",

    // Session expiry and Google sign-in outcomes
    "gate.expired"          to "Your session ended — sign back in from the account screen to continue where you left off.",
    "gate.googleCancelled"  to "Google sign-in was cancelled.",
    "gate.googleFailed"     to "Google sign-in could not finish. Try again later.",

    // Orders
    "orders.title"      to "Your orders",
    "orders.subtitle"   to "All SMM and OTP orders, in one place.",
    "orders.guestTitle" to "Track every order in one place",
    "orders.guestMsg"   to "Sign in to open your account and see the live status of every SMM and OTP order — delivered ones, in progress and cancelled. Orders are private to your account, and the SMM panel's numeric order IDs stay separate from the OTP numbers you buy.",
    "orders.perk1"      to "Live status for every order you have placed",
    "orders.perk2"      to "Cancel a pending order and get it refunded",
    "orders.perk3"      to "A private history of every service you ordered",
    "orders.signInOrCreate" to "Sign in or create account",

    // Wallet
    "wallet.title"      to "Your wallet",
    "wallet.subtitle"   to "One top-up, every order, paid from any method.",
    "wallet.guestTitle" to "One wallet for every order",
    "wallet.guestMsg"   to "Sign in to open your account, then top up and pay from a single dashboard — pick any payment method and see each invoice the moment it lands. Your balance covers both SMM and OTP orders.",
    "wallet.perk1"      to "A single balance that pays for every order",
    "wallet.perk2"      to "Crypto, Binance Pay, and local methods",
    "wallet.perk3"      to "Instant top-up appears in your first screen",

    // Place order screen
    "order.title"          to "Place an order",
    "order.link"           to "Link",
    "order.linkHint"       to "Must start with http:// or https://",
    "order.quantity"       to "Quantity",
    "order.quantityHint"   to "Between %,d and %,d",
    "order.total"          to "Total",
    "order.yourBalance"    to "Your balance",
    "order.notEnough"      to "Not enough balance to place this order.",
    "order.addFunds"       to "Add funds",
    "order.place"          to "Place order",
    "order.signInToOrder"     to "Sign in to order",
    "order.signInToPlace"     to "Sign in to place this order",
    "order.signInToPlaceMsg"  to "You can keep browsing services — sign in when you're ready to pay and track an order.",
    "order.placed"         to "Order placed",
    "order.charged"        to "Charged %s",
    "order.loadingService" to "Loading service…",

    // Profile
    "profile.title"        to "Account",
    "profile.language"     to "Language",
    "profile.languageHint" to "Choose which language the app speaks.",
    "profile.changeServer" to "Change server address",
    "profile.signOut"      to "Sign Out",
    "profile.guestTitle"   to "Track every order in one place",

    // OTP numbers screen
    "otp.noStock"      to "Out of stock right now",
    "otp.noStockHint"  to "Try another service or check back in a few minutes.",
    "otp.guestMsg"     to "Pick any service to see live prices and stock. Sign in when you're ready to order a phone number.",
    "otp.pickHint"     to "pick a service to see its live country list",
    "otp.price"        to "price",
    "otp.inStockLabel" to "in stock",
    "otp.numbers"      to "%d numbers",
    "otp.notEnough"    to "Not enough balance for this number.",
    "otp.buyNumber"    to "Buy number",
    "otp.orderTitle"   to "OTP #%d",
    "otp.openTitle"    to "Sign in to open this order",
    "otp.openMsg"      to "Your number, its SMS code and live timer all live in your account.",
    "otp.checking"     to "Checking your number…",
    "otp.status"       to "Status",
    "otp.copyNumber"   to "Copy number",
    "otp.smsCode"      to "SMS code",
    "otp.waitingSms"   to "Waiting for the SMS…",
    "otp.noCode"       to "No code yet on this order.",
    "otp.copyCode"     to "Copy code",
    "otp.gotCode"      to "Code received",
    "otp.cancelExplain" to "Cancelling refunds your price back into your wallet. A number auto-refunds if no SMS arrives after it expires.",
    "otp.backToOrders" to "Back to my orders",
    "otp.numberCopied" to "Number copied.",
    "otp.codeCopied"   to "Code copied.",
    "otp.statusRefreshed" to "Status refreshed.",
    "otp.orderFinished"   to "Order finished.",
    "otp.orderCancelled"  to "Order cancelled.",
    "otp.checkFailed"  to "Couldn't check this order.",
    "otp.actionFailed" to "Couldn't complete that action.",
    "otp.loadFailed"   to "Could not load OTP services.",
    "otp.numbersFailed" to "Couldn't load numbers for this service.",

    // Named-tab orders board
    "orders.smmTab"        to "SMM Orders",
    "orders.otpTab"        to "OTP Numbers",
    "orders.loading"       to "Loading your orders…",
    "orders.emptySmm"      to "No SMM orders found",
    "orders.emptyOtp"      to "No OTP orders found",
    "orders.emptyHint"     to "Your order history will appear here once you place an order.",
    "orders.cancelTitle"   to "Cancel order #%d?",
    "orders.cancelMsg"     to "This asks the provider to stop the order, then a %s refund goes back to your wallet. Backed-out deliveries can't be unpaused — check that this is what you want.",
    "orders.cancelled"     to "Order cancelled",
    "orders.cancelFailed"  to "Cancel failed",
    "orders.cancelFailedMsg" to "The provider may have already delivered this order — try again and the status will show why.",
    "orders.keep"          to "Keep order",
    "orders.remains"       to "%,d remains",
    "orders.loadFailed"    to "Could not load your orders.",
    "orders.waitingNumber" to "Waiting for number…",
    "orders.code"          to "Code %s",
    "orders.open"          to "Open ›",
    "orders.cancel"        to "Cancel",

    // Wallet screen (tabbed balance / top-up)
    "wallet.loading"        to "Loading your wallet…",
    "wallet.noData"         to "No wallet data",
    "wallet.balance"        to "Balance",
    "wallet.spent"          to "Spent %s lifetime",
    "wallet.addFunds"       to "Add funds",
    "wallet.txnsTab"        to "Transactions (%d)",
    "wallet.topupsTab"      to "Top-Ups (%d)",
    "wallet.noTopups"       to "No top-ups submitted yet",
    "wallet.noTopupsHint"   to "Records of funds you've told us you sent for review will appear here with their live status.",
    "wallet.noTxns"         to "No transactions yet",
    "wallet.noTxnsHint"     to "Order spend and balance credits will show up here.",
    "wallet.txnBal"         to "Bal %s",
    "wallet.txnId"          to "TxID %s",
    "wallet.loadFailed"     to "Could not load your wallet.",
    "wallet.payWith"        to "Pay with %s",
    "wallet.loadingMethods" to "Loading payment methods…",
    "wallet.noMethods"      to "No payment methods",
    "wallet.noMethodsHint"  to "This panel hasn't set up any deposit address yet.",
    "wallet.pickHow"        to "Pick how you'd like to pay",
    "wallet.minNote"        to "USD minimum %s. We display the exact amount in your chosen crypto so you can confirm the rate before sending.",
    "wallet.signInAddress"     to "Sign in to see your address",
    "wallet.signInAddressMsg"  to "Every method is shown for everyone — your deposit address and top-up history are tied to your account.",
    "wallet.sendExactly"    to "Send exactly",
    "wallet.loadingAddress" to "Loading address…",
    "wallet.copyAddress" to "Copy address",
    "wallet.accountType" to "Account type",
    "wallet.amount"      to "Amount (USD)",
    "wallet.amountMin"   to "Min %s",
    "wallet.txnField"    to "Transaction ID / Hash",
    "wallet.noteField"   to "Note (optional)",
    "wallet.submit"      to "Submit top-up request",
    "wallet.creditNote"  to "Funds will be credited to your wallet within 10–15 minutes after your payment is verified on the panel's side. Check the wallet home screen to confirm.",
    "wallet.submitted"   to "Top-up submitted",
    "wallet.noAddress"   to "No address configured for this method.",
    "wallet.methodsFailed" to "Could not load payment methods.",
    "wallet.instant"     to "Instant / automatic",
    "wallet.manual"      to "Manual review",

    // Profile extras
    "profile.guestCardTitle" to "You're browsing as a guest",
    "profile.guestCardMsg"   to "Look around freely. Sign in to keep a balance, place orders and track everything.",
    "profile.acctId"        to "Account ID",
    "profile.memberSince"   to "Member since",
    "profile.role"          to "Role",
    "profile.balance"       to "Balance",
    "profile.browse"        to "Browse services & prices",
    "profile.otpStock"      to "OTP stock & prices",
    "profile.placeOrders"   to "Place orders",
    "profile.walletTopup"   to "Wallet & top-ups",
    "profile.free"          to "Free",
    "profile.freeAccount"   to "Free Account",
    "profile.addFunds"      to "Add funds",
    "profile.addFundsNote"  to "Top up by crypto, Binance Pay, your local bank transfer or mobile payment methods.",
    "profile.openTopup"     to "Open top-up",
    "profile.server"        to "Server",
    "profile.address"       to "Address",
    "profile.signOutQ"      to "Sign out?",
    "profile.signOutMsg"    to "You'll need your password to sign back in.",
    "profile.staySignedIn"  to "Stay signed in",

    // Common
    "common.retry"    to "Try again",
    "common.cancel"   to "Cancel",
    "common.done"     to "Done",
    "common.save"     to "Save",
    "common.close"    to "Close",
    "common.refresh"  to "Refresh",
    "common.copy"     to "Copy",
    "common.copied"   to "Copied.",
    "common.ok"       to "Got it",
    "common.cancelRefund" to "Cancel & refund",
    "common.loadMore" to "Load more",
    "common.loading"  to "Loading…",
    "common.connecting" to "Connecting to Nova Panel…",
)

/**
 * Consulted only when the requested language is BN. Any key missing here falls through to the EN
 * text, so a partial table still yields readable labels. Each value must keep the same number,
 * types and order of format specifiers as its EN counterpart, because the same argument list is
 * passed to both. For example, "services.range" here also expects two %,d values, minimum first.
 * Translations may move a lone placeholder within the sentence, as "order.charged" does, but
 * reordering two placeholders would need indexed specifiers such as %1$s.
 */
private val BN: Map<String, String> = mapOf(
    "nav.services" to "সেবা",
    "nav.otp"      to "OTP",
    "nav.orders"   to "অর্ডার",
    "nav.wallet"   to "ওয়ালেট",
    "nav.account"  to "অ্যাকাউন্ট",
    "nav.signIn"   to "সাইন ইন",

    // Services
    "services.title"          to "প্ল্যাটফর্ম অনুযায়ী দেখুন",
    "services.subtitle"       to "ফলোয়ার, লাইক, ভিউ, সাবস্ক্রাইবার — দ্রুত ডেলিভারি।",
    "services.count"          to "%d টি সেবা",
    "services.signInToOrder"  to "অর্ডার করতে সাইন ইন করুন",
    "services.search"         to "সেবা, ক্যাটাগরি বা আইডি খুঁজুন",
    "services.all"            to "সব",
    "services.allCount"       to "সব (%d)",
    "services.loading"        to "সেবার তালিকা লোড হচ্ছে…",
    "services.empty"          to "কোনো সেবা পাওয়া যায়নি",
    "services.emptyHint"      to "SMM এখন বন্ধ থাকতে পারে।",
    "services.range"          to "সর্বনিম্ন %,d · সর্বোচ্চ %,d",
    "services.order"          to "অর্ডার ›",
    "services.refill"         to "রিফিল",

    // OTP
    "otp.title"        to "OTP নম্বর",
    "otp.subtitle"     to "WhatsApp, Telegram, Google সহ আরও অনেকের জন্য আসল সিম নম্বর।",
    "otp.count"        to "%d টি সেবা",
    "otp.signInToBuy"  to "কিনতে সাইন ইন করুন",
    "otp.search"       to "সেবা খুঁজুন (WhatsApp, Telegram…)",
    "otp.tapToPick"    to "%d টি সেবা · দেশ বাছাই করতে একটিতে ট্যাপ করুন",
    "otp.nothing"      to "কিছু পাওয়া যায়নি",
    "otp.tryAnother"   to "অন্য শব্দ দিয়ে চেষ্টা করুন।",
    "otp.inStock"      to "%d টি নম্বর স্টকে আছে",
    "otp.checkStock"   to "দেশ বাছাই করে স্টক দেখুন",
    "otp.from"         to "শুরু",
    "otp.pickCountry"  to "দেশ বাছুন ›",
    "otp.loading"      to "OTP সেবা লোড হচ্ছে…",
    "otp.off"          to "OTP নম্বর পাওয়া যাচ্ছে না",
    "otp.offHint"      to "OTP সেবাটি এখন বন্ধ আছে।",
    "otp.finding"      to "নম্বর খোঁজা হচ্ছে…",

    // Auth
    "auth.signIn"            to "সাইন ইন",
    "auth.createAccount"     to "অ্যাকাউন্ট তৈরি করুন",
    "auth.emailOrUser"       to "ইমেইল বা ইউজারনেম",
    "auth.password"          to "পাসওয়ার্ড",
    "auth.username"          to "ইউজারনেম",
    "auth.usernameHint"      to "৩-৩০ অক্ষর: অক্ষর, সংখ্যা, _ . -",
    "auth.email"             to "ইমেইল",
    "auth.confirm"           to "পাসওয়ার্ড নিশ্চিত করুন",
    "auth.created"           to "অ্যাকাউন্ট তৈরি হয়েছে — চালিয়ে যেতে সাইন ইন করুন।",
    "auth.continueWithGoogle" to "Google দিয়ে চালিয়ে যান",
    "auth.signUpWithGoogle"   to "Google দিয়ে সাইন আপ",
    "auth.googleOpened"      to "Google-এ সাইন ইন শেষ করে অ্যাপে ফিরে আসুন।",
    "auth.noBrowser"         to "Google সাইন ইন খোলার জন্য কোনো ব্রাউজার নেই।",
    "auth.browseAnyway"      to "অ্যাকাউন্ট ছাড়াই ব্রাউজ করুন",
    "auth.signInToContinue"  to "চালিয়ে যেতে সাইন ইন করুন।",
    "auth.serverTitle"       to "সার্ভার ঠিকানা",
    "auth.serverHint"        to "অ্যাপ যে সাইটে যুক্ত হবে। সার্ভার বদলালে বা লোকালি টেস্ট করলে এটি বদলান।",

    // Auth gates
    "gate.balance"      to "ব্যালেন্স ও অর্ডার দেখতে অ্যাকাউন্ট খুলুন।",
    "gate.order"        to "অর্ডার করতে সাইন ইন করুন — ব্রাউজ করা ফ্রি।",
    "gate.orderPlace"   to "আপনার অর্ডার দিতে সাইন ইন করুন।",
    "gate.otpBuy"       to "নম্বর কিনতে সাইন ইন করুন — ব্রাউজ করা ফ্রি।",
    "gate.otpOrder"     to "একটি OTP নম্বর কিনতে সাইন ইন করুন।",
    "gate.otpTrack"     to "আপনার OTP অর্ডার ট্র্যাক করতে সাইন ইন করুন।",
    "gate.otpProduct"   to "এই %s নম্বরটি কিনতে সাইন ইন করুন।",
    "gate.orders"       to "আপনার অর্ডার দেখতে সাইন ইন করুন।",
    "gate.wallet"       to "আপনার ওয়ালেট খুলতে সাইন ইন করুন।",
    "gate.topup"        to "ওয়ালেটে টপ-আপ করতে সাইন ইন করুন।",
    "gate.topupAddress" to "ডিপোজিট অ্যাড্রেস পেয়ে টপ-আপ জমা দিতে সাইন ইন করুন।",
    "gate.account"      to "আপনার অ্যাকাউন্ট খুলতে সাইন ইন করুন।",
    "gate.expired"          to "সেশনের সময় শেষ — যেখানে ছিলেন সেখান থেকে চালিয়ে যেতে আবার সাইন ইন করুন।",
    "gate.googleCancelled"  to "Google সাইন ইন বাতিল হয়েছে।",
    "gate.googleFailed"     to "Google সাইন ইন সম্পন্ন করা যায়নি।",

    // Orders
    "orders.title"      to "আপনার অর্ডার",
    "orders.subtitle"   to "সব SMM ও OTP অর্ডার, লাইভ।",
    "orders.guestTitle" to "আপনার অর্ডার এখানে থাকবে",
    "orders.guestMsg"   to "বিনামূল্যে অ্যাকাউন্ট খুললে লাইভ স্ট্যাটাস দেখতে, রিফান্ডসহ বাতিল করতে ও ইতিহাস রাখতে পারবেন।",
    "orders.perk1"      to "প্রতিটি অর্ডারের লাইভ স্ট্যাটাস",
    "orders.perk2"      to "শুরু না হওয়া অর্ডার বাতিল করে রিফান্ড",
    "orders.perk3"      to "সম্পূর্ণ ইতিহাস ও রসিদ",
    "orders.signInOrCreate" to "সাইন ইন বা অ্যাকাউন্ট খুলুন",

    // Wallet
    "wallet.title"      to "আপনার ওয়ালেট",
    "wallet.subtitle"   to "একবার টপ-আপ, যেকোনো জায়গা থেকে অর্ডার।",
    "wallet.guestTitle" to "এক ওয়ালেট, সব অর্ডার",
    "wallet.guestMsg"   to "বিনামূল্যে অ্যাকাউন্ট খুললে এক ট্যাপে টপ-আপ ও পেমেন্ট করতে পারবেন।",
    "wallet.perk1"      to "প্রতিটি অর্ডারের জন্য তাৎক্ষণিক ব্যালেন্স",
    "wallet.perk2"      to "ক্রিপ্টো, Binance Pay ও লোকাল পদ্ধতি",
    "wallet.perk3"      to "প্রতিটি লেনদেনের স্পষ্ট হিসাব",

    // Place order screen
    "order.title"          to "অর্ডার করুন",
    "order.link"           to "লিংক",
    "order.linkHint"       to "http:// বা https:// দিয়ে শুরু হতে হবে",
    "order.quantity"       to "পরিমাণ",
    "order.quantityHint"   to "%,d থেকে %,d এর মধ্যে",
    "order.total"          to "মোট",
    "order.yourBalance"    to "আপনার ব্যালেন্স",
    "order.notEnough"      to "পর্যাপ্ত ব্যালেন্স নেই।",
    "order.addFunds"       to "ফান্ড যোগ করুন",
    "order.place"          to "অর্ডার করুন",
    "order.signInToOrder"     to "অর্ডার করতে সাইন ইন করুন",
    "order.signInToPlace"     to "এই অর্ডার দিতে সাইন ইন করুন",
    "order.signInToPlaceMsg"  to "অ্যাকাউন্ট ছাড়াই দাম দেখতে পারবেন — অর্ডার ট্র্যাক করতে অ্যাকাউন্ট দরকার।",
    "order.placed"         to "অর্ডার সম্পন্ন",
    "order.charged"        to "কাটা হয়েছে %s",
    "order.loadingService" to "সেবা লোড হচ্ছে…",

    // Profile
    "profile.title"        to "অ্যাকাউন্ট",
    "profile.language"     to "ভাষা",
    "profile.languageHint" to "অ্যাপ যে ভাষায় চলবে তা বাছুন।",
    "profile.changeServer" to "সার্ভার ঠিকানা বদলান",
    "profile.signOut"      to "সাইন আউট",
    "profile.guestTitle"   to "কী কী কাজে অ্যাকাউন্ট লাগে",

    // OTP numbers screen
    "otp.noStock"      to "স্টকে নম্বর নেই",
    "otp.noStockHint"  to "অন্য সেবা দেখুন বা কয়েক মিনিট পরে আবার আসুন।",
    "otp.guestMsg"     to "দাম ও স্টক সবার জন্য খোলা। নম্বর কিনতে বিনামূল্যে অ্যাকাউন্ট লাগবে।",
    "otp.pickHint"     to "দাম দেখে নম্বর কিনতে একটি দেশে ট্যাপ করুন।",
    "otp.price"        to "দাম",
    "otp.inStockLabel" to "স্টকে",
    "otp.numbers"      to "%d টি নম্বর",
    "otp.notEnough"    to "এই নম্বরের জন্য পর্যাপ্ত ব্যালেন্স নেই।",
    "otp.buyNumber"    to "নম্বর কিনুন",
    "otp.orderTitle"   to "OTP #%d",
    "otp.openTitle"    to "এই অর্ডার খুলতে সাইন ইন করুন",
    "otp.openMsg"      to "আপনার নম্বর, এর SMS কোড ও সময় সবই আপনার অ্যাকাউন্টে থাকে।",
    "otp.checking"     to "নম্বর যাচাই হচ্ছে…",
    "otp.status"       to "স্ট্যাটাস",
    "otp.copyNumber"   to "নম্বর কপি করুন",
    "otp.smsCode"      to "SMS কোড",
    "otp.waitingSms"   to "SMS-এর অপেক্ষায়…",
    "otp.noCode"       to "এই অর্ডারের কোনো কোড নেই।",
    "otp.copyCode"     to "কোড কপি করুন",
    "otp.gotCode"      to "কোড পেয়েছি",
    "otp.cancelExplain" to "বাতিল করলে পুরো দাম আপনার ওয়ালেটে ফেরত আসে। সম্পন্ন করলে নম্বর মেয়াদ শেষ হওয়া পর্যন্ত থাকে।",
    "otp.backToOrders" to "আমার অর্ডারে ফিরে যান",
    "otp.numberCopied" to "নম্বর কপি হয়েছে।",
    "otp.codeCopied"   to "কোড কপি হয়েছে।",
    "otp.statusRefreshed" to "স্ট্যাটাস রিফ্রেশ হয়েছে।",
    "otp.orderFinished"   to "অর্ডার সম্পন্ন হয়েছে।",
    "otp.orderCancelled"  to "অর্ডার বাতিল হয়েছে।",
    "otp.checkFailed"  to "এই অর্ডার যাচাই করা যায়নি।",
    "otp.actionFailed" to "এটা কাজ করেনি।",
    "otp.loadFailed"   to "OTP সেবা লোড করা যায়নি।",
    "otp.numbersFailed" to "এই সেবার নম্বর লোড করা যায়নি।",

    // Named-tab orders board
    "orders.smmTab"        to "SMM অর্ডার",
    "orders.otpTab"        to "OTP নম্বর",
    "orders.loading"       to "আপনার অর্ডার লোড হচ্ছে…",
    "orders.emptySmm"      to "এখনো কোনো SMM অর্ডার নেই",
    "orders.emptyOtp"      to "এখনো কোনো OTP অর্ডার নেই",
    "orders.emptyHint"     to "আপনার দেওয়া অর্ডার লাইভ স্ট্যাটাসসহ এখানে দেখা যাবে।",
    "orders.cancelTitle"   to "অর্ডার #%d বাতিল করবেন?",
    "orders.cancelMsg"     to "প্রোভাইডারকে অর্ডার বন্ধ করতে বলা হয় এবং %s আপনার ওয়ালেটে ফেরত আসে। ডেলিভারি শুরু হয়ে গেলে এটি সম্ভব নাও হতে পারে।",
    "orders.cancelled"     to "অর্ডার বাতিল হয়েছে",
    "orders.cancelFailed"  to "বাতিল করা যায়নি",
    "orders.cancelFailedMsg" to "প্রোভাইডার ইতিমধ্যে এই অর্ডার ডেলিভার করছে হতে পারে।",
    "orders.keep"          to "অর্ডার রাখুন",
    "orders.remains"       to "বাকি %,d",
    "orders.loadFailed"    to "আপনার অর্ডার লোড করা যায়নি।",
    "orders.waitingNumber" to "নম্বরের অপেক্ষায়…",
    "orders.code"          to "কোড %s",
    "orders.open"          to "খুলুন ›",
    "orders.cancel"        to "বাতিল",

    // Wallet screen (tabbed balance / top-up)
    "wallet.loading"        to "আপনার ওয়ালেট লোড হচ্ছে…",
    "wallet.noData"         to "ওয়ালেটের তথ্য নেই",
    "wallet.balance"        to "ব্যালেন্স",
    "wallet.spent"          to "এখন পর্যন্ত খরচ %s",
    "wallet.addFunds"       to "ফান্ড যোগ করুন",
    "wallet.txnsTab"        to "লেনদেন (%d)",
    "wallet.topupsTab"      to "টপ-আপ (%d)",
    "wallet.noTopups"       to "এখনো কোনো টপ-আপ অনুরোধ নেই",
    "wallet.noTopupsHint"   to "আপনার জমা দেওয়া অনুরোধ রিভিউ স্ট্যাটাসসহ এখানে দেখা যাবে।",
    "wallet.noTxns"         to "এখনো কোনো লেনদেন নেই",
    "wallet.noTxnsHint"     to "অর্ডার ও টপ-আপ এখানে দেখা যায়।",
    "wallet.txnBal"         to "ব্যাল %s",
    "wallet.txnId"          to "TxID %s",
    "wallet.loadFailed"     to "আপনার ওয়ালেট লোড করা যায়নি।",
    "wallet.payWith"        to "%s দিয়ে পেমেন্ট",
    "wallet.loadingMethods" to "পেমেন্ট পদ্ধতি লোড হচ্ছে…",
    "wallet.noMethods"      to "কোনো পেমেন্ট পদ্ধতি নেই",
    "wallet.noMethodsHint"  to "অপারেটর এখনো ডিপোজিট অ্যাড্রেস সেট করেননি।",
    "wallet.pickHow"        to "কীভাবে পেমেন্ট করবেন বাছুন",
    "wallet.minNote"        to "সর্বনিম্ন %s। পরের অ্যাড্রেসে ঠিক ততটুকু পাঠান, তারপর ট্রানজেকশন আইডি পেস্ট করুন যাতে অপারেটর যাচাই করতে পারেন।",
    "wallet.signInAddress"     to "ডিপোজিট অ্যাড্রেস দেখতে সাইন ইন করুন",
    "wallet.signInAddressMsg"  to "সব পদ্ধতি সবার জন্য দেখা যায় — অ্যাড্রেস ও আপনার টপ-আপ ইতিহাস আপনার অ্যাকাউন্টের।",
    "wallet.sendExactly"    to "ঠিক ততটুকু পাঠান",
    "wallet.loadingAddress" to "অ্যাড্রেস লোড হচ্ছে…",
    "wallet.copyAddress" to "অ্যাড্রেস কপি করুন",
    "wallet.accountType" to "অ্যাকাউন্টের ধরন",
    "wallet.amount"      to "পরিমাণ (USD)",
    "wallet.amountMin"   to "সর্বনিম্ন %s",
    "wallet.txnField"    to "ট্রানজেকশন আইডি / হ্যাশ",
    "wallet.noteField"   to "নোট (ঐচ্ছিক)",
    "wallet.submit"      to "টপ-আপ অনুরোধ জমা দিন",
    "wallet.creditNote"  to "অপারেটর অন-চেইনে পেমেন্ট নিশ্চিত করলে আপনার ব্যালেন্স যোগ হবে। ওয়ালেট → টপ-আপ-এ স্ট্যাটাস দেখতে পারবেন।",
    "wallet.submitted"   to "টপ-আপ জমা হয়েছে",
    "wallet.noAddress"   to "এই পদ্ধতির জন্য এখন কোনো অ্যাড্রেস সেট করা নেই।",
    "wallet.methodsFailed" to "পেমেন্ট পদ্ধতি লোড করা যায়নি।",
    "wallet.instant"     to "তাৎক্ষণিক / স্বয়ংক্রিয়",
    "wallet.manual"      to "ম্যানুয়াল রিভিউ",

    // Profile extras
    "profile.guestCardTitle" to "আপনি গেস্ট হিসেবে ব্রাউজ করছেন",
    "profile.guestCardMsg"   to "দেখে বেড়ানো ফ্রি। ব্যালেন্স রাখতে, অর্ডার দিতে ও অনুসরণ করতে সাইন ইন করুন।",
    "profile.acctId"        to "অ্যাকাউন্ট আইডি",
    "profile.memberSince"   to "সদস্য হয়েছেন",
    "profile.role"          to "ভূমিকা",
    "profile.balance"       to "ব্যালেন্স",
    "profile.browse"        to "সেবা ও দাম দেখুন",
    "profile.otpStock"      to "OTP স্টক ও দাম",
    "profile.placeOrders"   to "অর্ডার দিন",
    "profile.walletTopup"   to "ওয়ালেট ও টপ-আপ",
    "profile.free"          to "ফ্রি",
    "profile.freeAccount"   to "ফ্রি অ্যাকাউন্ট",
    "profile.addFunds"      to "ফান্ড যোগ করুন",
    "profile.addFundsNote"  to "ক্রিপ্টো, Binance Pay, মোবাইল ব্যাংকিং সহ আরও অনেকভাবে টপ-আপ করুন।",
    "profile.openTopup"     to "টপ-আপ খুলুন",
    "profile.server"        to "সার্ভার",
    "profile.address"       to "ঠিকানা",
    "profile.signOutQ"      to "সাইন আউট করবেন?",
    "profile.signOutMsg"    to "আবার সাইন ইন করতে পাসওয়ার্ড লাগবে।",
    "profile.staySignedIn"  to "সাইন ইন থাকুন",

    // Common
    "common.retry"    to "আবার চেষ্টা করুন",
    "common.cancel"   to "বাতিল",
    "common.done"     to "সম্পন্ন",
    "common.save"     to "সংরক্ষণ",
    "common.close"    to "বন্ধ",
    "common.refresh"  to "রিফ্রেশ",
    "common.copy"     to "কপি",
    "common.copied"   to "কপি হয়েছে।",
    "common.ok"       to "ঠিক আছে",
    "common.cancelRefund" to "বাতিল ও রিফান্ড",
    "common.loadMore" to "আরও লোড করুন",
    "common.loading"  to "লোড হচ্ছে…",
    "common.connecting" to "Nova Panel-এ যুক্ত হচ্ছে…",
)
