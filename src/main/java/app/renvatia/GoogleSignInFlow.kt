/*
 * Runs Google sign-in in two stages. First it asks Credential Manager for a Google ID token, then
 * it hands that token to RenvaTiaAuth. A signed-in outcome finishes through afterSignIn. A
 * NeedsHandle outcome moves the auth screen to the handle page. Any failure writes its message
 * into the shared error state, except when the user cancels.
 */
package app.renvatia

import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException

import app.renvatia.net.RenvaTiaAuth

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

internal suspend fun RenvaTiaActivity.runGoogleSignIn(
    googleClientId: String,
    onSignedIn: () -> Unit,
    password: MutableState<String>,
    googleNeeds: MutableState<RenvaTiaAuth.GoogleOutcome.NeedsHandle?>,
    page: MutableState<AuthPage>,
    error: MutableState<String?>,
    googleBusy: MutableState<Boolean>
) {
    // Any exception here, including cancellation and the wrong-credential throw below, skips the
    // server call and lands in the outer onFailure.
    runCatching {
        val option = GetSignInWithGoogleOption.Builder(googleClientId).build()
        val request = GetCredentialRequest(listOf(option))
        val response = CredentialManager.create(this).getCredential(this, request)
        val credential = response.credential
        // Only a custom credential of the Google ID token type is accepted. Any other credential
        // raises an error whose message the user sees.
        if (credential is CustomCredential
            && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            GoogleIdTokenCredential.createFrom(credential.data).idToken
        } else {
            throw IllegalArgumentException("Google did not answer")
        }
    }.onSuccess { idToken ->
        RenvaTiaAuth.signInWithGoogle(this, idToken)
            .onSuccess { outcome ->
                when (outcome) {
                    is RenvaTiaAuth.GoogleOutcome.SignedIn -> RenvaTiaActivity.afterSignIn(this, onSignedIn, password)
                    is RenvaTiaAuth.GoogleOutcome.NeedsHandle -> {
                        // The outcome is stored before the page switches, so the handle page
                        // already has it when it first reads googleNeeds.
                        googleNeeds.value = outcome
                        page.value = AuthPage.GoogleHandle
                    }
                }
            }.onFailure { error.value = it.message }
    }.onFailure {
        when (it) {
            // user backed out of the native sheet - not an error
            is GetCredentialCancellationException -> Unit
            else -> error.value = it.message
        }
    }
    // This runs after both the success and failure branches, so the busy indicator is reset even
    // when sign-in is cancelled or fails.
    googleBusy.value = false
}
