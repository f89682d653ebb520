/*
 * Private suspend wrapper returning inbox's result for the same four arguments, passed through
 * unchanged.
 */
package app.renvatia.torrent.ui

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun observeInbox(
    ctx: Context,
    owner: String,
    selectedHash: MutableState<String?>,
    error: MutableState<String?>
) = inbox(ctx, owner, selectedHash, error)
