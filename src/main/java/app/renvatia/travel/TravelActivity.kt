/*
 * Hosts the app's single Compose activity. On creation it requests runtime permissions, passes any
 * destination in the launching intent to MapViewModel, and then builds a NavHost whose routes show
 * the map and its secondary screens. One activity-scoped MapViewModel is shared by the map,
 * search, tracks and elevation routes, so state set on one route is seen on the others. Intents
 * that arrive later through onNewIntent follow the same destination path.
 */
package app.renvatia.travel

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.renvatia.travel.ui.DownloadScreen
import app.renvatia.travel.ui.ElevationProfileScreen
import app.renvatia.travel.ui.LogScreen
import app.renvatia.travel.ui.MapScreen
import app.renvatia.travel.ui.SearchScreen
import app.renvatia.travel.ui.SettingsScreen
import app.renvatia.travel.ui.TracksScreen
import app.renvatia.travel.ui.theme.MapTheme
import app.renvatia.travel.util.AppLog
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.NavigateTo

class TravelActivity : ComponentActivity() {

    // Results are not evaluated here.
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { }

    /**
     * This runs before onCreate, so every resource lookup made by the activity goes through the
     * context returned by AppPrefs.wrap.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppPrefs.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestRuntimePermissions()
        // The destination is taken only on a fresh start. After recreation the intent still holds
        // the extras, but the activity-scoped view model has kept its state, so the point is not
        // selected again.
        if (savedInstanceState == null) handNavigateIntent(intent)
        enableEdgeToEdge()
        setContent {
            MapTheme {
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                    val nav = rememberNavController()
                    // This is called outside NavHost, so its owner is the activity. It returns the
                    // same instance that handNavigateIntent obtains through
                    // ViewModelProvider(this).
                    val mapViewModel = viewModel<MapViewModel>()

                    // Every other route is pushed on top of "map", and each screen's done or back
                    // callback pops it to return.
                    NavHost(navController = nav, startDestination = "map") {
                        composable("map") {
                            MapScreen(
                                viewModel = mapViewModel,
                                onSearch = { nav.navigate("search") },
                                onSettings = { nav.navigate("settings") },
                                onLog = { nav.navigate("log") },
                                onTracks = { nav.navigate("tracks") },
                                onTTS = { },
                                onExit = { this@TravelActivity.finish() },
                                onElevation = { nav.navigate("elevation") }
                            )
                        }
                        composable("search") {
                            SearchScreen(viewModel = mapViewModel, onDone = { nav.popBackStack() })
                        }
                        composable("tracks") {
                            TracksScreen(viewModel = mapViewModel, onDone = { nav.popBackStack() })
                        }
                        composable("settings") {
                            SettingsScreen(
                                onBack = { nav.popBackStack() },
                                onOpenDownload = { nav.navigate("download") }
                            )
                        }
                        composable("download") {
                            DownloadScreen(onBack = { nav.popBackStack() })
                        }
                        composable("log") {
                            LogScreen(onDone = { nav.popBackStack() })
                        }
                        composable("elevation") {
                            // The shared view model supplies these values, and they are passed as
                            // plain arguments, so the profile screen needs no view model of its
                            // own.
                            val distance = mapViewModel.routeDistanceMeters.value
                            val elevations = mapViewModel.routeElevations.value
                            ElevationProfileScreen(distance, elevations, onBack = { nav.popBackStack() })
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later calls to getIntent return this newest intent
        // rather than the one that launched the activity.
        setIntent(intent)
        handNavigateIntent(intent)
    }

    /** A destination handed in (navigate deep link, NavigateTo) goes to the map to route to. */
    private fun handNavigateIntent(intent: Intent?) {
        // A null intent, or one without the latitude extra, is ignored. Longitude is not checked:
        // an intent with latitude 48.1 and no longitude selects (48.1, 0.0).
        if (intent?.hasExtra(NavigateTo.EXTRA_LAT) != true) return
        ViewModelProvider(this)[MapViewModel::class.java].selectPoi(
            intent.getDoubleExtra(NavigateTo.EXTRA_LAT, 0.0), intent.getDoubleExtra(NavigateTo.EXTRA_LON, 0.0))
    }

    private fun requestRuntimePermissions() {
        val perms = mutableListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
        )
        // The Bluetooth permissions are requested only from API 31, and notifications only from
        // API 33. This gives three permissions below 31, five on 31 and 32, and six from 33.
        if (Build.VERSION.SDK_INT >= 31) {
            perms.add(Manifest.permission.BLUETOOTH_CONNECT)
            perms.add(Manifest.permission.BLUETOOTH_SCAN)
        }
        if (Build.VERSION.SDK_INT >= 33) {
            perms.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Any throwable from the launch is logged and not rethrown, so onCreate still sets up the
        // UI.
        try {
            permissionLauncher.launch(perms.toTypedArray())
        } catch (t: Throwable) {
            AppLog.e("TravelActivity", "permission request failed: ${t.message}")
        }
    }
}
