package com.valvinor.app

// Default content type used by items(): every row gets null.
public object DefaultContentTypeLambda : Function1<Any?, Nothing?> {
  /**
   * A null type puts all country rows in one reuse pool.
   */
  override fun invoke(it: Any?): Nothing? = null
}
