package com.valvinor.app

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.valvinor.core.ApiClient
import com.valvinor.core.AppLanguage
import com.valvinor.core.stringsFor
import java.util.concurrent.TimeUnit

/**
 * Customer-update notifications via server polling.
 *
 * The worker runs every 15 minutes, so an update can show up to about
 * 15 minutes after it appears on the server. Only notifications newer
 * than the stored high-water mark create alerts.
 */
object CustomerAlerts {
    /**
     * Marks the tap intent as a request to open the notifications view.
     */
    const val EXTRA_OPEN_NOTIFICATIONS = "open_notifications"

    private const val PREFS = "sinthia_alerts"
    private const val KEY_ON = "on"
    private const val KEY_LAST = "last_id"
    private const val WORK = "customer_alerts"
    private const val CHANNEL = "customer_updates"

    private fun prefs(ctx: Context) =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Alerts start on until the user turns them off.
     */
    fun isOn(ctx: Context): Boolean = prefs(ctx).getBoolean(KEY_ON, true)

    /** Posting is allowed (OS permission on 13+, notifications enabled). */
    fun canNotify(ctx: Context): Boolean =
        (Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED) &&
            NotificationManagerCompat.from(ctx).areNotificationsEnabled()

    /** Flip the opt-in and schedule or cancel the worker. */
    fun setOn(ctx: Context, on: Boolean) {
        prefs(ctx).edit().putBoolean(KEY_ON, on).apply()
        if (on) schedule(ctx)
        else WorkManager.getInstance(ctx).cancelUniqueWork(WORK)
    }

    /** Schedules the worker again if alerts are on. */
    fun ensureScheduled(ctx: Context) {
        if (isOn(ctx)) schedule(ctx)
    }

    /** Raises the seen high-water mark to [newestId]; never lowers it. */
    fun markSeen(ctx: Context, newestId: Int) {
        // An out-of-order or older id leaves the mark unchanged.
        if (newestId > prefs(ctx).getInt(KEY_LAST, -1)) {
            prefs(ctx).edit().putInt(KEY_LAST, newestId).apply()
        }
    }

    private fun schedule(ctx: Context) {
        // 15 minutes is WorkManager's minimum periodic interval. Runs wait until a network
        // connection is available.
        val request = PeriodicWorkRequest.Builder(
            CustomerAlertWorker::class.java,
            15,
            TimeUnit.MINUTES,
        )
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()
        // KEEP leaves an existing schedule untouched, so repeated calls do not restart the
        // 15-minute period.
        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(
            WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            request,
        )
    }

    internal suspend fun check(ctx: Context) {
        if (!isOn(ctx)) return
        val (items, _) = try {
            ApiClient.get(ctx).notifications()
        } catch (_: Exception) {
            return // failures are ignored; the next periodic run tries again
        }
        // The mark advances before the permission check, so items that arrive while posting is
        // blocked are never alerted later. An empty list keeps the old mark.
        val p = prefs(ctx)
        // -1 means no baseline has been stored yet.
        val last = p.getInt(KEY_LAST, -1)
        // High-water mark tracks every server notification (read or not),
        // so a first opt-in baseline stays correct too.
        p.edit().putInt(KEY_LAST, maxOf(last, items.maxOfOrNull { it.id } ?: last))
            .apply()
        if (last < 0) return // first ever poll: baseline only, no alerts
        // Read items never alert. Ascending ids make posts follow server order.
        val fresh = items
            .filter { !it.isRead && it.id > last }
            .sortedBy { it.id }
        if (fresh.isEmpty() || !canNotify(ctx)) return
        // The language comes from the app's own settings file and falls back to English when
        // unset.
        val language = ctx.getSharedPreferences("sinthia_app", 0)
            .getString("app_language", null)
            ?.let { AppLanguage.of(it) } ?: AppLanguage.EN
        val s = stringsFor(language, APP_EXTRA)

        // Channels exist only from API 26. Creating an existing channel again updates its name, so
        // a language change renames it.
        if (Build.VERSION.SDK_INT >= 26) {
            ctx.getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL,
                        s.get("notif.channel"),
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ),
                )
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one PendingIntent.
        // Android 12+ requires an explicit mutability flag.
        val tap = PendingIntent.getActivity(
            ctx,
            0,
            Intent(ctx, MainActivity::class.java)
                .putExtra(EXTRA_OPEN_NOTIFICATIONS, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // More than three new items collapse into one summary under fixed id 1999. Posting again
        // replaces the earlier summary.
        if (fresh.size <= 3) {
            fresh.forEach { n ->
                post(ctx, tap, 2000 + n.id % 1000,
                    n.title.ifBlank { "Example App" }, n.message)
            }
        } else {
            post(ctx, tap, 1999, "Example App",
                s.f("notif.more", fresh.size))
        }
    }

    private fun post(
        ctx: Context,
        tap: PendingIntent,
        id: Int,
        title: String,
        body: String,
    ) {
        val n = NotificationCompat.Builder(ctx, CHANNEL)
            .setSmallIcon(R.drawable.ic_stat_bell)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        try {
            NotificationManagerCompat.from(ctx).notify(id, n)
        } catch (_: SecurityException) {
            // Permission revoked between the check and the post.
        }
    }
}
