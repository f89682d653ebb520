/*
 * Gates a one-time hand-off of the owner's exported YouTube cookies. claim is polled while Waiting
 * and returns the export only after the same account fingerprint is seen on two consecutive
 * qualifying calls, then moves to Sending. complete records Saved or RetryRequired, retry returns
 * RetryRequired to Waiting, and close ends it.
 */
package app.renvatia.net

import java.security.MessageDigest

class YouTubeAutoConnect(private val owner: String) {
    enum class Phase { Waiting, Sending, Saved, RetryRequired, Closed }

    var phase = Phase.Waiting
        private set
    private var fingerprint: String? = null
    private var observations = 0

    fun claim(
        pageUrl: String,
        cookie: String?,
        userId: String?,
        hasSession: Boolean,
        canManage: Boolean,
        hasYouTubeHost: Boolean,
    ): String? {
        // Only Waiting accepts claims, so after a hand-off nothing more is returned until retry.
        if (phase != Phase.Waiting) return null
        // Any failed check resets the streak, so the two matching sightings must be consecutive.
        if (owner.isBlank() || userId != owner || !hasSession || !canManage || !hasYouTubeHost || !YouTubeCookies.canUseSessionPage(pageUrl)) {
            observations = 0
            fingerprint = null
            return null
        }
        val exported = YouTubeCookies.export(cookie, session = true) ?: run {
            observations = 0
            fingerprint = null
            return null
        }
        // The same account must be seen twice in a row before the cookies are handed out.
        val observed = fingerprint(YouTubeCookies.accountFingerprint(exported))
        if (observed != fingerprint) {
            fingerprint = observed
            observations = 1
            return null
        }
        // Example: the first sighting sets observations to 1, and the next matching call makes it
        // 2 and releases the export.
        if (++observations < 2) return null
        phase = Phase.Sending
        observations = 0
        fingerprint = null
        return exported
    }

    fun complete(accepted: Boolean) {
        if (phase == Phase.Sending) phase = if (accepted) Phase.Saved else Phase.RetryRequired
    }

    fun close() {
        phase = Phase.Closed
        observations = 0
        fingerprint = null
    }

    fun retry() {
        if (phase == Phase.RetryRequired) {
            phase = Phase.Waiting
            observations = 0
            fingerprint = null
        }
    }

    private fun fingerprint(value: String) =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "".format(it) }
}
