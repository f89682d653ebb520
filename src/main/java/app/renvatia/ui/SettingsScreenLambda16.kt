/*
 * Puts a map-card CardTitle over MapBody, and unlike the sessions and links sections adds no
 * trailing spacer.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun ColumnScope.MapCardSection() {
    CardTitle(icon = R.drawable.settings_ic_map_card, title = stringResource(R.string.mobile_setMapCard))
    MapBody()
}
