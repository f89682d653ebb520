package app.renvatia

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import app.renvatia.net.LogShip
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.RenvaTiaTheme

class MainActivity : ComponentActivity() {
    private lateinit var prefs: SharedPreferences

    /**
     * The base context can be attached only once, so the AppPrefs wrapper has to be applied here,
     * before onCreate.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        super.attachBaseContext(AppPrefs.wrap(newBase))
    }

    /**
     * Launchers are registered as property initializers because registration must happen before
     * the activity starts. The permission chain continues only when fine location is granted.
     */
    private val permLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (hasFineLocation()) { ensureAutomaticTracking(); requestBgLocation() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        // Load the persisted preferences into the in-memory AppPrefs.
        AppPrefs.load(this)

        setContent {
            val dark = when (AppPrefs.themeMode) {
                app.renvatia.ui.ThemeMode.Light -> false
                app.renvatia.ui.ThemeMode.Dark -> true
                app.renvatia.ui.ThemeMode.System -> isSystemInDarkTheme()
            }
            RenvaTiaTheme(dark = dark) {
                MainContent(this)
            }
        }
    }

    // Schedule a log flush once the activity is no longer visible.
    override fun onStop() {
        super.onStop()
        LogShip.flushLater(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-check tracking each time the activity comes back to the foreground.
        if (::prefs.isInitialized) ensureAutomaticTracking()
    }

    /**
     * Each step of the chain runs whatever the previous result was: background location, then
     * activity recognition, notifications, battery exemption.
     */
    private val bgLocLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        requestActivityRecognition()
    }

    private val actRecLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        requestNotifications()
    }

    private val notifLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        requestBatteryExemption()
    }
}
