/*
 * Refreshes conversations, then keeps a WebSocket connection for as long as ChatHub runs under
 * this generation, reconnecting with backoff. connectOnce reports whether the socket opened.
 * Running and generation are checked again after every wait, so a stop or a newer start ends the
 * loop.
 */
package app.renvatia.chat

import android.os.SystemClock
import kotlinx.coroutines.delay

internal suspend fun chatHubStart(owner: Long) {
    ChatHub.refreshConversations()
    if (!ChatHub.running || owner != ChatHub.generation) return
    var backoff = 1_000L
    var started = SystemClock.elapsedRealtime()
    var connected = ChatHub.connectOnce(owner)
    while (ChatHub.running && owner == ChatHub.generation) {
            // Reconnect backoff doubles up to 60 s; a connection that lasted over 30 s
            // restarts at 1 s. Jitter spreads reconnects after a network break.
            backoff = if (connected && SystemClock.elapsedRealtime() - started > 30_000) 1_000L else (backoff * 2).coerceAtMost(60_000L)
            // The wait is the backoff plus up to half again as jitter. For example, repeated
            // failures give about 2, 4, 8 s and so on up to a 60 s cap, which becomes 60 to 90 s
            // with jitter.
            delay(backoff + (Math.random() * backoff / 2).toLong())
            if (!ChatHub.running || owner != ChatHub.generation) return
            started = SystemClock.elapsedRealtime()
            connected = ChatHub.connectOnce(owner)
    }
}
