/*
 * Builds a click handler that only stores the grant in the revoke state and revokes nothing
 * itself.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi

private fun adultVaultRevokeLambda(
    grant: AdultApi.Grant,
    revoke: MutableState<AdultApi.Grant?>
): () -> Unit = {
    revoke.value = grant
    Unit
}
