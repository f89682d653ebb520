/*
 * Builds a click handler that sets the menu state to this file, just as adultVaultMenuLambda does.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi

private fun adultVaultShowMenuLambda(
    file: AdultApi.File,
    menu: MutableState<AdultApi.File?>
): () -> Unit = {
    menu.value = file
    Unit
}
