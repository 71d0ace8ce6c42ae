package com.valvinor.app

import com.valvinor.core.AppLanguage

/**
 * Every table must carry the same key set. A key missing from one table is simply absent from that
 * language's map. mapOf keeps the last value for a repeated key without any warning, so a
 * duplicated key here would silently replace the earlier line. "notif.more" and "quick.orders"
 * each hold exactly one %s that is filled with a count. For example, "%s new notifications" with
 * "3" gives "3 new notifications". Every translation must keep exactly one %s, or formatting with
 * a single argument would misbehave. The 15-minute interval in "notif.alertsHint" and the
 * 8-character minimum in "acct.pwShort" are written into the text in every table. Changing either
 * number means editing all four tables.
 */
private val X_EN = mapOf(
    "nav.notifications" to "Notifications",
    "notif.title" to "Notifications",
    "notif.empty" to "No notifications yet.",
    "notif.emptyHint" to "Order updates, top-ups and messages from us appear here.",
    "notif.markAll" to "Mark all read",
    "notif.clear" to "Clear all",
    "notif.clearQ" to "Clear all notifications?",
    "notif.clearMsg" to "They will be removed from your inbox.",
    "notif.loading" to "Loading notifications…",
    "notif.failed" to "Couldn't load notifications.",
    "notif.alerts" to "Phone alerts",
    "notif.alertsHint" to "Get a phone notification for order updates, top-ups and messages (checked about every 15 minutes).",
    "notif.alertsBlocked" to "Notifications are blocked — allow them for Nova Reach in Android settings.",
    "notif.channel" to "Order & account updates",
    "notif.more" to "%s new notifications",
    "ann.hide" to "Hide",
    // Quick paths, "order again" and favourites
    "quick.favorites" to "Your favourites",
    "quick.popular" to "Popular now",
    "quick.orders" to "%s orders",
    "order.again" to "Order again",
    "order.fav" to "Add to favourites",
    "order.unfav" to "Remove from favourites",
    "order.favAdded" to "Added to favourites.",
    "order.favRemoved" to "Removed from favourites.",
    // Account — edit profile, password, Telegram, stats
    "acct.edit" to "Edit profile",
    "acct.username" to "Username",
    "acct.email" to "Email",
    "acct.current" to "Current password",
    "acct.save" to "Save changes",
    "acct.password" to "Change password",
    "acct.newPw" to "New password",
    "acct.confirmPw" to "Confirm new password",
    "acct.pwShort" to "At least 8 characters.",
    "acct.pwMismatch" to "Passwords don't match.",
    "acct.google" to "You signed in with Google — change your name, email and photo in your Google account.",
    "acct.photo" to "Change photo",
    "acct.telegram" to "Telegram alerts",
    "acct.tgOn" to "Connected",
    "acct.tgOff" to "Not connected",
    "acct.tgHint" to "Link Telegram to get order and top-up updates in the Telegram app.",
    "acct.tgConnect" to "Connect Telegram",
    "acct.tgCheck" to "I've connected — check",
    "acct.tgDisconnect" to "Disconnect",
    "acct.tgDisconnectQ" to "Disconnect Telegram?",
    "acct.stats" to "Your spending",
    "acct.last30" to "Last 30 days",
    "acct.allTime" to "All time",
    "acct.spent" to "Spent",
    "acct.orders" to "Orders",
    "acct.smm" to "SMM",
    "acct.otp" to "OTP numbers",
    "acct.topups" to "Topped up",
    "acct.topServices" to "Most ordered",
    "acct.saved" to "Saved.",
    "acct.loadFailed" to "Couldn't load your profile.",
    "help.how" to "How it works",
    "help.loading" to "Loading video…",
    "help.failed" to "Couldn't play the video. Check your internet and try again.",
    "help.close" to "Close",
)

/**
 * The %s in "notif.more" and "quick.orders" is followed directly by the counter suffix "টি" with
 * no space. Formatting "5" therefore gives "5টি নতুন নোটিফিকেশন". The numbers written inside these
 * strings use Bengali digits (১৫, ৮, ৩০), unlike the other tables, so they must be kept in step by
 * value rather than by search-and-replace. "acct.smm" stays in Latin script here and in every
 * table.
 */
