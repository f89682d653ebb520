/*
 * Delegates entirely to inbox, passing the context, owner and both state holders unchanged.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun launchInbox(
    ctx: Context,
    owner: String,
    selectedHash: MutableState<String?>,
    error: MutableState<String?>
) = inbox(ctx, owner, selectedHash, error)
