/*
 * Derives a chat target, an adult flag and a display label from the fields of an upload job.
 */
package app.renvatia.work

import app.renvatia.data.UploadJob

/**
 * For example, "chat:a|b|c" yields "c", and fewer than three parts gives null.
 */
internal fun UploadJob.chatClient(): String? =
    then?.takeIf { it.startsWith("chat:") }
        ?.substringAfter(':')?.split('|')?.getOrNull(2)

internal val UploadJob.adult: Boolean
    get() = category.startsWith("play/xxx/")

internal val UploadJob.safeLabel: String
    get() = if (adult) "private media" else name
