/*
 * Signals that Google sign-in produced no ID token, optionally carrying the cause.
 */
package com.valvinor.app

class GoogleSignInUnavailable(
    cause: Throwable? = null,
) : Exception(cause)
