/*
 * Holds immutable lock state. Every lock or rebinding raises the generation, so tickets from an
 * earlier generation no longer unlock.
 */
package app.renvatia.ui

/**
 * Состояние блокировки приложения: привязанный аккаунт, включена ли
 * блокировка, пройдена ли проверка и поколение сессии.
 */

data class AppLockSession(
    val accountId: String? = null,
    val enabled: Boolean = true,
    val verified: Boolean = false,
    val generation: Long = 0,
) {
    /** Билет принимается, только если совпадают и id, и поколение. */
    fun accepts(ticket: AppLockTicket): Boolean =
        accountId == ticket.accountId && generation == ticket.generation

    /** Смена аккаунта или флага блокировки сбрасывает проверку и
     *  увеличивает поколение. */
    fun bind(newAccountId: String?, newEnabled: Boolean): AppLockSession {
        // A blank id counts as null, so binding a blank id unbinds the account.
        val id = newAccountId?.takeUnless(String::isBlank)
        // Example: id "a", enabled, generation 3 with bind("a", false) gives id "a", disabled, not
        // verified, generation 4.
        return if (id == accountId && newEnabled == enabled) this else {
            AppLockSession(id, newEnabled, verified = false, generation + 1)
        }
    }

    /**
     * With the lock disabled, any bound account may enter; with it enabled, verification is
     * needed.
     */
    val canEnter: Boolean
        get() = accountId != null && (!enabled || verified)

    /** Билет на текущее поколение или null, если аккаунт не привязан. */
    fun ticket(): AppLockTicket? = accountId?.let { AppLockTicket(it, generation) }

    fun unlock(ticket: AppLockTicket): AppLockSession =
        if (accepts(ticket)) copy(verified = true) else this

    /**
     * Raising the generation makes every outstanding ticket fail accepts.
     */
    fun lock(): AppLockSession = copy(verified = false, generation = generation + 1)
}
