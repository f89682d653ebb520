/*
 * Adds two dropdown entries that take the user to a trip stop. Each first clears the shared open
 * flag, closing the menu, then acts: one hands latitude, longitude and name to NavigateTo, the
 * other opens a directions web address through a view intent.
 */
package app.renvatia.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.renvatia.net.TripApi

/** Dropdown entries offering navigation to a trip stop. */
@Composable
internal fun ColumnScope.TripNavigationMenu(
    context: Context,
    stop: TripApi.Stop,
    open: MutableState<Boolean>,
) {
    DropdownMenuItem(
        text = { Text("Navigate") },
        onClick = {
            open.value = false
            NavigateTo.open(context, stop.lat!!, stop.lng!!, stop.name)
        },
    )
    DropdownMenuItem(
        text = { Text("Google Maps") },
        onClick = {
            open.value = false
            // Failures to launch the maps intent are ignored.
            runCatching {
                val lat = stop.lat
                val lng = stop.lng
                // A stop at 48.85, 2.35 yields destination=48.85,2.35 in the query.
                val uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$lng")
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        },
    )
}
