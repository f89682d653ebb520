/*
 * Fills a caller's Row with a photo icon, an 8dp gap and a label that switches from an add prompt
 * to a change prompt carrying the picked photo count.
 */
package app.renvatia.ui

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R

/**
 * Builds the row content of the "Add photo(s)" button for [WorkoutSummaryScreen].
 */
@Composable
fun RowScope.WorkoutSummaryPhotoButtonContent(photoUris: MutableState<List<Uri>>) {
    Icon(Ink.addPhoto, null, Modifier.size(17.dp))
    Spacer(Modifier.width(8.dp))
    // An empty list uses the add string; otherwise the size goes in as a text format argument, so
    // three picked photos give "3".
    Text(
        if (photoUris.value.isEmpty()) stringResource(R.string.mobile_woAddPhotos)
        else stringResource(R.string.mobile_woChangePhotos, photoUris.value.size.toString()),
        style = Txt.sm,
    )
}
