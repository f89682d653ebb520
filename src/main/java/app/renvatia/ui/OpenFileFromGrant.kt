/*
 * Builds a click handler that finds the grant's file in files by id and hands it to
 * adultVaultShow; an unmatched fileId does nothing.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi

private fun adultVaultOpenLambda(
    files: List<AdultApi.File>,
    grant: AdultApi.Grant,
    shown: List<AdultApi.File>,
    menu: MutableState<AdultApi.File?>,
    video: MutableState<AdultApi.File?>,
    images: MutableState<AdultApi.File?>,
): () -> Unit = {
    files.find { it.id == grant.fileId }?.let { adultVaultShow(shown, menu, video, images, it) }
    Unit
}
