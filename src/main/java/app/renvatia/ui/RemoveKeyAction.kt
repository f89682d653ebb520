package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.net.AdultApi
import kotlinx.coroutines.CoroutineScope

/** Removes one listed biometric key at the server. */
internal class RemoveKeyAction(private val ctx: Context, private val key: AdultApi.BioKey, private val scope: CoroutineScope, private val busy: MutableState<Boolean>, private val error: MutableState<String?>, private val refresh: MutableIntState) : () -> Unit { override fun invoke() { mutate(scope, busy, error, ctx, refresh) { AdultApi.removeBioKey(ctx, key.id) } } }
