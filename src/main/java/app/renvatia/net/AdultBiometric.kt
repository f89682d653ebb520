/*
 * Creates a per-user EC signing key in the Android keystore, proves possession to the server by
 * signing an enrollment challenge behind a biometric prompt, and later signs unlock messages the
 * same way. Two stores must agree: the keystore alias per user, and the "adult_bio" preferences
 * mapping user id to the server's key id. enroll must succeed before unlock can. keyId and forget
 * keep the two stores consistent. prompt turns the BiometricPrompt callbacks into a single suspend
 * result.
 */
package app.renvatia.net

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.ECGenParameterSpec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Android Keystore (secp256r1) device-bound key + BiometricPrompt-gated signing. The
 * private key is StrongBox-backed when possible, requires user-auth on every use with
 * NO timeout, and is invalidated if the biometric set changes.
 */
object AdultBiometric {

    private const val PREFS = "adult_bio"
    /**
     * One alias per user id, so enrolling one user never replaces another user's key.
     */
    private fun alias(userId: String) = "adult-bio-$userId"

    private fun keystore(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /**
     * A timeout of 0 means each signature needs its own strong-biometric authentication, which is
     * why every signing goes through prompt with a CryptoObject.
     */
    private fun spec(userId: String, strongBox: Boolean): KeyGenParameterSpec {
        val b = KeyGenParameterSpec.Builder(
            alias(userId),
            KeyProperties.PURPOSE_SIGN,
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setUserAuthenticationRequired(true)
            .setUserAuthenticationParameters(
                0, KeyProperties.AUTH_BIOMETRIC_STRONG,
            )
            .setInvalidatedByBiometricEnrollment(true)
        if (strongBox) b.setIsStrongBoxBacked(true)
        return b.build()
    }

    /**
     * Returns false below Android R, when no BiometricManager is available, or when any call
     * throws.
     */
    fun available(ctx: Context): Boolean = runCatching {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        val bm = ctx.getSystemService(BiometricManager::class.java) ?: return false
        bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }.getOrDefault(false)

    /**
     * Deletes both the keystore entry and the stored key id. A keystore deletion error is ignored,
     * so the preference is still removed. A null user is a no-op.
     */
    fun forget(ctx: Context, userId: String? = RenvaTiaAuth.userId(ctx)) {
        if (userId == null) return
        runCatching { keystore().deleteEntry(alias(userId)) }
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(userId).apply()
    }

    /**
     * Any failure of the StrongBox attempt leads to a second attempt with StrongBox off. A failure
     * there propagates. Returns the encoded public key.
     */
    private fun generate(userId: String): ByteArray {
        val kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
        val kp = runCatching {
            kpg.initialize(spec(userId, strongBox = true)); kpg.generateKeyPair()
        }.getOrElse {
            kpg.initialize(spec(userId, strongBox = false)); kpg.generateKeyPair()
        }
        return kp.public.encoded
    }

    /**
     * initSign on an invalidated key can throw KeyPermanentlyInvalidatedException, which unlock
     * maps to biometric_changed.
     */
    private fun signer(userId: String): Signature {
        val entry = keystore().getKey(alias(userId), null) as? PrivateKey
            ?: throw IllegalStateException("biometric_not_set")
        return Signature.getInstance("SHA256withECDSA").apply { initSign(entry) }
    }

    private suspend fun prompt(
        ctx: Context, sig: Signature, message: String, title: String, cancel: String,
    ): String = suspendCancellableCoroutine { cont ->
        val cts = CancellationSignal()
        // Cancelling the coroutine also dismisses the prompt.
        cont.invokeOnCancellation { cts.cancel() }
        val bp = BiometricPrompt.Builder(ctx).setTitle(title)
            .setNegativeButton(cancel, ctx.mainExecutor) { _, _ ->
                if (cont.isActive) cont.resumeWithException(IllegalStateException("biometric_cancelled"))
            }.build()
        // The keystore authorizes this Signature only through this authentication, so the sign
        // step happens inside the success callback.
        bp.authenticate(
            BiometricPrompt.CryptoObject(sig), cts, ctx.mainExecutor,
            object : BiometricPrompt.AuthenticationCallback() {
                // Every error, including lockout, surfaces as biometric_cancelled. The isActive
                // checks stop a second resume when both the negative button and an error fire.
                override fun onAuthenticationError(code: Int, err: CharSequence) {
                    if (cont.isActive) cont.resumeWithException(IllegalStateException("biometric_cancelled"))
                }
                override fun onAuthenticationSucceeded(r: BiometricPrompt.AuthenticationResult) {
                    if (!cont.isActive) return
                    runCatching {
                        // Signs the UTF-8 bytes of message and returns the result as unwrapped
                        // Base64.
                        val s = r.cryptoObject?.signature ?: sig
                        s.update(message.toByteArray(Charsets.UTF_8))
                        Base64.encodeToString(s.sign(), Base64.NO_WRAP)
                    }.onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
                }
            },
        )
    }

    /** Enroll: generate a biometric-gated key and register its public half along with the adult PIN. */
    suspend fun enroll(ctx: Context, pin: String, title: String, cancel: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !available(ctx)) throw IllegalStateException("biometric_unavailable")
        val userId = RenvaTiaAuth.userId(ctx) ?: throw IllegalStateException("signed_out")
        // The challenge is fetched before forget, so a failed fetch leaves any existing enrollment
        // intact.
        val challenge = AdultApi.enrollChallenge(ctx)
        forget(ctx, userId)
        val pub = generate(userId)
        try {
            val sig = signer(userId)
            val signature = prompt(ctx, sig, challenge, title, cancel)
            val pubB64 = Base64.encodeToString(pub, Base64.NO_WRAP)
            val keyId = AdultApi.enrollKey(ctx, pin, pubB64, challenge, signature)
            ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(userId, keyId).apply()
        } catch (e: Exception) {
            forget(ctx, userId); throw e
        }
    }

    /**
     * Returns the stored id only while the keystore alias still exists. If the key is gone, or the
     * check throws, the stale preference is dropped and null is returned.
     */
    fun keyId(ctx: Context): String? {
        val userId = RenvaTiaAuth.userId(ctx) ?: return null
        val id = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(userId, null) ?: return null
        if (runCatching { keystore().containsAlias(alias(userId)) }.getOrDefault(false)) return id
        forget(ctx); return null
    }

    /** Throws signed_out | biometric_not_set | biometric_changed | biometric_cancelled, or the server's ApiClient.ApiException. */
    suspend fun unlock(ctx: Context, title: String, cancel: String) {
        val userId = RenvaTiaAuth.userId(ctx) ?: throw IllegalStateException("signed_out")
        val keyId = keyId(ctx)
            ?: throw IllegalStateException("biometric_not_set")
        // Invalidation after a biometric enrollment change is detected here, before any prompt is
        // shown.
        val sig = runCatching {
            signer(userId)
        }.getOrElse { e ->
            if (e is KeyPermanentlyInvalidatedException) {
                forget(ctx, userId); throw IllegalStateException("biometric_changed")
            }
            throw e
        }
        runCatching {
            // unlockSigned supplies the message to sign through the lambda, and each invocation
            // shows the biometric prompt.
            AdultApi.unlockSigned(ctx, keyId) { msg -> prompt(ctx, sig, msg, title, cancel) }
        }.onFailure { e ->
            if (e is ApiClient.ApiException && e.code == "bio_key_unknown") forget(ctx, userId)
            throw e
        }
    }
}
