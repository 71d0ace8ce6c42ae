package com.valvinor.app

import com.valvinor.core.Txn

/** The wallet ledger — stable identity. */
object TxnKey : (Txn) -> Any {
    /**
     * Ledger ids must be unique, because duplicate lazy-list keys throw at runtime.
     */
    override fun invoke(it: Txn): Any = it.id
}
