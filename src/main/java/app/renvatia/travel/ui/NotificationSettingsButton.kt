/*
 * Renders an Open button that launches the system notification-listener settings screen. The click
 * handler is remembered per context.
 */
package app.renvatia.travel.ui

import android.content.Context
import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.renvatia.travel.util.AppLog

@Composable
internal fun NotificationSettingsButton(context: Context) {
    val openNotifSettings: () -> Unit = remember(context) {
        {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
                context.startActivity(
                    Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                // If no screen can be started, the exception is logged and swallowed, so a click
                // never crashes the app.
                AppLog.w("Settings", "notification settings: ${e.message}")
            }
        }
    }
    TextButton(onClick = openNotifSettings) { Text("Open") }
}
