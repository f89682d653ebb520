/*
 * Runs a block, rethrows cancellation and logs any other failure under CHAT, writing "error" when
 * the message is null.
 */
package app.renvatia.chat

import app.renvatia.LogBus
import java.util.concurrent.CancellationException

internal suspend fun chatHubLaunch(block: suspend () -> Unit) {
    runCatching { block() }.onFailure {
        if (it is CancellationException) throw it
        LogBus.log("CHAT", it.message ?: "error")
    }
}
