package com.valvinor.app

import com.valvinor.core.OtpProduct

/** Stable LazyColumn keys. */
internal fun ProductKeyMapper(): (OtpProduct) -> Any =
    {
        it.product
    }
