package com.valvinor.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Background check that turns new server notifications into Android
 * notifications. It is scheduled every 15 minutes, so it is periodic
 * checking, not instant delivery (see [CustomerAlerts]).
 */
class CustomerAlertWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {
    /**
     * Success keeps the regular 15-minute schedule; a retry result would switch to WorkManager
     * backoff timing instead.
     */
    override suspend fun doWork(): Result {
        CustomerAlerts.check(applicationContext)
        // Always report success; failures are ignored inside the check.
        return Result.success()
    }
}
