/*
 * Hosts the app in one Compose activity: it loads preferences, reads launch intents and sets a
 * theme-aware content that chooses between sign-in, first use, the PIN lock and the signed-in tab
 * shell. MainScreen and SignedInScreen keep screen state in remembered MutableState holders and
 * hand those holders to the poller, the FeatureNav, sheets and slots, so all read and write one
 * copy. Launch intent extras become pendingTab, which the signed-in screen opens once and then
 * clears. Location, background, activity recognition, notification and battery prompts run as a
 * chain of result launchers, each step starting the next. It also owns the result launchers that
 * the chat camera, original export and vault picker helpers use while bound.
 */
package app.renvatia

import app.renvatia.ui.C
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import app.renvatia.net.LogShip
import app.renvatia.work.ChatCameraContract
import app.renvatia.work.ChatCapture
import app.renvatia.ui.AppPrefs
import app.renvatia.ui.RenvaTiaTheme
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
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.runtime.DisposableEffect
import androidx.compose.material3.LinearProgressIndicator
import app.renvatia.net.AppUpdate
import app.renvatia.ui.kit.Banner
import app.renvatia.core.design.R
import app.renvatia.data.Repository
import app.renvatia.location.OdometerTracker
import app.renvatia.net.ApiClient
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.ui.DebugLogSheet
import app.renvatia.ui.NavigateTo
import app.renvatia.ui.NavigatorLink
import app.renvatia.ui.TabRequests
import app.renvatia.runtime.NativeIntents
import app.renvatia.ui.ForceDark
import app.renvatia.ui.MiniPlayer
import app.renvatia.ui.NowPlayingSheet
import app.renvatia.ui.OemGuideDialog
import app.renvatia.ui.SettingsScreen
import app.renvatia.ui.WorkoutPickerDialog
import app.renvatia.ui.shell.AppShell
import app.renvatia.ui.shell.CoachMarks
import app.renvatia.ui.shell.AppTab
import app.renvatia.ui.shell.appEntries
import app.renvatia.work.Backup
import app.renvatia.work.Uploads
import app.renvatia.work.FlushWorker
import kotlinx.coroutines.delay
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import app.renvatia.ui.AppHeader
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.renvatia.ui.Txt
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Terrain
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.IconButton
import androidx.compose.ui.text.style.TextOverflow
import app.renvatia.ui.Fonts
import app.renvatia.ui.LocationInfoUi
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.vector.ImageVector
import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Palette aliases mapped onto [C]: "yellow" is the accent.
 */
private val yellow get() = C.accent
/**
 * These are getters, not stored values, so every read goes back to C and picks up its current
 * palette.
 */
private val bgTop get() = C.bg
private val bgMid get() = C.bgSoft
private val bgBot get() = C.surface

// Secondary surfaces.
private val surface2 get() = C.card

private val onSurface get() = C.textBright
/**
 * Internal rather than private, so other files in the module can use the same muted text colour.
 */
internal val muted get() = C.textMid

// Workout action palette.
private val workoutGreen get() = C.green
/**
 * deepInk repeats bgTop's C.bg.
 */
private val cyan get() = C.accentDark

private val violet get() = C.blueHover
// Deep ink: the background colour.
private val deepInk get() = C.bg

/**
 * Implements the three Host interfaces so ChatCapture, OriginalExports and AdultSelection can
 * launch their system screens through this activity's result launchers while it is bound to them.
 */
class RenvaTiaActivity : ComponentActivity(), ChatCapture.Host, app.renvatia.work.OriginalExports.Host, app.renvatia.work.AdultSelection.Host {

    /**
     * The gps_settings preferences, assigned in onCreate before any content is set; onResume
     * checks isInitialized before using it, and helper classes reach it through the activity.
     */
    internal lateinit var prefs: SharedPreferences

    /**
     * A destination such as "calendar:alarm" or "chat" that MainScreen opens and then clears. Set
     * from a signed launch intent's open_tab or chat extra, and by FeatureNav.openApp.
     */
    var pendingTab by mutableStateOf<String?>(null)

