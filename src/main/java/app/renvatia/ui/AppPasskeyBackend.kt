package app.renvatia.ui

// What the app lock needs from its sign-in backend.
interface AppPasskeyBackend {

    // Whether a passkey is set for this account.
    suspend fun isSet(username: String): Boolean

    // Checks the pin against the account's passkey.
    suspend fun verify(username: String, pin: String)

    // Writes the account's passkey.
    suspend fun create(username: String, newPin: String)

    // Starts the forgot-passkey flow for [username].
    suspend fun forgot(username: String): List<String>

    // Turns the app lock on or off; the ticket is the passkey just verified.
    fun setEnabled(ticket: AppLockTicket, enabled: Boolean): Boolean

    // Drops the signed-in session.
    fun signOut()

    // Re-establishes the server session.
    fun refreshSession()
}
