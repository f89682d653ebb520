package app.renvatia.ui;

import kotlin.coroutines.Continuation;

// What the app lock needs from its sign-in backend. The methods taking a Continuation are
// suspend functions.
public interface AppPasskeyBackend {

    // Whether a passkey is set for this account.
    Object isSet(String username, Continuation continuation);

    // Checks the pin against the account's passkey.
    Object verify(String username, String pin, Continuation continuation);

    // Writes the account's passkey.
    Object create(String username, String newPin, Continuation continuation);

    // Starts the forgot-passkey flow for [username].
    Object forgot(String username, Continuation continuation);

    // Turns the app lock on or off; the ticket is the passkey just verified.
    boolean setEnabled(AppLockTicket ticket, boolean enabled);

    // Drops the signed-in session.
    void signOut();

    // Re-establishes the server session.
    void refreshSession();
}