private val X_BN = mapOf(
    "nav.notifications" to "নোটিফিকেশন",
    "notif.title" to "নোটিফিকেশন",
    "notif.empty" to "এখনো কোনো নোটিফিকেশন নেই।",
    "notif.emptyHint" to "অর্ডার আপডেট, টপ-আপ ও আমাদের বার্তা এখানে আসবে।",
    "notif.markAll" to "সব পড়া হয়েছে",
    "notif.clear" to "সব মুছুন",
    "notif.clearQ" to "সব নোটিফিকেশন মুছবেন?",
    "notif.clearMsg" to "এগুলো আপনার ইনবক্স থেকে সরে যাবে।",
    "notif.loading" to "নোটিফিকেশন লোড হচ্ছে…",
    "notif.failed" to "নোটিফিকেশন লোড করা যায়নি।",
    "notif.alerts" to "ফোন অ্যালার্ট",
    "notif.alertsHint" to "অর্ডার আপডেট, টপ-আপ ও বার্তার জন্য ফোনে নোটিফিকেশন পান (প্রায় প্রতি ১৫ মিনিটে চেক হয়)।",
    "notif.alertsBlocked" to "নোটিফিকেশন বন্ধ — Android সেটিংসে Nova Reach-এর নোটিফিকেশন চালু করুন।",
    "notif.channel" to "অর্ডার ও অ্যাকাউন্ট আপডেট",
    "notif.more" to "%sটি নতুন নোটিফিকেশন",
    "ann.hide" to "লুকান",
    "quick.favorites" to "আপনার পছন্দের",
    "quick.popular" to "এখন জনপ্রিয়",
    "quick.orders" to "%sটি অর্ডার",
    "order.again" to "আবার অর্ডার",
    "order.fav" to "পছন্দে যোগ করুন",
    "order.unfav" to "পছন্দ থেকে সরান",
    "order.favAdded" to "পছন্দে যোগ হয়েছে।",
    "order.favRemoved" to "পছন্দ থেকে সরানো হয়েছে।",
    "acct.edit" to "প্রোফাইল সম্পাদনা",
    "acct.username" to "ইউজারনেম",
    "acct.email" to "ইমেইল",
    "acct.current" to "বর্তমান পাসওয়ার্ড",
    "acct.save" to "পরিবর্তন সেভ করুন",
    "acct.password" to "পাসওয়ার্ড পরিবর্তন",
    "acct.newPw" to "নতুন পাসওয়ার্ড",
    "acct.confirmPw" to "নতুন পাসওয়ার্ড আবার দিন",
    "acct.pwShort" to "কমপক্ষে ৮ অক্ষর।",
    "acct.pwMismatch" to "পাসওয়ার্ড মেলেনি।",
    "acct.google" to "আপনি Google দিয়ে সাইন ইন করেছেন — নাম, ইমেইল ও ছবি আপনার Google অ্যাকাউন্টে পরিবর্তন করুন।",
    "acct.photo" to "ছবি পরিবর্তন",
    "acct.telegram" to "Telegram অ্যালার্ট",
    "acct.tgOn" to "যুক্ত আছে",
    "acct.tgOff" to "যুক্ত নেই",
    "acct.tgHint" to "Telegram যুক্ত করলে অর্ডার ও টপ-আপের আপডেট Telegram-এ পাবেন।",
    "acct.tgConnect" to "Telegram যুক্ত করুন",
    "acct.tgCheck" to "যুক্ত করেছি — চেক করুন",
    "acct.tgDisconnect" to "বিচ্ছিন্ন করুন",
    "acct.tgDisconnectQ" to "Telegram বিচ্ছিন্ন করবেন?",
    "acct.stats" to "আপনার খরচ",
    "acct.last30" to "গত ৩০ দিন",
    "acct.allTime" to "সব সময়",
    "acct.spent" to "খরচ",
    "acct.orders" to "অর্ডার",
    "acct.smm" to "SMM",
    "acct.otp" to "OTP নম্বর",
    "acct.topups" to "টপ-আপ করেছেন",
    "acct.topServices" to "সবচেয়ে বেশি অর্ডার",
    "acct.saved" to "সেভ হয়েছে।",
    "acct.loadFailed" to "প্রোফাইল লোড করা যায়নি।",
    "help.how" to "কীভাবে কাজ করে",
    "help.loading" to "ভিডিও লোড হচ্ছে…",
    "help.failed" to "ভিডিও চালানো যায়নি। ইন্টারনেট দেখে আবার চেষ্টা করুন।",
    "help.close" to "বন্ধ করুন",
)

/**
 * This table has the same keys as the English one. Its numbers use ASCII digits, and each %s is
 * followed by a space, as in English.
 */
