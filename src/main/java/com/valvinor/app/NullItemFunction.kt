package com.valvinor.app

// Default content type: every item gets none.
private object NullItemFunction : (Any?) -> Nothing? {
    /**
     * Returning null puts every item under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? =
        null
}
