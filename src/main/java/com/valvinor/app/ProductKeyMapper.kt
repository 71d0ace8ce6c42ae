package com.valvinor.app

import com.valvinor.core.OtpProduct

/** Stable LazyColumn keys. */
private fun ProductKeyMapper(): (OtpProduct) -> Any =
    {
        it.product
    }
