/*
 * Builds a click handler whose effect depends on privateSide when it is clicked. When that is
 * true, it only records the file id as inspected; otherwise it passes the file to adultVaultShow.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.AdultApi

private fun adultVaultShowOrInspectLambda(
    file: AdultApi.File,
    privateSide: MutableState<Boolean>,
    inspectedId: MutableState<String?>,
    shown: List<AdultApi.File>,
    menu: MutableState<AdultApi.File?>,
    video: MutableState<AdultApi.File?>,
    images: MutableState<AdultApi.File?>,
): () -> Unit = {
    if (privateSide.value) {
        inspectedId.value = file.id
    } else {
        adultVaultShow(shown, menu, video, images, file)
    }
    Unit
}
