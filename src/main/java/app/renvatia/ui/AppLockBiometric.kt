/*
 * Keeps one Keystore AES key per account and uses it to check the user. ensureKey creates the key,
 * cipher returns an encrypt cipher from it, and proves runs doFinal, which needs the user to have
 * authenticated for a key that requires user authentication. Keystore errors are swallowed and
 * turned into null or false instead of being thrown.
 */
package app.renvatia.ui

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * AES-GCM ключ в Android Keystore, требующий проверки пользователя.
 * Алиас строится по account id, поэтому у каждого аккаунта свой ключ.
 * Ключ аннулируется при смене enrolled биометрии; ниже API 30
 * [ensureKey] ничего не делает.
 */
object AppLockBiometric {

    private fun alias(account: String) = "app-lock-bio-$account"

    /**
     * The AndroidKeyStore must be loaded before use, and each call gets a new instance.
     */
    private fun store(): KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /**
     * Свежий cipher для шифрования ключом аккаунта. `null` = ключа нет или
     * инициализация не удалась; аннулированный ключ удаляется.
     */
    fun cipher(account: String): Cipher? {
        return try {
            // A missing key or an entry that is not a secret key returns null without throwing.
            val key = store().getKey(alias(account), null) as? SecretKey ?: return null
            Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key) }
        } catch (e: Throwable) {
            // Deleting an invalidated key lets the next ensureKey create a new one. Other errors
            // leave the key in place.
            if (e is KeyPermanentlyInvalidatedException) forget(account)
            null
        }
    }

    /**
     * Создаёт ключ аккаунта на API 30+, если его ещё нет. Ошибки
     * генерации игнорируются.
     */
    fun ensureKey(account: String) {
        // hasKey reports false on error, so a failing keystore still lets generation be tried.
        if (Build.VERSION.SDK_INT < 30 || hasKey(account)) return
        runCatching {
            // The GCM mode with no padding matches the "AES/GCM/NoPadding" transformation used in
            // cipher.
            val spec = KeyGenParameterSpec.Builder(
                alias(account),
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                .apply { init(spec) }
                .generateKey()
        }
    }

    fun forget(account: String) {
        runCatching { store().deleteEntry(alias(account)) }
    }

    fun hasKey(account: String): Boolean = runCatching {
        store().containsAlias(alias(account))
    }.getOrDefault(false)

    /**
     * `doFinal` на выданном cipher подтверждает проверку пользователя.
     * Возвращает false при любом throw.
     */
    fun proves(cipher: Cipher?): Boolean = runCatching {
        // Encrypts 16 zero bytes. On success the GCM output holds the tag, so it is never empty,
        // and an unauthenticated cipher throws.
        cipher != null && cipher.doFinal(ByteArray(16)).isNotEmpty()
    }.getOrDefault(false)
}