private val X_HI = mapOf(
    "nav.notifications" to "सूचनाएँ",
    "notif.title" to "सूचनाएँ",
    "notif.empty" to "अभी कोई सूचना नहीं।",
    "notif.emptyHint" to "ऑर्डर अपडेट, टॉप-अप और हमारे संदेश यहाँ दिखेंगे।",
    "notif.markAll" to "सब पढ़ा हुआ",
    "notif.clear" to "सब हटाएँ",
    "notif.clearQ" to "सारी सूचनाएँ हटाएँ?",
    "notif.clearMsg" to "ये आपके इनबॉक्स से हट जाएँगी।",
    "notif.loading" to "सूचनाएँ लोड हो रही हैं…",
    "notif.failed" to "सूचनाएँ लोड नहीं हुईं।",
    "notif.alerts" to "फ़ोन अलर्ट",
    "notif.alertsHint" to "ऑर्डर अपडेट, टॉप-अप और संदेशों के लिए फ़ोन सूचना पाएँ (लगभग हर 15 मिनट में जाँच)।",
    "notif.alertsBlocked" to "सूचनाएँ बंद हैं — Android सेटिंग्स में Nova Reach के लिए चालू करें।",
    "notif.channel" to "ऑर्डर और खाता अपडेट",
    "notif.more" to "%s नई सूचनाएँ",
    "ann.hide" to "छिपाएँ",
    "quick.favorites" to "आपके पसंदीदा",
    "quick.popular" to "अभी लोकप्रिय",
    "quick.orders" to "%s ऑर्डर",
    "order.again" to "फिर से ऑर्डर",
    "order.fav" to "पसंदीदा में जोड़ें",
    "order.unfav" to "पसंदीदा से हटाएँ",
    "order.favAdded" to "पसंदीदा में जोड़ा गया।",
    "order.favRemoved" to "पसंदीदा से हटाया गया।",
    "acct.edit" to "प्रोफ़ाइल संपादित करें",
    "acct.username" to "यूज़रनेम",
    "acct.email" to "ईमेल",
    "acct.current" to "मौजूदा पासवर्ड",
    "acct.save" to "बदलाव सेव करें",
    "acct.password" to "पासवर्ड बदलें",
    "acct.newPw" to "नया पासवर्ड",
    "acct.confirmPw" to "नया पासवर्ड दोबारा",
    "acct.pwShort" to "कम से कम 8 अक्षर।",
    "acct.pwMismatch" to "पासवर्ड मेल नहीं खाते।",
    "acct.google" to "आपने Google से साइन इन किया है — नाम, ईमेल और फ़ोटो अपने Google खाते में बदलें।",
    "acct.photo" to "फ़ोटो बदलें",
    "acct.telegram" to "Telegram अलर्ट",
    "acct.tgOn" to "जुड़ा हुआ",
    "acct.tgOff" to "नहीं जुड़ा",
    "acct.tgHint" to "Telegram जोड़ें और ऑर्डर व टॉप-अप अपडेट Telegram में पाएँ।",
    "acct.tgConnect" to "Telegram जोड़ें",
    "acct.tgCheck" to "जोड़ दिया — जाँचें",
    "acct.tgDisconnect" to "हटाएँ",
    "acct.tgDisconnectQ" to "Telegram हटाएँ?",
    "acct.stats" to "आपका खर्च",
    "acct.last30" to "पिछले 30 दिन",
    "acct.allTime" to "अब तक",
    "acct.spent" to "खर्च",
    "acct.orders" to "ऑर्डर",
    "acct.smm" to "SMM",
    "acct.otp" to "OTP नंबर",
    "acct.topups" to "टॉप-अप किया",
    "acct.topServices" to "सबसे ज़्यादा ऑर्डर",
    "acct.saved" to "सेव हो गया।",
    "acct.loadFailed" to "प्रोफ़ाइल लोड नहीं हुई।",
    "help.how" to "यह कैसे काम करता है",
    "help.loading" to "वीडियो लोड हो रहा है…",
    "help.failed" to "वीडियो नहीं चला। इंटरनेट जाँचकर फिर कोशिश करें।",
    "help.close" to "बंद करें",
)

/**
 * The Arabic strings are stored in logical order like the others. Latin terms such as Google,
 * Telegram, Android, SMM and OTP are embedded inside right-to-left text. The %s placeholders sit
 * at the start of "notif.more" and "quick.orders", so the count comes first in the stored string.
 */
