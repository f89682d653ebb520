/*
 * Shows the installed app's version name, read from the package manager, as one text line, then
 * draws an inset divider as a single lazy-list item.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Version display.
 */
internal class SettingsScreenVersionItem(private val context: Context) {
    @Composable
    operator fun invoke(thisItem: LazyItemScope) {
        // Looked up with flags 0 on every recomposition. versionName can be null, which
        // interpolates as the text null.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        Text("Version: $versionName", Modifier.padding(16.dp), MaterialTheme.colorScheme.onSurface)
        HorizontalDivider(Modifier.padding(16.dp, 0.dp))
    }
}
