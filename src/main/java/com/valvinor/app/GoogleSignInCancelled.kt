package com.valvinor.app

/** Thrown when the user cancels the Google sign-in flow. */
class GoogleSignInCancelled : Exception()
