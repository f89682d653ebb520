/*
 * Supplies the header row content for GPS sub-screens, where a single icon button hands control
 * back through onBack.
 */
package app.renvatia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.HeaderIconBtn

/**
 * Header content with just a back button for GPS sub-screens.
 */
@Composable
private fun RowScope.GpsSubScreenHeader(onBack: () -> Unit) {
    // The button's content description comes from the nav_location string resource, so editing
    // that string changes what accessibility services announce.
    HeaderIconBtn(
        Icons.AutoMirrored.Filled.ArrowBack,
        onClick = onBack,
        contentDescription = stringResource(R.string.nav_location)
    )
}
