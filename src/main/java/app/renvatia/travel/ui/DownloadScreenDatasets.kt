/*
 * Lists the four offline datasets, each passed to DataRow with an icon, a fixed size label and a
 * done flag read from the caller's state holders. Reading each value subscribes this composable,
 * so the rows recompose when a flag changes.
 */
package app.renvatia.travel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Height
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Route
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.travel.util.DataDownloadManager

@Composable
internal fun ColumnScope.DownloadScreenDatasets(
    hasMap: MutableState<Boolean>,
    hasContours: MutableState<Boolean>,
    missingSegments: MutableState<List<String>>,
    hasSrtm: MutableState<Boolean>,
) {
    Text(
        "Thailand + Laos · fully offline",
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleMedium
    )
    DataRow(Icons.Filled.Map, "Map (563 MB)", hasMap.value)
    DataRow(Icons.Filled.Terrain, "Contour lines (88 MB)", hasContours.value)
    // The label's file count comes from REQUIRED_SEGMENTS, and routing counts as done only when
    // missingSegments is empty, so one missing segment marks the whole row as not done.
    DataRow(
        Icons.Filled.Route,
        "Routing data ${DataDownloadManager.REQUIRED_SEGMENTS.size} files (~350 MB)",
        missingSegments.value.isEmpty(),
    )
    DataRow(Icons.Filled.Height, "Terrain elevation SRTM (~485 MB)", hasSrtm.value)
}
