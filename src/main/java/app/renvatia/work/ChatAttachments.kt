/*
 * Helpers for chat attachment uploads: getting a client id from a subject and capping retries.
 */
package app.renvatia.work

internal const val MAX_CHAT_ATTACHMENT_ATTEMPTS = 6

/**
 * For example, "chat:a|b|c" gives "c". Fewer than three fields, or no "chat:" prefix, gives null.
 */
internal fun chatClientId(subject: String?): String? = subject
    ?.takeIf { it.startsWith("chat:") }
    ?.let { it.substringAfter(':', it) }
    ?.split('|')
    ?.getOrNull(2)

/** True once a chat upload has used up its attempts. */
internal fun chatRetryExhausted(category: String, attempts: Int): Boolean =
    category == "chat" && attempts >= MAX_CHAT_ATTACHMENT_ATTEMPTS