    /**
     * Every resource and configuration lookup of this activity goes through the context returned
     * by AppPrefs.wrap, because it replaces the base context before anything else runs.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        super.attachBaseContext(AppPrefs.wrap(newBase))
    }

    /**
     * The callback does not look at which permissions were granted, only whether fine location is
     * now held. With it, tracking is ensured and the chain starts: background location, then
     * activity recognition, then notifications, then the battery exemption.
     */
    private val permLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (hasFineLocation()) { ensureAutomaticTracking(); requestBgLocation() }
    }

    /** The camera app for a chat room's photo (ChatCapture); its result goes back to ChatCapture. */
    private val chatCamera = registerForActivityResult(ChatCameraContract()) { ChatCapture.receive(this, it) }

    /**
     * Result launchers have to be registered before the activity starts, which is why each one is
     * a property created with the activity and only launched later on request.
     */
    override fun launchChatCamera(uri: android.net.Uri) = chatCamera.launch(uri)

    /** The type the next original-file destination is created with. */
    private var originalMime = "*/*"
    /**
     * The contract's fixed type is replaced per launch: createIntent sets the intent's type from
     * originalMime, so the field must hold the right type before launch is called.
     */
    private val originalLauncher = registerForActivityResult(object : ActivityResultContracts.CreateDocument("*/*") {
        override fun createIntent(context: Context, input: String) = super.createIntent(context, input).setType(originalMime)
    }) { app.renvatia.work.OriginalExports.receive(this, it) }

    override fun launchOriginalDestination(fileName: String, mime: String) {
        // Set just before launching so createIntent reads this file's type; the next call
        // overwrites it.
        originalMime = mime
        originalLauncher.launch(fileName)
    }

    /** The system photo picker for a vault upload (AdultSelection); its result goes back to AdultSelection. */
    private val adultPicker = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) {
        app.renvatia.work.AdultSelection.receive(this, it)
    }

    /**
     * Asks the system photo picker for several items at once, images and videos both.
     */
    override fun launchAdultPicker() =
        adultPicker.launch(androidx.activity.result.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three helpers are bound before content is set, so a host exists by the time any
        // screen asks one of them to launch.
        app.renvatia.work.AdultSelection.bind(this)
        ChatCapture.bind(this)
        app.renvatia.work.OriginalExports.bind(this)
        // Assigned before setContent because MainScreen and SignedInScreen read it during their
        // first composition.
        prefs = getSharedPreferences("gps_settings", Context.MODE_PRIVATE)
        // Load the persisted preferences into the in-memory AppPrefs.
        AppPrefs.load(this)
        // Handles the intent that started the activity; intents delivered to an existing instance
        // arrive through onNewIntent instead.
        readLaunchIntent(intent)

        setContent {
            // Resolved on every recomposition of the content, so a change to AppPrefs.themeMode
            // or, in System mode, the device's dark setting switches the theme.
            val dark = when (AppPrefs.themeMode) {
                app.renvatia.ui.ThemeMode.Light -> false
                app.renvatia.ui.ThemeMode.Dark -> true
                app.renvatia.ui.ThemeMode.System -> isSystemInDarkTheme()
            }
            RenvaTiaTheme(dark = dark) {
                // remember keeps a single RenvaTiaActivityContent across recompositions; the
                // trailing () calls it as a composable inside the theme.
                remember { RenvaTiaActivityContent(this) }()
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent from now on; readLaunchIntent then
        // handles it the same way as the starting one.
        setIntent(intent)
        readLaunchIntent(intent)
    }

    /**
     * Only intents stamped by NavigatorLink.sign may pick the tab: the chat extra opens Chat at
     * that conversation (an empty id opens the list), open_tab names any other destination.
     */
    private fun readLaunchIntent(intent: Intent?) {
        // ShareIn reads every intent first, whether or not it passes the trust check further down.
        app.renvatia.ui.ShareIn.read(intent)
        // A navigate deep link or this app's NavigateTo intent hands its destination on to the
        // navigator, the travel screen, with NavigateTo's extras.
        val destination = NavigationDeepLink.parse(intent?.data, packageName)
            ?: intent?.takeIf { it.action == NavigateTo.ACTION && it.hasExtra(NavigateTo.EXTRA_LAT) }?.let {
                // Only the NavigateTo action with a latitude extra counts here; a missing
                // longitude reads as 0.0 and the name may be null.
                NavigationDeepLink.Destination(
                    it.getDoubleExtra(NavigateTo.EXTRA_LAT, 0.0), it.getDoubleExtra(NavigateTo.EXTRA_LON, 0.0),
                    it.getStringExtra(NavigateTo.EXTRA_NAME),
                )
            }
        // Handled before the trust check below, which gates only the tab and chat extras.
        if (destination != null) {
            startActivity(
                Intent(this, app.renvatia.travel.TravelActivity::class.java)
                    .putExtra(NavigateTo.EXTRA_LAT, destination.lat)
                    .putExtra(NavigateTo.EXTRA_LON, destination.lng)
                    .putExtra(NavigateTo.EXTRA_NAME, destination.name),
            )
        }
        if (!NavigatorLink.trusted(this, intent)) return
        intent!!.getStringExtra(NativeIntents.EXTRA_CHAT)?.let {
            // Stored in TabRequests for the Chat tab to read; setting pendingTab triggers the
            // signed-in screen's effect that switches tabs.
            TabRequests.chatConversation = it.ifEmpty { null }
            pendingTab = "chat"
        }
        // Read after the chat extra, so when both are present open_tab decides the tab while the
        // chat conversation stays stored.
        intent.getStringExtra(NavigatorLink.EXTRA_TAB)?.let { pendingTab = it }
    }

    /**
     * Opens [destination], "tab" or "tab:tool[:id]": a Calendar tool goes through TabRequests
     * before the tab is selected, as FeatureNav.openCalendarTool does.
     */
    private fun openDestination(destination: String, selectTab: (AppTab) -> Unit) {
        // For "calendar:plans:42" the parts are calendar, plans and 42: the plan id 42 is stored,
        // calendarTool becomes plans and calendarAsk goes up by one before Calendar is selected.
        val parts = destination.split(':')
        // Tab names match case-insensitively, so "CHAT" selects AppTab.Chat; an unknown name
        // returns here with nothing changed.
        val tab = AppTab.entries.firstOrNull { it.name.equals(parts[0], ignoreCase = true) } ?: return
        if (tab == AppTab.Calendar && parts.size > 1) {
            if (parts[1] == "plans" && parts.size > 2) TabRequests.calendarPlan.value = parts[2]
            TabRequests.calendarTool = parts[1]
            // The counter changes on every request, so a reader keyed on it sees a second request
            // for the same tool as new.
            TabRequests.calendarAsk.intValue++
        }
        selectTab(tab)
    }

    /** One log line naming the session: account, API base and app version. */
    internal fun sessionLine(): String =
        "user=${RenvaTiaAuth.userId(this)} api=${RenvaTiaAuth.apiBase(this)} v=" +
            runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()

    /**
     * App data or the theme changed: the home-screen widgets are asked to redraw from it.
     */
    internal fun onAppDataChanged() {
        // The receiver is named by its class name as a string; if no widget of it is placed, the
        // id list is empty and no broadcast goes out.
        val widgets = android.content.ComponentName(this, "app.renvatia.widget.TodayWidgetReceiver")
        // A null manager also ends the method without a broadcast.
        val ids = android.appwidget.AppWidgetManager.getInstance(this)?.getAppWidgetIds(widgets) ?: return
        if (ids.isEmpty()) return
        // The standard widget update broadcast, aimed at this receiver and listing every placed
        // widget id, asks each of them to redraw.
        sendBroadcast(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(widgets)
            .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, ids))
    }

    override fun onDestroy() {
        // The second argument differs between helpers: ChatCapture and AdultSelection get
        // isFinishing, OriginalExports gets whether this destruction is not a configuration
        // change. All three are unbound before super.onDestroy.
        ChatCapture.unbind(this, isFinishing)
        app.renvatia.work.OriginalExports.unbind(this, !isChangingConfigurations)
        app.renvatia.work.AdultSelection.unbind(this, isFinishing)
        super.onDestroy()
    }

    // Schedule a log flush once the activity is no longer visible.
    override fun onStop() {
        super.onStop()
        // Runs after super.onStop each time the activity stops being visible, including when
        // another app covers it.
        LogShip.flushLater(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-check tracking each time the activity comes back to the foreground.
        if (::prefs.isInitialized) ensureAutomaticTracking()
    }

    /**
     * The later steps of the permission chain: each callback ignores whether its permission was
     * granted and moves on, so a denial does not stop the requests that follow.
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

    companion object {
        /**
         * Keys in the gps_settings preferences; the server URL falls back to DEFAULT_URL when it
         * was never stored.
         */
        private const val PREF_SERVER_URL = "server_url"
        private const val PREF_DEVICE_ID = "device_id"
        /**
         * Set by afterSignIn and consumed by MainScreen's signed-in effect, which removes it
         * before asking, so the permission request happens once per sign-in.
         */
        private const val PREF_TRACKING_PENDING_PERMISSION = "tracking_pending_permission"
        /**
         * The same key that MainScreenFeatureNav reads and writes as a literal string.
         */
        private const val PREF_TRACKING_PAUSED = "tracking_paused"
        private const val PREF_LIVEMAP_ENABLED = "live_map"
        private const val DEFAULT_URL = "https://api.tracker.example/v1/ingest/gps"

        /**
         * After a successful sign-in: the password is dropped, points queued while signed out are
         * flushed, tracking is unpaused and asks for its permission once, and the account's
         * settings are synced. A locale that the sync changed recreates the activity instead of
         * calling [onSignedIn].
         */
        internal suspend fun afterSignIn(
            activity: RenvaTiaActivity,
            onSignedIn: () -> Unit,
            password: MutableState<String>,
        ) {
            // The typed password is blanked first, before any scheduling or network work.
            password.value = ""
            FlushWorker.scheduleOneShot(activity)
            activity.prefs.edit().putBoolean(PREF_TRACKING_PAUSED, false)
                .putBoolean(PREF_TRACKING_PENDING_PERMISSION, true).apply()
            // Read before syncAccountSettings, so the comparison afterwards shows whether the sync
            // replaced the locale.
            val prevLocale = AppPrefs.locale
            RenvaTiaAuth.syncAccountSettings(activity)
            if (AppPrefs.locale != prevLocale) activity.recreate() else onSignedIn()
        }
    }

    /**
     * Picks the top-level screen in order: sign-in, first use, the PIN lock, then the signed-in
     * slot. Each gate returns early, so the effects and state of later gates are only created once
     * the earlier ones pass.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun MainScreen() {
        // Sign-in state is read once here; afterwards only the session loop or a callback
        // changes it.
        val signedInState = remember { mutableStateOf(RenvaTiaAuth.isSignedIn(this)) }
        val signedIn = signedInState.value

        // После входа — запуск фоновых задач; пока вошли, раз в 5 с проверяем сессию.
        LaunchedEffect(signedIn) {
            // The effect runs on the first composition and on each change of signedIn; the crash
            // report and the permission request happen only when signed in.
            if (signedIn) {
                sendCrashReport()
                if (prefs.getBoolean(PREF_TRACKING_PENDING_PERMISSION, false)) {
                    // Removed before asking, so a later restart of this effect does not ask a
                    // second time.
                    prefs.edit().remove(PREF_TRACKING_PENDING_PERMISSION).apply()
                    requestPermissions()
                }
            }
            // Setting signedIn to false changes the effect key, which cancels this coroutine and
            // restarts the effect without starting background work.
            signedInSession(this@RenvaTiaActivity, signedInState)
        }

        if (!signedIn) {
            // The callback sets the state to true, which rekeys the effect above and moves on to
            // the next gate.
            AuthScreen(this) { signedInState.value = true }
            return
        }
        // First use runs once per account, between sign-in and the tabs.
        val firstUseDone = remember { mutableStateOf(FirstUse.isDone(this)) }
        if (!firstUseDone.value) {
            FirstUseScreen { firstUseDone.value = true }
            return
        }
        // The app lock: while the account's session waits for its PIN, only the PIN screen
        // shows, kept out of screenshots and away from overlays. A sign-in binds the new account.
        LaunchedEffect(Unit) { app.renvatia.ui.AppLock.backend?.refreshSession() }
        val lock = app.renvatia.ui.AppLock.session
        // All three must hold: an account, the lock turned on and not yet verified. With no
        // account the lock screen is never shown.
        if (lock.accountId != null && lock.enabled && !lock.verified) {
            // Keyed on the session, so the window flags are applied again whenever it changes;
            // SecureWindowDisposable is the cleanup that runs when this branch leaves composition.
            androidx.compose.runtime.DisposableEffect(lock) {
                // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview;
                // filterTouchesWhenObscured drops touches that arrive while another window covers
                // this one.
                window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
                window.decorView.filterTouchesWhenObscured = true
                SecureWindowDisposable(this@RenvaTiaActivity)
            }
            app.renvatia.ui.AppPasskeyScreen(false, {}, {})
            return
        }
        // Reached only once every gate passes; remember keyed on signedInState keeps one slot
        // instance, which is then called as a composable.
        remember(signedInState) { SignedOutScreenSlot(this, signedInState) }()
    }

    /**
     * The signed-in app: tabs, GPS sub-screens and settings. [onSignedOut] runs after the
     * settings' sign-out.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SignedInScreen(onSignedIn: () -> Unit, onSignedOut: () -> Unit) {
        // One Repository per composition of this screen; its queue-size flow shows 0 until the
        // first value arrives.
        val repository = remember { Repository(this) }
        val queueSize by repository.queueSize().collectAsState(initial = 0)

        // Falls back to "v8" when the package lookup throws.
        val versionName = remember {
            try {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Throwable) { "v8" }
        }

        val serverUrlState = remember {
            // The !! holds because getString returns the non-null default for a missing key.
            mutableStateOf(prefs.getString(PREF_SERVER_URL, DEFAULT_URL)!!)
        }
        var serverUrl by serverUrlState
        var deviceId by remember {
            mutableStateOf(prefs.getString(PREF_DEVICE_ID, "")!!)
        }
        // Each piece of screen state is created as a holder and, where this screen reads it, also
        // delegated to a var; the holders themselves go to the poller, FeatureNav, sheets and
        // slots so that all of them write the same state.
        val odometerState = remember { mutableStateOf(OdometerTracker.totalMeters(this) / 1000.0) }
        var odometerKm by odometerState
        val isRunningState = remember { mutableStateOf(LocationService.isRunning) }
        // Seeded from preferences; afterwards FeatureNav keeps this state and the stored flag in
        // step.
        val isPausedState = remember { mutableStateOf(prefs.getBoolean(PREF_TRACKING_PAUSED, false)) }
        val currentModeState = remember { mutableStateOf<String?>(LocationService.currentMode) }
        val showOemState = remember { mutableStateOf(false) }
        var showOemDialog by showOemState
        val showLogState = remember { mutableStateOf(false) }
        var showLog by showLogState
        var showNowPlaying by remember { mutableStateOf(false) }

        val currentTabState = remember { mutableStateOf(AppTab.Home) }
        var currentTab by currentTabState

        val screenState = remember { mutableStateOf<Screen>(Screen.Main) }
        var screen by screenState
        val showSettingsState = remember { mutableStateOf(false) }
        var showSettingsSheet by showSettingsState
        val workoutSummaryState = remember { mutableStateOf<String?>(null) }
        val workoutSummary by workoutSummaryState

        // Persists only the server URL and device id; both ways of leaving settings call it.
        val saveSettings = {
            prefs.edit()
                .putString(PREF_SERVER_URL, serverUrl)
                .putString(PREF_DEVICE_ID, deviceId)
                .apply()
        }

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

        // True only on the GPS tab with a sub-screen open; it drives the back handlers and hiding
        // the bottom bar.
        val showSubScreen = currentTab == AppTab.Gps && screen != Screen.Main

        val returnToGps = {
            saveSettings()
            showSettingsSheet = false
            screen = Screen.Main
        }

        // The three conditions exclude each other, so at most one handler is enabled: settings
        // outside GPS close with a save, GPS settings or a sub-screen return to GPS Main, and any
        // other tab goes Home. On Home with nothing open none is enabled and back reaches the
        // system.
        BackHandler(showSettingsSheet && currentTab != AppTab.Gps) { closeSettings() }
        BackHandler(currentTab == AppTab.Gps && (showSettingsSheet || showSubScreen)) { returnToGps() }
        BackHandler(!showSettingsSheet && !showSubScreen && currentTab != AppTab.Home) {
            handleTabSelected(AppTab.Home)
        }

        // Seeded from WorkoutService's static fields; the polling loop below keeps them current
        // afterwards.
        val isWorkoutRunningState = remember { mutableStateOf(WorkoutService.isRunning) }
        var isWorkoutRunning by isWorkoutRunningState
        val workoutTypeState = remember { mutableStateOf(WorkoutService.workoutType) }
        var workoutType by workoutTypeState
        val workoutDurationState = remember { mutableStateOf(WorkoutService.durationSec) }
        val workoutDistanceState = remember { mutableStateOf(WorkoutService.distanceMeters / 1000.0) }
        val workoutPointsState = remember { mutableStateOf(WorkoutService.pointCount) }
        val workoutSpeedState = remember { mutableStateOf(WorkoutService.currentSpeedKmh) }
        val showWorkoutPickerState = remember { mutableStateOf(false) }
        var showWorkoutPicker by showWorkoutPickerState

        var ridePace by remember { mutableStateOf(0f) }
        // Live map counts as on when the key was never written.
        val livemapState = remember {
            mutableStateOf(prefs.getBoolean(PREF_LIVEMAP_ENABLED, true))
        }

        val logLinesState = LogBus.lines.collectAsState()
        // Collected for the user id at composition time; the list is empty until the flow emits.
        val sessionsState = repository.workouts.sessions(RenvaTiaAuth.userId(this) ?: "").collectAsState(initial = emptyList())

        // Пока экран активен — периодически подтягиваем состояние трекинга и тренировки.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Polling copies service state only while RESUMED; a finished workout opens its summary.
        LaunchedEffect(Unit) {
            // Keyed on Unit, so one loop runs for as long as this screen stays composed and is
            // cancelled when it leaves. It receives the holders, not their values, so its writes
            // show up here.
            pollSignedInState(
                lifecycle, this@RenvaTiaActivity, isRunningState, currentModeState, odometerState,
                isWorkoutRunningState, workoutTypeState, workoutDurationState, workoutDistanceState,
                workoutPointsState, workoutSpeedState, workoutSummaryState, currentTabState, screenState,
            )
        }
        // A destination from a launch intent or FeatureNav.openApp is opened once, then cleared.
        LaunchedEffect(pendingTab) {
            // Clearing pendingTab rekeys this effect; the rerun sees null and does nothing, so
            // each destination opens exactly once.
            pendingTab?.let { openDestination(it, handleTabSelected); pendingTab = null }
        }

        if (showOemDialog) {
            OemGuideDialog({ showOemDialog = false })
        }
        if (showNowPlaying) {
            NowPlayingSheet({ showNowPlaying = false })
        }
        if (showLog) {
            // The version is looked up again here and shown as "?" when the lookup fails.
            val version = runCatching {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionName
            }.getOrNull() ?: "?"
            DebugLogSheet(version, { showLog = false })
        }
        if (showWorkoutPicker) {
            WorkoutPickerDialog(
                { type: String ->
                    startWorkout(type)
                    // The local running flag and type are set at once rather than waiting for the
                    // next poll, which then copies the service's own values over them.
                    isWorkoutRunning = true
                    workoutType = type
                    showWorkoutPicker = false
                },
                { showWorkoutPicker = false },
            )
        }

        val pendingUploads = queueSize as Int
        // Rebuilt on every recomposition; it captures pendingUploads as a plain Int, so the queue
        // size it reports is the one from this composition.
        val featureNav = SignedInFeatureNav(
            isRunningState, this, pendingUploads, isPausedState, screenState, showSettingsState,
            handleTabSelected,
        )

        Box(modifier = Modifier.fillMaxSize()) {
            // Drawn first so the content column sits above it; CoachMarks and ShareInHost come
            // last and are drawn over everything.
            BrandBackdrop()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    // Full-screen settings replace tab content only outside GPS; on GPS the same
                    // flag opens a bottom sheet over the GPS root instead.
                    if (showSettingsSheet && currentTab != AppTab.Gps) {
                        SettingsScreen(
                            serverUrl,
                            { serverUrl = it },
                            odometerKm,
                            {
                                OdometerTracker.reset(this@RenvaTiaActivity)
                                odometerKm = 0.0
                            },
                            { requestPermissions() },
                            { showOemDialog = true },
                            { recreate() },
                            { for (entry in appEntries) entry.onSignedIn(this@RenvaTiaActivity) },
                            onSignedOut,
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
                                            Box(Modifier.padding(horizontal = 16.dp)) {
                                                // The location info is requested as if tracking were
                                                // running, whatever the actual tracking state.
                                                LocationInfoSection(app.renvatia.ui.rememberLocationInfo(isRunning = true))
                                            }
                                            // Built on each composition of the sheet and invoked
                                            // in place; it gets the state holders, so its edits
                                            // reach the same server URL, odometer and dialog flags
                                            // as this screen.
                                            with(SettingsSheetContent(
                                                this@RenvaTiaActivity, onSignedIn, onSignedOut, serverUrlState,
                                                odometerState, showOemState, showLogState,
                                            )) { invoke() }
                                        }
                                    }
                                }
                                // Ride mode is drawn in forced dark whatever the app theme.
                                Screen.RideMode -> ForceDark {
                                    GpsSubScreen(
                                        stringResource(R.string.gps_uxRide),
                                        returnToGps,
                                    ) { RideModeContent(returnToGps, logLinesState)() }
                                }
                                Screen.Workout -> {
                                    GpsSubScreen(
                                        stringResource(R.string.gps_uxWorkouts),
                                        returnToGps,
                                    ) {
                                        // The workout body gets every workout state holder, so it
                                        // and the polling loop write the same values; the trailing
                                        // () invokes it as a composable.
                                        WorkoutBodySlot(
                                            repository, this@RenvaTiaActivity, returnToGps, workoutSummaryState,
                                            screenState, isWorkoutRunningState, workoutTypeState,
                                            workoutDurationState, workoutDistanceState, workoutPointsState,
                                            workoutSpeedState, sessionsState, livemapState,
                                            showWorkoutPickerState, logLinesState,
                                        )()
                                    }
                                }
                                Screen.WorkoutSummary -> {
                                    val summary = workoutSummary
                                    if (summary == null) {
                                        // Without a session id there is nothing to show, so this
                                        // branch calls returnToGps, which saves settings and sets
                                        // the screen to Main; the next pass draws the GPS root.
                                        returnToGps()
                                    } else {
                                        GpsSubScreen(
                                            stringResource(R.string.gps_uxSummary),
                                            returnToGps,
                                        ) { WorkoutSummarySlot(summary, repository, returnToGps)() }
                                    }
                                }
                            }
                            AppTab.Stories -> AppTab.Stories.feature.Root(featureNav)
                            AppTab.Calendar -> AppTab.Calendar.feature.Root(featureNav)
                            AppTab.Life -> AppTab.Life.feature.Root(featureNav)
                            // Play is drawn through PlayFeatureContent instead of its tab
                            // feature's Root.
                            AppTab.Play -> PlayFeatureContent(featureNav)()
                            AppTab.More, AppTab.Pen, AppTab.Chat -> currentTab.feature.Root(featureNav)
                        }
                    }
                }

                // Мини-плеер и таб-бар скрыты в режиме Ride и поверх полноэкранных настроек.
                if ((!showSubScreen || screen != Screen.RideMode) &&
                    (!showSettingsSheet || currentTab == AppTab.Gps)
                ) {
                    // The bar is hidden in only two cases: the Ride sub-screen on GPS, and
                    // full-screen settings outside GPS. GPS with the settings sheet open still
                    // shows it.
                    UpdateBar()
                    MiniPlayer { showNowPlaying = true }
                    AppShell(currentTab, handleTabSelected)
                }
            }
            // Drawn over everything, once first use or the tutorial replay asks for it.
            CoachMarks()
            app.renvatia.ui.ShareInHost()
        }
    }

    /**
     * The in-app update bar above the mini player: [updateCheckLoop] looks for a newer published
     * release (at once on each return to the foreground, then every five minutes). The
     * bar offers it until dismissed, and a newer version asks again; Update downloads it with
     * progress and hands it to the installer ([downloadUpdate]).
     */
    @Composable
    fun UpdateBar() {
        // Release found, dismissed flag, download progress (null while not downloading) and a
        // resume counter; all are remembered, so they last across recompositions but not beyond
        // this composable.
        val releaseState = remember { mutableStateOf<AppUpdate.Release?>(null) }
        val dismissedState = remember { mutableStateOf(false) }
        val progressState = remember { mutableStateOf<Float?>(null) }
        val resumesState = remember { mutableStateOf(0) }
        val scope = rememberCoroutineScope()
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Counts ON_RESUME events. The observer is added here and handed, with the lifecycle, to
        // UpdateBarLifecycleDisposable, which is returned as the effect's cleanup.
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) resumesState.value++
            }
            lifecycle.addObserver(observer)
            UpdateBarLifecycleDisposable(lifecycle, observer)
        }
        // Each return to the foreground starts the loop anew, so it checks at once.
        LaunchedEffect(resumesState.value) {
            // Nothing runs while the count is 0; the first resume makes it 1, and each later
            // resume cancels the running loop and starts a new one.
            if (resumesState.value > 0) updateCheckLoop(this@RenvaTiaActivity, releaseState, dismissedState)
        }
        // With no release found, the bar takes no space at all.
        val ready = releaseState.value ?: return
        val progress = progressState.value
        // While downloading, the progress replaces the banner even if it had been dismissed; a
        // progress of 0.5 shows as 50 percent.
        if (progress != null) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
                Text(stringResource(app.renvatia.R.string.update_downloading, ready.version, (progress * 100).toInt()),
                    color = C.muted, style = app.renvatia.ui.Txt.xs)
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            }
        } else if (!dismissedState.value) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Banner(
                    stringResource(app.renvatia.R.string.update_available, ready.version),
                    action = stringResource(app.renvatia.R.string.update_install) to {
                        scope.launch { downloadUpdate(this@RenvaTiaActivity, ready, progressState) }
                    },
                    modifier = Modifier.weight(1f),
                )
                // Later sets the dismissed flag that updateCheckLoop also receives.
                TextButton(onClick = { dismissedState.value = true }) { Text(stringResource(app.renvatia.R.string.update_later)) }
            }
        }
    }

    private fun mainScreenBool5(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool6(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenString16(value: MutableState<String>): String {
        return value.value
    }

    private fun mainScreenString19(value: MutableState<String>): String {
        return value.value
    }

    private fun mainScreenDouble22(value: MutableState<Double>): Double {
        return value.value
    }

    internal fun mainScreenBool25(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool26(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    internal fun setMainScreenDouble23(field: MutableState<Double>, value: Double) {
        field.value = value
    }

    private fun mainScreenBool28(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool29(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenString31(value: MutableState<String>): String {
        return value.value
    }

    private fun mainScreenBool34(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool35(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenBool37(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool38(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenBool40(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    private fun setMainScreenBool41(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenAppTab43(value: MutableState<AppTab>): AppTab {
        return value.value
    }

    private fun mainScreenScreen46(value: MutableState<Screen>): Screen {
        return value.value
    }

    private fun setScreen(field: MutableState<Screen>, value: Screen) {
        field.value = value
    }

    private fun createDialogShown(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setCreateDialogShown(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    private fun mainScreenString52(value: MutableState<String>): String {
        return value.value
    }

    /**
     * onDismiss runs only if the create dialog was showing; either way the dialog flag is cleared
     * and the screen returns to Main.
     */
    private fun mainScreenOnDismiss(
        onDismiss: () -> Unit,
        showCreateDialog: MutableState<Boolean>,
        screen: MutableState<Screen>,
    ) {
        if (createDialogShown(showCreateDialog)) onDismiss()
        setCreateDialogShown(showCreateDialog, false)
        setScreen(screen, Screen.Main)
    }

    internal fun mainScreenBool69(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool70(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    internal fun mainScreenString72(value: MutableState<String>): String {
        return value.value
    }

    internal fun mainScreenLong75(value: MutableState<Long>): Long {
        return value.value
    }

    internal fun setMainScreenLong76(field: MutableState<Long>, value: Long) {
        field.value = value
    }

    internal fun mainScreenDouble78(value: MutableState<Double>): Double {
        return value.value
    }

    internal fun setMainScreenDouble79(field: MutableState<Double>, value: Double) {
        field.value = value
    }

    internal fun mainScreenInt81(value: MutableState<Int>): Int {
        return value.value
    }

    internal fun setMainScreenInt82(field: MutableState<Int>, value: Int) {
        field.value = value
    }

    private fun mainScreenBool84(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool85(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    internal fun mainScreenFloat87(value: MutableState<Float>): Float {
        return value.value
    }

    internal fun setMainScreenFloat88(field: MutableState<Float>, value: Float) {
        field.value = value
    }

    internal fun mainScreenBool90(value: MutableState<Boolean>): Boolean {
        return value.value
    }

    internal fun setMainScreenBool91(field: MutableState<Boolean>, value: Boolean) {
        field.value = value
    }

    /**
     * A header with the title and a back text button, above content that takes the remaining
     * height through weight(1f).
     */
    @Composable
    private fun GpsSubScreen(
        title: String,
        onBack: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AppHeader(title = title, actions = {
                TextButton(onClick = onBack) { Text("← Меры") }
            })
            Box(modifier = Modifier.weight(1f)) { content() }
        }
    }

    // Gradient background with soft glows and the route constellation behind the main screen.
    @Composable
    private fun BrandBackdrop() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(deepInk, bgTop, bgMid, bgBot))),
        ) {
            // The 310 dp glow is pushed 92 dp right and 96 dp up from the top-right corner, so
            // only part of it shows; like the two below, it fades to transparent through a radial
            // gradient.
            Box(
                modifier =
                    Modifier
                        .size(310.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 92.dp, y = (-96).dp)
                        .clip(RoundedCornerShape(310.dp))
                        .background(
                            Brush.radialGradient(
                                colors = listOf(yellow.copy(alpha = 0.22f), Color.Transparent),
                            ),
                        ),
            )
            Box(
                modifier =
                    Modifier
                        .size(260.dp)
                        .align(Alignment.CenterStart)
                        .offset(x = (-120).dp, y = 40.dp)
                        .clip(RoundedCornerShape(260.dp))
                        .background(
                            Brush.radialGradient(
                                colors = listOf(cyan.copy(alpha = 0.13f), Color.Transparent),
                            ),
                        ),
            )
            Box(
                modifier =
                    Modifier
                        .size(240.dp)
                        .align(Alignment.BottomEnd)
                        .offset(x = 90.dp, y = 60.dp)
                        .clip(RoundedCornerShape(240.dp))
                        .background(
                            Brush.radialGradient(
                                colors = listOf(violet.copy(alpha = 0.12f), Color.Transparent),
                            ),
                        ),
            )
            // Drawn after the three glows, so its lines sit above them.
            RouteConstellation(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(250.dp)
                        .align(Alignment.TopCenter)
                        .padding(start = 18.dp, end = 18.dp, top = 46.dp),
            )
            // A fade over the bottom 220 dp, from transparent to the background at 82 percent,
            // laid over everything drawn before it.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, bgTop.copy(alpha = 0.82f)),
                            ),
                        ),
            )
        }
    }

    @Composable
    private fun RouteConstellation(modifier: Modifier = Modifier) {
        // Every coordinate is a fraction of the canvas size, so the route scales with any width
        // and height: a wide faint stroke goes under a thin brighter one, then dots mark four
        // points.
        Canvas(modifier) {
            val route = Path()
            // On a 400 by 250 px canvas the route starts at (16, 180), and its first curve ends at
            // (240, 105).
            route.moveTo(size.width * 0.04f, size.height * 0.72f)
            route.cubicTo(size.width * 0.22f, size.height * 0.16f, size.width * 0.42f, size.height * 0.9f, size.width * 0.6f, size.height * 0.42f)
            route.cubicTo(size.width * 0.74f, size.height * 0.08f, size.width * 0.88f, size.height * 0.58f, size.width * 0.98f, size.height * 0.24f)
            drawPath(
                path = route,
                color = cyan.copy(alpha = 0.09f),
                style = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
            drawPath(
                path = route,
                color = yellow.copy(alpha = 0.18f),
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round, join = StrokeJoin.Round),
            )
            // The first, third and fourth dots sit on curve end points; the second does not match
            // an end point of either cubic.
            listOf(
                Offset(size.width * 0.04f, size.height * 0.72f),
                Offset(size.width * 0.36f, size.height * 0.61f),
                Offset(size.width * 0.6f, size.height * 0.42f),
                Offset(size.width * 0.98f, size.height * 0.24f),
            ).forEachIndexed { index, point ->
                drawCircle(
                    color = cyan.copy(alpha = 0.16f),
                    radius = 11.dp.toPx(),
                    center = point,
                )
                // Only the starting point gets the accent; the other three use faint ink.
                drawCircle(
                    color = if (index == 0) yellow.copy(alpha = 0.9f) else C.ink.copy(alpha = 0.36f),
                    radius = 3.5f.dp.toPx(),
                    center = point,
                )
            }
        }
    }

    /**
     * Email and password sign-in with an optional custom API base; submit lets only one request
     * run at a time.
     */
    @Composable
    internal fun LoginScreen(onLogin: () -> Unit, onForgot: () -> Unit, more: @Composable () -> Unit) {
        val scope = rememberCoroutineScope()
        // Prefilled with the stored email, or empty.
        val emailState = remember { mutableStateOf(RenvaTiaAuth.signedInEmail(this) ?: "") }
        var email by emailState
        val passwordState = remember { mutableStateOf("") }
        var password by passwordState
        val showPassword = remember { mutableStateOf(false) }
        var apiBase by remember { mutableStateOf(RenvaTiaAuth.apiBase(this)) }
        var showApi by remember { mutableStateOf(false) }
        val loadingState = remember { mutableStateOf(false) }
        var loading by loadingState
        val errorState = remember { mutableStateOf<String?>(null) }
        var error by errorState
        val version = remember { runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull().orEmpty() }

        fun submit() {
            // Returns on blank fields or a request in flight. The button is disabled in the same
            // cases, but the keyboard Done action also calls submit.
            if (loading || email.isBlank() || password.isBlank()) return
            // Set before launching, so a second tap in the same frame returns at the guard above.
            loading = true
            error = null
            scope.launch {
                // The password is sent exactly as typed; runLoginSubmit clears loading whatever
                // the result, then finishes through afterSignIn or shows the failure.
                runLoginSubmit(emailState, passwordState, loadingState, onLogin, errorState)
            }
        }

        Box(
            Modifier
                .fillMaxSize()
                .background(C.bg),
        ) {
            // Background art, cropped to fill the screen; the light or dark variant follows the theme.
            Image(
                painter = painterResource(
                    if (C.isDark) app.renvatia.core.design.R.drawable.login_bg_dark
                    else app.renvatia.core.design.R.drawable.login_bg_light,
                ),
                contentDescription = null,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(240.dp))
                Image(painter = painterResource(app.renvatia.feature.gps.R.drawable.ride_logo), contentDescription = null, modifier = Modifier.size(72.dp))
                Spacer(Modifier.height(14.dp))
                Text("1ife", color = onSurface, style = Txt.h2, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(stringResource(app.renvatia.core.design.R.string.login_description), color = muted, style = Txt.sm, lineHeight = 18.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(28.dp))

                // Editing either field clears any error shown.
                OutlinedTextField(
                    value = email, onValueChange = { email = it; error = null }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), enabled = !loading, colors = fieldColors(),
                    label = { Text("อีเมล") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = password, onValueChange = { password = it; error = null }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), enabled = !loading, colors = fieldColors(),
                    label = { Text("รหัสผ่าน") },
                    visualTransformation = if (showPassword.value) androidx.compose.ui.text.input.VisualTransformation.None
                        else PasswordVisualTransformation(),
                    trailingIcon = { PasswordVisibilityIcon(showPassword) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                )

                error?.let {
                    Spacer(Modifier.height(12.dp))
                    Text(it, color = C.redText, style = Txt.sm, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
                }

                Spacer(Modifier.height(20.dp))
                Button(
                    onClick = { submit() }, enabled = !loading && email.isNotBlank() && password.isNotBlank(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = yellow, contentColor = C.navy),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                ) {
                    if (loading) CircularProgressIndicator(color = C.navy, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
                    else Text("เข้าสู่ระบบ", style = Txt.sm, fontWeight = FontWeight.SemiBold)
                }

                TextButton(onClick = onForgot) {
                    Text(stringResource(R.string.auth_forgot), color = muted, style = Txt.xs)
                }
                more()
                Spacer(Modifier.height(8.dp))
                TextButton(onClick = { showApi = !showApi }) {
                    Icon(Icons.Filled.Lock, null, tint = muted, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(6.dp))
                    Text("กำหนดเอง API", color = muted, style = Txt.xs, textDecoration = TextDecoration.Underline)
                }
                if (showApi) {
                    // Every keystroke stores the API base through RenvaTiaAuth.setApiBase at once;
                    // there is no separate confirm step.
                    OutlinedTextField(
                        value = apiBase, onValueChange = { apiBase = it; RenvaTiaAuth.setApiBase(this@RenvaTiaActivity, it); error = null },
                        singleLine = true, modifier = Modifier.fillMaxWidth(), enabled = !loading, colors = fieldColors(),
                        label = { Text("API") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
                    )
                    Spacer(Modifier.height(6.dp))
                    Text("ค่าเริ่มต้น https://api.service.example", color = muted, style = Txt.xs)
                }

                Spacer(Modifier.height(36.dp))
                // Shows v followed by the version, or a bare v when the lookup failed.
                Text("v$version", color = muted.copy(alpha = 0.6f), style = Txt.xs)
                Spacer(Modifier.height(32.dp))
            }
        }
    }

    // ╔════════════════════════════════════════════════════════════════════════
    // ║ LocationInfo — location section contents:
    // ║   • GPS coords + "Share" button
    // ║   • Place name
    // ║   • Elevation stat tile (GPS altitude fallback, marked with *)
    // ║   • Ambient temp tile (°C)
    // ║   • Relative humidity tile (%)
    // ╚════════════════════════════════════════════════════════════════════════
    @Composable
    private fun LocationInfoSection(ui: app.renvatia.ui.LocationInfoUi) {
        Column {
            // GPS row: location icon + mono coords + share button
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.MyLocation, null, modifier = Modifier.size(13.dp), tint = cyan)
                Spacer(Modifier.width(6.dp))
                // Exactly 0,0 counts as no fix yet; any other pair is shown to five decimals, so
                // 10.0 and 20.0 read "10.00000, 20.00000".
                val coordStr = if (ui.lat == 0.0 && ui.lng == 0.0) "Waiting for GPS…"
                               else "%.5f, %.5f".format(ui.lat, ui.lng)
                Text(coordStr,
                     color = onSurface, fontFamily = Fonts.mono, style = Txt.sm,
                     modifier = Modifier.weight(1f))
                // Hidden under the same rule, so nothing can be shared while the position is 0,0.
                if (ui.lat != 0.0 || ui.lng != 0.0) {
                    IconButton(
                        onClick = { shareLocation(ui.lat, ui.lng, ui.placeName) },
                        modifier = Modifier.size(26.dp),
                    ) {
                        Icon(Icons.Default.IosShare, "Share location",
                             tint = cyan, modifier = Modifier.size(13.dp))
                    }
                }
            }
            Spacer(Modifier.height(7.dp))
            // Place name row
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Place, null, modifier = Modifier.size(13.dp),
                     tint = yellow)
                Spacer(Modifier.width(6.dp))
                Text(
                    ui.placeName ?: "Locating place…",
                    color = C.ink, style = Txt.sm,
                    modifier = Modifier.weight(1f),
                    maxLines = 1, overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.height(10.dp))
            // Stat tiles: elevation, temperature, humidity
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top) {
                // Elevation prefers the API value, then GPS altitude marked with an asterisk, else
                // a dash; an API value of null with GPS at 123.4 shows "123 m*".
                MiniStat(
                    Modifier.weight(1f),
                    Icons.Default.Terrain,
                    ui.elevationApiM?.let { "%.0f m".format(it) }
                         ?: ui.altitudeGpsM?.let { "%.0f m*".format(it) } ?: "—",
                    "ELEVATION"
                )
                MiniStat(
                    Modifier.weight(1f),
                    Icons.Default.Thermostat,
                    ui.temperatureC?.let { "%.1f°C".format(it) } ?: "—",
                    "TEMP"
                )
                MiniStat(
                    Modifier.weight(1f),
                    Icons.Default.WaterDrop,
                    ui.humidityPct?.let { "$it%" } ?: "—",
                    "HUMIDITY"
                )
            }
        }
    }

    /** Compact read-only tile: icon, a single-line value and a caption. */
    @Composable
    private fun MiniStat(modifier: Modifier, vector: ImageVector, value: String, caption: String) {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(12.dp))
                .background(C.ink.copy(alpha = 0.05f))
                .padding(horizontal = 9.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material3.Icon(vector, null, Modifier.size(13.dp), tint = C.muted)
            Spacer(Modifier.width(6.dp))
            Column {
                Text(value, color = onSurface, style = Txt.xs, fontWeight = FontWeight.SemiBold, maxLines = 1)
                Text(caption, color = C.muted, style = Txt.xs, letterSpacing = 0.4.sp)
            }
        }
    }

    /**
     * The brand mark: the bundled ride logo inside a rounded tile, with a status dot
     * in the active colour (or muted when inactive).
     */
    @Composable
    private fun BrandMark(active: Boolean, activeColor: Color) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(RoundedCornerShape(18.dp))
                .border(1.dp, C.ink.copy(alpha = 0.2f), RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painterResource(app.renvatia.feature.gps.R.drawable.ride_logo),
                null,
                modifier = Modifier.fillMaxSize(),
            )
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .offset((-5).dp, (-5).dp)
                    .size(10.dp)
                    .clip(RoundedCornerShape(50))
                    .background(if (active) activeColor else muted)
                    .border(1.dp, C.border.copy(alpha = 0.55f), RoundedCornerShape(50)),
            )
        }
    }

    // Rounded card with a coloured dot, a small label and a bold value below it.
    @Composable
    private fun HeroMetric(
        modifier: Modifier = Modifier,
        label: String,
        value: String,
        accent: Color,
    ) {
        Box(
            modifier
                .clip(RoundedCornerShape(16.dp))
                .background(C.ink.copy(0.06f))
                .border(1.dp, C.ink.copy(0.10f), RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp, vertical = 11.dp)
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(6.dp).clip(RoundedCornerShape(50)).background(accent))
                    Spacer(Modifier.width(7.dp))
                    Text(label, color = C.muted, letterSpacing = 0.8.sp, style = Txt.xs)
                }
                Spacer(Modifier.height(5.dp))
                Text(value, color = onSurface, fontWeight = FontWeight.Bold, style = Txt.md)
            }
        }
    }

    /**
     * A rounded pill with the given text in muted semi-bold over a faint raised background.
     */
    @Composable
    private fun VersionPill(v: String) {
        Box(
            modifier = Modifier.clip(RoundedCornerShape(50))
                .background(C.raise.copy(0.30f))
                .border(1.dp, C.ink.copy(0.12f), RoundedCornerShape(50))
                .padding(horizontal = 10.dp, vertical = 5.dp),
        ) { Text(v, color = C.muted, fontWeight = FontWeight.SemiBold, style = Txt.xs) }
    }

    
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

    /**
     * Calls onSignedIn on every app entry; the activity uses it to restart tracking on resume and
     * after a location grant, and FeatureNav uses it when unpausing.
     */
    internal fun ensureAutomaticTracking() {
        appEntries.forEach { it.onSignedIn(this) }
    }

    /**
     * Fine and coarse location are asked for together; the result goes to permLauncher, which may
     * start the rest of the chain.
     */
    internal fun requestPermissions() {
        permLauncher.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ))
    }

    private fun requestBgLocation() {
        // Before Android 10 there is no separate background location permission, so the chain
        // moves straight to the next step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            bgLocLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else requestActivityRecognition()
    }

    private fun requestActivityRecognition() {
        // Activity recognition is a runtime permission only from Android 10, so older versions
        // skip to notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            actRecLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        else requestNotifications()
    }

    private fun requestNotifications() {
        // Notifications need a runtime permission only from Android 13; older versions go straight
        // to the battery step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            notifLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        else requestBatteryExemption()
    }

    private fun requestBatteryExemption() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // The system prompt opens only when the app is not already exempt; it is the chain's last
        // step and its result is not awaited.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    .setData(Uri.parse("package:$packageName"))
            )
        }
    }

    // ── Service control ───────────────────────────────────────────────────

    internal fun isWorkoutServiceRunning(): Boolean {
        // getRunningServices lists at most 100 entries; on current Android it reports only this
        // app's own services, which is all this check looks for.
        @Suppress("DEPRECATION")
        return (getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(100)
            .any { it.service.className == WorkoutService::class.java.name }
    }

    /**
     * Shares plain text: the place name on its own line above a Google Maps link for the
     * coordinates, or only the link when there is no name.
     */
    private fun shareLocation(lat: Double, lng: Double, placeName: String?) {
        val url = "https://www.google.com/maps?q=$lat,$lng"
        val text = if (placeName != null) "$placeName\n$url" else url
        startActivity(Intent.createChooser(
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"; putExtra(Intent.EXTRA_TEXT, text)
            }, "Share location"
        ))
    }

    private fun startTracking() {
        startForegroundService(Intent(this, LocationService::class.java))
    }

    internal fun stopTracking() {
        // Stopping sends the STOP action through startService, so the service handles the request
        // itself rather than being stopped from outside.
        startService(Intent(this, LocationService::class.java)
            .setAction("app.renvatia.STOP"))
    }

    /**
     * Started as a foreground service with the workout type as an extra; the workout picker's
     * choice arrives here.
     */
    private fun startWorkout(type: String) {
        startForegroundService(
            Intent(this, WorkoutService::class.java)
                .putExtra("workout_type", type)
        )
    }

    internal fun stopWorkout() {
        // Like stopTracking, this sends an action for the service to handle instead of stopping it
        // directly.
        startService(Intent(this, WorkoutService::class.java)
            .setAction("app.renvatia.STOP_WORKOUT"))
    }
}
