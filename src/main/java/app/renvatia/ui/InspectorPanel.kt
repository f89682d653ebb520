/*
 * Feeds the inspected Drive file into MediaInspector, and every field is null when nothing is
 * inspected.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.renvatia.net.DriveApi

@Composable
internal fun InspectorPanel(
    inspected: DriveApi.File?,
    openFile: MutableState<DriveApi.File?>
) {
    MediaInspector(
        id = inspected?.id,
        name = inspected?.name,
        meta = inspected?.let { "${humanBytes(it.size)} · ${it.ext ?: it.kind}" },
        thumbUrl = inspected?.thumbUrl,
        onOpen = remember(inspected) { { openFile.value = inspected } },
        onFullscreen = remember(inspected) { { openFile.value = inspected } },
        actions = {}
    )
}
