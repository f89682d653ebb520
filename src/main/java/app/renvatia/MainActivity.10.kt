package app.renvatia

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.renvatia.ui.Txt
import app.renvatia.ui.shell.appEntries

class MainActivity : ComponentActivity() {

    private lateinit var permLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var bgLocLauncher: ActivityResultLauncher<String>
    private lateinit var actRecLauncher: ActivityResultLauncher<String>
    private lateinit var notifLauncher: ActivityResultLauncher<String>

    
    @Composable
    private fun SectionLabel(text: String) {
        Text(
            text,
            color = muted,
            style = Txt.xs,
            modifier = Modifier.padding(bottom = 4.dp),
        )
    }

    // ── Permissions ───────────────────────────────────────────────────────

    internal fun hasFineLocation(): Boolean = ContextCompat.checkSelfPermission(
        this, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    internal fun ensureAutomaticTracking() {
        appEntries.forEach { it.onSignedIn(this) }
    }

    internal fun requestPermissions() {
        permLauncher.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ))
    }

    /**
     * Background location is asked for on its own, after the foreground request. Below Q there is
     * no such permission, so the chain moves straight to the next step.
     */
    private fun requestBgLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            bgLocLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else requestActivityRecognition()
    }

    private fun requestActivityRecognition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            actRecLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        else requestNotifications()
    }

    private fun requestNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            notifLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        else requestBatteryExemption()
    }

    /**
     * Last step of the chain. The system settings screen opens only while the app is not already
     * exempt.
     */
    private fun requestBatteryExemption() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:$packageName"))
            )
        }
    }

    // ── Service control ───────────────────────────────────────────────────

    internal fun isWorkoutServiceRunning(): Boolean {
        // Since Android O this call lists only this app's own services, which is all that the
        // class-name match needs.
        @Suppress("DEPRECATION")
        return (getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(100)
            .any { it.service.className == WorkoutService::class.java.name }
    }

    private fun shareLocation(lat: Double, lng: Double, placeName: String?) {
        val url = "https://www.google.com/maps?q=$lat,$lng"
        val text = if (placeName != null) "$placeName\n$url" else url
        startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"; putExtra(Intent.EXTRA_TEXT, text)
            }, "Share location"
        ))
    }

    /**
     * The platform requires LocationService to call startForeground soon after this.
     */
    private fun startTracking() {
        startForegroundService(Intent(this, LocationService::class.java))
    }

    /**
     * The stop request goes through startService, not startForegroundService. This avoids the
     * obligation to call startForeground within the platform's time limit.
     */
    internal fun stopTracking() {
        startService(Intent(this, LocationService::class.java)
            .setAction("app.renvatia.STOP"))
    }

    private fun startWorkout(type: String) {
        startForegroundService(
            Intent(this, WorkoutService::class.java)
                .putExtra("workout_type", type)
        )
    }

    internal fun stopWorkout() {
        startService(Intent(this, WorkoutService::class.java)
            .setAction("app.renvatia.STOP_WORKOUT"))
    }
}
