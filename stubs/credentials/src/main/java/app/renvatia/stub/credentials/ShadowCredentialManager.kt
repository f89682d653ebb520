/*
 * Stand-in for Google's credential service (what answers Credential Manager on a device), which
 * cannot be had here: a Robolectric shadow of the platform CredentialManager, named in
 * src/test/resources/robolectric.properties. A Google ID-token request is answered with the
 * device's one Google account (system properties stub.google.email and stub.google.name, by default
 * the backend stand-in's demo account) as an unsigned token that the backend stand-in reads.
 * Any other request finds no credential.
 */
package app.renvatia.stub.credentials

import android.content.Context
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.util.Base64
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.Executor
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = android.credentials.CredentialManager::class, minSdk = 34)
class ShadowCredentialManager {

    @Implementation
    protected fun getCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val google = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
        if (google == null) {
            executor.execute { callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "Only Google sign-in is offered")) }
            return
        }
        val email = System.getProperty("stub.google.email") ?: "demo@example.com"
        val name = System.getProperty("stub.google.name") ?: "Demo User"
        val claims = JSONObject().put("email", email).put("name", name).toString()
        // An unsigned JWT: header {} . claims . empty signature
        val token = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) + "."
        val data = GoogleIdTokenCredential.Builder().setId(email).setIdToken(token).setDisplayName(name).build().data
        executor.execute { callback.onResult(GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data))) }
    }
}
