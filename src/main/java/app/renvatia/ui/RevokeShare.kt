/*
 * Revokes one given share through HomeApi.revoke and bumps reload on success. Otherwise the
 * failure message goes into error, while cancellation is rethrown.
 */
package app.renvatia.ui

import app.renvatia.net.HomeApi
import java.util.concurrent.CancellationException

internal suspend fun revokeShare(ctx: android.content.Context, g: HomeApi.Given, reload: androidx.compose.runtime.MutableState<Int>, error: androidx.compose.runtime.MutableState<String?>) {
  try {
      HomeApi.revoke(ctx, g.id)
      reload.value++
  } catch (e: CancellationException) {
      throw e
  } catch (t: Throwable) {
      error.value = t.message
  }
}
