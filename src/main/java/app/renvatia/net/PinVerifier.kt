/*
 * Turns a PIN into a self-describing PBKDF2 record and checks a PIN against one: create draws a
 * salt, derives the key and joins the parts, while matches parses and bounds-checks a record
 * before deriving again with its algorithm, count and salt. Both derive through derive, which
 * clears the spec's password afterwards.
 */
package app.renvatia.net

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * PIN hashing in the format `algorithm:iterations:saltHex:keyHex`, PBKDF2 at
 * 256 bits.
 */
object PinVerifier {
    /**
     * PBKDF2-SHA256 with 210 000 iterations by default, PBKDF2-SHA1 with
     * 600 000 otherwise, over a random 16-byte salt.
     */
    fun create(
        pin: String,
        sha256: Boolean = true,
    ): String {
        val algorithm = if (sha256) "PBKDF2WithHmacSHA256" else "PBKDF2WithHmacSHA1"
        val iterations = if (sha256) 210_000 else 600_000
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return listOf(algorithm, iterations, salt.hex(), derive(pin, algorithm, iterations, bytes = salt).hex()).joinToString(":")
    }

    /**
     * Sanity-checks the shape before handing the salt to PBKDF2, so a crafted
     * value can't pick the algorithm or the iteration count. Whatever fails,
     * the answer is simply "no".
     */
    fun matches(
        pin: String,
        encoded: String,
    ): Boolean =
        runCatching {
            val parts = encoded.split(':')
            require(parts.size == 4 && parts[0] in setOf("PBKDF2WithHmacSHA256", "PBKDF2WithHmacSHA1"))
            val iterations = parts[1].toInt()
            // The range spans both default counts, so SHA-256 records at 210 000 and SHA-1 records
            // at 600 000 pass, as does any count in between for either algorithm.
            require(iterations in 210_000..600_000)
            val salt = parts[2].unhex()
            val expected = parts[3].unhex()
            // 32 bytes is the 256-bit key length derive always requests, so a record of any other
            // size is refused before the costly derivation.
            require(salt.size == 16 && expected.size == 32)
            val actual = derive(pin, parts[0], iterations, bytes = salt)
            try {
                // isEqual compares the whole arrays rather than stopping at the first differing
                // byte.
                MessageDigest.isEqual(expected, actual)
            } finally {
                actual.fill(0)
            }
        }.getOrElse { false }

    private fun derive(
        pin: String,
        algorithm: String,
        iterations: Int,
        bytes: ByteArray,
    ): ByteArray {
        val spec = PBEKeySpec(pin.toCharArray(), bytes, iterations, 256)
        return try {
            SecretKeyFactory.getInstance(algorithm).generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    private fun ByteArray.hex(): String = joinToString(separator = "") { "%02x".format(it.toInt() and 0xff) }

    private fun String.unhex(): ByteArray {
        require(length % 2 == 0)
        // Each pair of characters becomes one byte; a non-hex pair throws from toInt(16), which
        // matches turns into false.
        return ByteArray(length / 2) { substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
