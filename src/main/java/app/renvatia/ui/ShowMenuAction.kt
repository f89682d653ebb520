/*
 * Builds a click handler that sets the menu state to this file.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi

private fun adultVaultMenuLambda(
    file: AdultApi.File,
    menu: MutableState<AdultApi.File?>
): () -> Unit = {
    menu.value = file
    Unit
}
