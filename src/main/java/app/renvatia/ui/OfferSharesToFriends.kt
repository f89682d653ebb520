/*
 * Offers one GPS share, identified by id, to each selected friend through HomeApi.offer. Each
 * friend is removed from the selection as soon as their offer succeeds. Failures are gathered into
 * error, one "@username: message" line each, and afterwards reload is bumped and busy cleared.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException

internal suspend fun offerSharesToFriends(
  ctx: android.content.Context, id: String, selectedFriends: androidx.compose.runtime.MutableState<Set<String>>,
  error: androidx.compose.runtime.MutableState<String?>, busy: androidx.compose.runtime.MutableState<Boolean>, reload: androidx.compose.runtime.MutableState<Int>
) {
      // Clears any earlier error so only this run's failures are shown.
      error.value = null
      val failed = mutableListOf<String>()
      // Best-effort per friend: one failure doesn't abort the
      // rest. Friends whose offer failed stay selected.
      for (username in selectedFriends.value.toList()) {
          try {
              HomeApi.offer(ctx, "gps", id, username)
              selectedFriends.value = selectedFriends.value - username
          } catch (e: CancellationException) {
              throw e
          } catch (t: Throwable) {
              failed.add("@$username: ${t.message}")
          }
      }
      if (failed.isNotEmpty()) error.value = failed.joinToString("\n")
      reload.value++
      busy.value = false
}
