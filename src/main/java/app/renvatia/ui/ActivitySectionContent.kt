/*
 * Draws the Activity card body as a column extension: a heading with title and subtitle strings,
 * then a heatmap from the home payload.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.HomeApi

/** Body of the Activity section card: heading and activity heatmap. */
internal class ActivitySectionContent(private val h: HomeApi.Home) {

    @Composable
    operator fun ColumnScope.invoke() {
        BandHeading(
            "activity",
            stringResource(R.string.activity_title),
            stringResource(R.string.activity_last180),
        )
        // Both the activity data and the time zone come from the one home payload given to the
        // constructor.
        ActivityHeatmap(h.activity, h.timeZone)
    }
}
