/*
 * Lets a login visit resume only for the same non-blank owner, when allowed, from the moment it
 * opened until ten minutes later.
 */
package app.renvatia.net

class YouTubeLoginVisit(
    private val owner: String,
    private val openedAt: Long,
) {
    fun canResume(user: String?, allowed: Boolean, now: Long): Boolean =
        owner.isNotBlank() &&
            user == owner &&
            allowed &&
            now >= openedAt &&
            now - openedAt < RETAIN_MS

    companion object {
        const val RETAIN_MS = 600_000L
    }
}
