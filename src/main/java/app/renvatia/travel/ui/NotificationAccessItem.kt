/*
 * Builds the notification-access settings row. The row holds no state. Its trailing
 * NotificationSettingsButton takes the user to the system screen, and a 16dp-inset divider
 * follows.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.NotificationAccessItem(context: Context) {
    SettingsRow(
        title = "Notification access",
        subtitle = "Required for notification banners + media controls on the map",
        trailing = { NotificationSettingsButton(context = context) },
    )
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
}
