package app.renvatia

import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.renvatia.core.design.R
import app.renvatia.data.Repository
import app.renvatia.location.OdometerTracker
import app.renvatia.net.ApiClient
import app.renvatia.net.LogShip
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.C
import app.renvatia.ui.DebugLogSheet
import app.renvatia.ui.FeatureNav
import app.renvatia.ui.ForceDark
import app.renvatia.ui.MiniPlayer
import app.renvatia.ui.NowPlayingSheet
import app.renvatia.ui.OemGuideDialog
import app.renvatia.ui.SettingsScreen
import app.renvatia.ui.WorkoutPickerDialog
import app.renvatia.ui.shell.AppBottomBar
import app.renvatia.ui.shell.AppTab
import app.renvatia.ui.shell.appEntries
import app.renvatia.work.Backup
import app.renvatia.work.Uploads
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {

    private lateinit var prefs: SharedPreferences

    companion object {
        private const val PREF_SERVER_URL = "server_url"
        private const val PREF_DEVICE_ID = "device_id"
        private const val PREF_TRACKING_PENDING_PERMISSION = "tracking_pending_permission"
        private const val PREF_TRACKING_PAUSED = "tracking_paused"
        private const val PREF_LIVEMAP_ENABLED = "live_map"
        private const val DEFAULT_URL = "https://api.tracker.example/v1/ingest/gps"
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun MainScreen() {
        // Sign-in state is read once here; afterwards only the polling loop below or a callback
        // changes it.
        var signedIn by remember { mutableStateOf(RenvaTiaAuth.isSignedIn(this)) }

        // После входа — запуск фоновых задач; пока вошли, раз в 5 с проверяем сессию.
        LaunchedEffect(signedIn) {
            if (signedIn) {
                ApiClient.reportCrash(this@MainActivity)
                LogShip.start(this@MainActivity)
                Uploads.resumeIfPending(this@MainActivity)
                Backup.schedule(this@MainActivity)
                RenvaTiaAuth.syncAccountSettings(this@MainActivity)
                ensureAutomaticTracking()
                // The flag is removed before requesting, so the pending permission request fires
                // only once per stored flag.
                if (prefs.getBoolean(PREF_TRACKING_PENDING_PERMISSION, false)) {
                    prefs.edit().remove(PREF_TRACKING_PENDING_PERMISSION).apply()
                    requestPermissions()
                }
            }
            // This loop only runs while signed in. Setting signedIn to false changes the effect
            // key, which cancels this coroutine and restarts the effect without starting
            // background work.
            while (signedIn) {
                delay(5_000)
                if (!RenvaTiaAuth.isSignedIn(this@MainActivity)) {
                    signedIn = false
                }
            }
        }

        // This returns before any state below is remembered, so after sign-in every screen value
        // starts fresh from prefs and services.
        if (!signedIn) {
            LoginScreen { signedIn = true }
            return
        }

        val repository = remember { Repository(this) }
        // Reads 0 until the repository emits its first queue size.
        val queueSize by repository.queueSize().collectAsState(initial = 0)

        val versionName = remember {
            try {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Throwable) { "v8" }
        }

        var serverUrl by remember {
            mutableStateOf(prefs.getString(PREF_SERVER_URL, DEFAULT_URL)!!)
        }
        var deviceId by remember {
            mutableStateOf(prefs.getString(PREF_DEVICE_ID, "")!!)
        }
        // Stored meters are shown as kilometers, for example 12500 m gives 12.5.
        var odometerKm by remember { mutableStateOf(OdometerTracker(this).getTotalMeters() / 1000.0) }
        var isRunning by remember { mutableStateOf(LocationService.isRunning()) }
        var isPaused by remember { mutableStateOf(prefs.getBoolean(PREF_TRACKING_PAUSED, false)) }
        var currentMode by remember { mutableStateOf(LocationService.getCurrentMode()) }
        var showOemDialog by remember { mutableStateOf(false) }
        var showLog by remember { mutableStateOf(false) }
        var showNowPlaying by remember { mutableStateOf(false) }

        var currentTab by remember { mutableStateOf(AppTab.Home) }

        var screen by remember { mutableStateOf<Screen>(Screen.Main) }
        var showSettingsSheet by remember { mutableStateOf(false) }
        var workoutSummary by remember { mutableStateOf<String?>(null) }

        val saveSettings = {
            prefs.edit()
                .putString(PREF_SERVER_URL, serverUrl)
                .putString(PREF_DEVICE_ID, deviceId)
                .apply()
        }

        // The sub-screen resets only when entering Gps from another tab, so reselecting Gps keeps
        // the open sub-screen. A workout summary survives the switch.
        val handleTabSelected = { next: AppTab ->
            // При входе на GPS-таб сбрасываем sub-экран (кроме итогов тренировки).
            if (next == AppTab.Gps && currentTab != AppTab.Gps && screen != Screen.WorkoutSummary) {
                screen = Screen.Main
            }
            currentTab = next
        }

        val closeSettings = {
            saveSettings()
            showSettingsSheet = false
        }

        val showSubScreen = currentTab == AppTab.Gps && screen != Screen.Main

        val returnToGps = {
            saveSettings()
            showSettingsSheet = false
            screen = Screen.Main
        }

        // The three back conditions never overlap. On Home with nothing open, none is enabled and
        // back falls through to the default behavior.
        BackHandler(showSettingsSheet && currentTab != AppTab.Gps) { closeSettings() }
        // On Gps, back closes the settings sheet or any sub-screen and returns to the Gps root,
        // saving settings on the way.
        BackHandler(currentTab == AppTab.Gps && (showSettingsSheet || showSubScreen)) { returnToGps() }
        BackHandler(!showSettingsSheet && !showSubScreen && currentTab != AppTab.Home) {
            handleTabSelected(AppTab.Home)
        }

        var isWorkoutRunning by remember { mutableStateOf(WorkoutService.isRunning()) }
        var workoutType by remember { mutableStateOf(WorkoutService.getWorkoutType()) }
        var workoutDuration by remember { mutableStateOf(WorkoutService.getDurationSec()) }
        var workoutDistance by remember { mutableStateOf(WorkoutService.getDistanceMeters() / 1000.0) }
        var workoutPoints by remember { mutableStateOf(WorkoutService.getPointCount()) }
        var showWorkoutPicker by remember { mutableStateOf(false) }

        var ridePace by remember { mutableStateOf(0f) }
        var livemapEnabled by remember {
            mutableStateOf(prefs.getBoolean(PREF_LIVEMAP_ENABLED, true))
        }

        val logLines by LogBus.lines.collectAsState()
        val sessions by repository.workouts.sessions().collectAsState(initial = emptyList())

        // Пока экран активен — периодически подтягиваем состояние трекинга и тренировки.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Polling runs only while RESUMED and restarts on each resume. The 600 ms cadence bounds
        // how stale the tracking and workout fields can be.
        LaunchedEffect(Unit) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    isRunning = LocationService.isRunning()
                    currentMode = LocationService.getCurrentMode()
                    odometerKm = OdometerTracker(this@MainActivity).getTotalMeters() / 1000.0
                    isWorkoutRunning = WorkoutService.isRunning()
                    // Workout fields refresh only while a workout runs, so after it stops they
                    // keep their last values.
                    if (isWorkoutRunning) {
                        workoutType = WorkoutService.getWorkoutType()
                        workoutDuration = WorkoutService.getDurationSec()
                        workoutDistance = WorkoutService.getDistanceMeters() / 1000.0
                        workoutPoints = WorkoutService.getPointCount()
                    }
                    delay(600)
                }
            }
        }

        if (showOemDialog) {
            OemGuideDialog({ showOemDialog = false })
        }
        if (showNowPlaying) {
            NowPlayingSheet({ showNowPlaying = false })
        }
        if (showLog) {
            // Unlike the header version, this lookup falls back to "?".
            val version = runCatching {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionName
            }.getOrNull() ?: "?"
            DebugLogSheet(version, { showLog = false })
        }
        if (showWorkoutPicker) {
            // The workout fields are set right away, so the UI reflects the start before the next
            // poll confirms it.
            WorkoutPickerDialog(
                { type: String ->
                    startWorkout(type)
                    isWorkoutRunning = true
                    workoutType = type
                    showWorkoutPicker = false
                },
                { showWorkoutPicker = false },
            )
        }

        // Queue size is captured once per composition. trackingRunning and trackingPaused are
        // getters, so they read state when called.
        val pendingUploads = queueSize
        val featureNav = object : FeatureNav {
            override val trackingRunning: Boolean get() = isRunning
            override val trackingPaused: Boolean get() = isPaused
            override val pendingUploads: Int = pendingUploads
            override fun openRide() { screen = Screen.RideMode }
            override fun openWorkouts() { screen = Screen.Workout }
            override fun openSettings() { showSettingsSheet = true }
            override fun selectTab(tab: AppTab) = handleTabSelected(tab)
        }

        Box(modifier = Modifier.fillMaxSize()) {
            BrandBackdrop()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    // Off the Gps tab, settings replace the whole content area. On Gps they open
                    // as a bottom sheet over the Gps root instead.
                    if (showSettingsSheet && currentTab != AppTab.Gps) {
                        SettingsScreen(
                            serverUrl,
                            { serverUrl = it },
                            odometerKm,
                            {
                                // This clears the stored total and the displayed value together,
                                // so the screen shows 0 without waiting for the next poll.
                                OdometerTracker(this@MainActivity).reset()
                                odometerKm = 0.0
                            },
                            { requestPermissions() },
                            { showOemDialog = true },
                            { recreate() },
                            { for (entry in appEntries) entry.onSignedIn(this@MainActivity) },
                            { for (entry in appEntries) entry.onSignedOut(this@MainActivity) },
                            { showLog = true },
                            closeSettings,
                        )
                    } else {
                        when (currentTab) {
                            AppTab.Home -> AppTab.Home.feature.Root(featureNav)
                            AppTab.Files -> AppTab.Files.feature.Root(featureNav)
                            AppTab.Gps -> when (screen) {
                                Screen.Main -> {
                                    AppTab.Gps.feature.Root(featureNav)
                                    if (showSettingsSheet) {
                                        ModalBottomSheet(
                                            onDismissRequest = returnToGps,
                                            containerColor = C.bg,
                                            contentColor = C.ink,
                                        ) {
                                            SettingsScreen(
                                                serverUrl,
                                                { serverUrl = it },
                                                odometerKm,
                                                {
                                                    OdometerTracker(this@MainActivity).reset()
                                                    odometerKm = 0.0
                                                },
                                                { requestPermissions() },
                                                { showOemDialog = true },
                                                { recreate() },
                                                { signedIn = true },
                                                { signedIn = false },
                                                { showLog = true },
                                            )
                                        }
                                    }
                                }
                                Screen.RideMode -> ForceDark {
                                    GpsSubScreen(
                                        stringResource(R.string.gps_uxRide),
                                        returnToGps,
                                    ) { }
                                }
                                Screen.Workout -> {
                                    GpsSubScreen(
                                        stringResource(R.string.gps_uxWorkouts),
                                        returnToGps,
                                    ) { }
                                }
                                Screen.WorkoutSummary -> {
                                    val summary = workoutSummary
                                    // With no summary there is nothing to show, so the screen
                                    // falls back to the Gps root.
                                    if (summary == null) {
                                        returnToGps()
                                    } else {
                                        GpsSubScreen(
                                            stringResource(R.string.gps_uxSummary),
                                            returnToGps,
                                        ) { }
                                    }
                                }
                            }
                            AppTab.Stories -> AppTab.Stories.feature.Root(featureNav)
                            AppTab.Calendar -> AppTab.Calendar.feature.Root(featureNav)
                            AppTab.Life -> AppTab.Life.feature.Root(featureNav)
                            AppTab.Play -> AppTab.Play.feature.Root(featureNav)
                        }
                    }
                }

                // Мини-плеер и таб-бар скрыты в режиме Ride и поверх полноэкранных настроек.
                if ((!showSubScreen || screen != Screen.RideMode) &&
                    (!showSettingsSheet || currentTab == AppTab.Gps)
                ) {
                    MiniPlayer { showNowPlaying = true }
                    AppBottomBar(currentTab, handleTabSelected)
                }
            }
        }
    }
}
