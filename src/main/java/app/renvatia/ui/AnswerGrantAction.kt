/*
 * Builds a handler that takes an action string and passes it unchanged, with this grant's id, to
 * AdultApi.answer inside adultVaultMutate. adultVaultMutate also receives the scope and the busy,
 * error, vault and loadedAt states.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi

import kotlinx.coroutines.CoroutineScope

private fun adultVaultAnswerLambda(
    context: Context,
    grant: AdultApi.Grant,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    vault: MutableState<List<AdultApi.File>>,
    loadedAt: MutableLongState,
): (String) -> Unit = { action ->
    adultVaultMutate(scope, busy, error, context, vault, loadedAt) {
        AdultApi.answer(context, grant.id, action)
    }
}
