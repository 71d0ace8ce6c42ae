package com.valvinor.app

import com.valvinor.core.TopupRecord

/** Recent top-up request rows — stable identity. */
object TopupRecordKey : (TopupRecord) -> Any {
    /**
     * Ids must be unique within the list, because duplicate lazy-list keys throw.
     */
    override fun invoke(it: TopupRecord): Any = it.id
}
