/*
 * Requests a Sign in with Google credential through Credential Manager and returns its ID token,
 * mapping credential failures onto two exceptions. A user cancellation becomes
 * GoogleSignInCancelled, while an unexpected credential type, an unparsable token or any other
 * GetCredentialException becomes GoogleSignInUnavailable.
 */
package com.valvinor.app

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

/**
 * Runs the Credential Manager "Sign in with Google" flow and returns
 * the Google **ID token** (a JWT).
 *
 * The [webClientId] is the OAuth 2.0 Web client ID the ID token is
 * requested for.
 */
suspend fun googleIdToken(context: Context, webClientId: String): String {
    val option = GetSignInWithGoogleOption.Builder(webClientId).build()
    val request = GetCredentialRequest.Builder()
        .addCredentialOption(option)
        .build()
    return try {
        val credential = CredentialManager.create(context)
            .getCredential(context, request)
            .credential
        // Only a custom credential of the Google ID token type carries the token, so every other
        // credential is reported as unavailable.
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            try {
                GoogleIdTokenCredential.createFrom(credential.data).idToken
            } catch (e: GoogleIdTokenParsingException) {
                // GoogleSignInUnavailable is not a GetCredentialException, so it passes the outer
                // catches unchanged.
                throw GoogleSignInUnavailable(e)
            }
        } else {
            throw GoogleSignInUnavailable()
        }
    } catch (_: GetCredentialCancellationException) {
        // This catch must stay before the general one, because the cancellation exception is a
        // subclass of GetCredentialException.
        throw GoogleSignInCancelled()
    } catch (e: GetCredentialException) {
        throw GoogleSignInUnavailable(e)
    }
}
