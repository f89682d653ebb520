/*
 * Keeps the side preview's inspected id pointing at a file of the current list.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.DriveApi

/**
 * When the side preview is open and the inspected id is not in the list, default to
 * the first file of the list. An empty list clears the inspection. Does nothing while
 * the inspected id still matches a file of the list.
 */
internal suspend fun selectInspectedFile(
    files: List<DriveApi.File>,
    sidePreview: MutableState<Boolean>,
    inspectedId: MutableState<String?>
) {
    // With the preview closed, the id is left as it is, even if it is stale.
    if (!sidePreview.value) return
    if (files.any { it.id == inspectedId.value }) return
    inspectedId.value = files.firstOrNull()?.id
}
