package app.renvatia.ui

/**
 * Аккаунт и поколение сессии, для которых выдана разблокировка.
 */
data class AppLockTicket(
    val accountId: String,
    val generation: Long,
)