private val X_AR = mapOf(
    "nav.notifications" to "الإشعارات",
    "notif.title" to "الإشعارات",
    "notif.empty" to "لا توجد إشعارات بعد.",
    "notif.emptyHint" to "تظهر هنا تحديثات الطلبات والشحن ورسائلنا.",
    "notif.markAll" to "تعليم الكل كمقروء",
    "notif.clear" to "مسح الكل",
    "notif.clearQ" to "مسح كل الإشعارات؟",
    "notif.clearMsg" to "ستُحذف من صندوقك.",
    "notif.loading" to "جارٍ تحميل الإشعارات…",
    "notif.failed" to "تعذّر تحميل الإشعارات.",
    "notif.alerts" to "تنبيهات الهاتف",
    "notif.alertsHint" to "احصل على إشعار في الهاتف لتحديثات الطلبات والشحن والرسائل (يُفحص كل 15 دقيقة تقريبًا).",
    "notif.alertsBlocked" to "الإشعارات محظورة — فعّلها لتطبيق Nova Reach من إعدادات Android.",
    "notif.channel" to "تحديثات الطلبات والحساب",
    "notif.more" to "%s إشعارات جديدة",
    "ann.hide" to "إخفاء",
    "quick.favorites" to "مفضلتك",
    "quick.popular" to "الأكثر طلبًا الآن",
    "quick.orders" to "%s طلبات",
    "order.again" to "اطلب مرة أخرى",
    "order.fav" to "أضف إلى المفضلة",
    "order.unfav" to "أزل من المفضلة",
    "order.favAdded" to "أُضيفت إلى المفضلة.",
    "order.favRemoved" to "أُزيلت من المفضلة.",
    "acct.edit" to "تعديل الملف الشخصي",
    "acct.username" to "اسم المستخدم",
    "acct.email" to "البريد الإلكتروني",
    "acct.current" to "كلمة المرور الحالية",
    "acct.save" to "حفظ التغييرات",
    "acct.password" to "تغيير كلمة المرور",
    "acct.newPw" to "كلمة مرور جديدة",
    "acct.confirmPw" to "تأكيد كلمة المرور",
    "acct.pwShort" to "8 أحرف على الأقل.",
    "acct.pwMismatch" to "كلمتا المرور غير متطابقتين.",
    "acct.google" to "سجّلت الدخول عبر Google — غيّر الاسم والبريد والصورة من حساب Google.",
    "acct.photo" to "تغيير الصورة",
    "acct.telegram" to "تنبيهات Telegram",
    "acct.tgOn" to "متصل",
    "acct.tgOff" to "غير متصل",
    "acct.tgHint" to "اربط Telegram لتصلك تحديثات الطلبات والشحن داخل Telegram.",
    "acct.tgConnect" to "ربط Telegram",
    "acct.tgCheck" to "ربطته — تحقّق",
    "acct.tgDisconnect" to "فصل",
    "acct.tgDisconnectQ" to "فصل Telegram؟",
    "acct.stats" to "إنفاقك",
    "acct.last30" to "آخر 30 يومًا",
    "acct.allTime" to "منذ البداية",
    "acct.spent" to "المُنفق",
    "acct.orders" to "الطلبات",
    "acct.smm" to "SMM",
    "acct.otp" to "أرقام OTP",
    "acct.topups" to "المشحون",
    "acct.topServices" to "الأكثر طلبًا",
    "acct.saved" to "تم الحفظ.",
    "acct.loadFailed" to "تعذّر تحميل ملفك الشخصي.",
    "help.how" to "كيف يعمل",
    "help.loading" to "جارٍ تحميل الفيديو…",
    "help.failed" to "تعذّر تشغيل الفيديو. تحقّق من الإنترنت وحاول مجددًا.",
    "help.close" to "إغلاق",
)

/** Extra app strings per language, matched by language code; languages without a table are left out. */
val APP_EXTRA: Map<AppLanguage, Map<String, String>> = buildMap {
    // Only the four codes matched below get a table. Any other AppLanguage entry is left out of
    // the map, so a lookup for it returns null rather than an empty map. buildMap keeps insertion
    // order, so the keys follow the declaration order of AppLanguage.entries.
    for (language in AppLanguage.entries) {
        // The match is on the code string, not the enum constant. Renaming a constant keeps its
        // table, but changing its code drops the table unless the branch here is changed too. When
        // has no else branch, so unmatched codes are skipped without error.
        when (language.code) {
            "en" -> put(language, X_EN)
            "bn" -> put(language, X_BN)
            "hi" -> put(language, X_HI)
            "ar" -> put(language, X_AR)
        }
    }
}
