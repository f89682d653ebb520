/*
 * The settings screen shows either a single hub page or a three-tab view, chosen by the remembered
 * `page` value. A non-null page is drawn by SettingsSectionContent under the header, and null
 * shows the header, a segmented tab bar and the chosen tab's body. The hub writes `page` through
 * an adapter state, and the back gesture or the header's back arrow sets it to null again. Each
 * card keeps its own remembered UI state and writes lasting values to RenvaTiaAuth, Uploads and
 * DeviceRegistry on every change. Navigation, permission requests and the odometer reset go out
 * through the caller's lambdas, and the permissions tab re-reads grant state after a request
 * result or when the host resumes.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.kit.Segmented
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.renvatia.net.RenvaTiaAuth
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.fieldColors
import kotlinx.coroutines.launch
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.renvatia.net.DeviceRegistry
import app.renvatia.ui.kit.ListRow
import androidx.compose.foundation.clickable
import app.renvatia.ui.kit.SectionCard
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.renvatia.media.MediaOriginal

// Ayarlar: Settings / Tools / Permissions üç sekme. Ayarlar = sunucu/giriş + arayüz dili;
// Araçlar = kilometre sıfırla + oturum logu; İzinler = izin denetimi.
@Composable
fun SettingsScreen(
  serverUrl: String,
  onServerUrlChange: (String) -> Unit,
  odometerKm: Double,
  onResetOdometer: () -> Unit,
  onRequestPermissions: () -> Unit,
  onShowOemGuide: () -> Unit,
  onReload: () -> Unit,
  onSignedIn: () -> Unit,
  onSignedOut: () -> Unit,
  onOpenDiagnostics: () -> Unit,
  onBack: (() -> Unit)? = null,
) {
  val context = LocalContext.current
  // Plain remember, not rememberSaveable, so the chosen tab falls back to Settings whenever
  // SettingsScreen leaves composition and is recreated, as after a configuration change.
  var tab by remember { mutableStateOf(SetTab.Settings) }
  // The hub's rows open one page; null shows the tabs.
  var page by remember { mutableStateOf<SetPage?>(null) }
  // Exposes the nullable `page` as a non-null MutableState for SettingsHub. Reading gives `page`,
  // or Profile while no page is open, and writing stores straight into `page`. Whatever
  // SettingsHub writes to value makes `page` non-null, so the next recomposition takes the page
  // branch below. It is remembered without keys, so the same object lives as long as this
  // composition.
  val pageState = remember {
    object : MutableState<SetPage> {
      override var value: SetPage get() = page ?: SetPage.Profile
        set(v) { page = v }
      /**
       * component1 and component2 give the same pair that mutableStateOf's state yields. A
       * destructuring such as `val (p, setP) = pageState` therefore reads and writes `page` just
       * as value does.
       */
      override fun component1() = value
      override fun component2(): (SetPage) -> Unit = { value = it }
    }
  }
  // Copied into a local val because `page` is a delegated property, which Kotlin cannot
  // smart-cast; `open` is then known to be non-null inside the branch.
  val open = page
  if (open != null) {
    // Registered only while a page is shown, so the system back gesture closes the page and
    // returns to the tabs instead of reaching the caller's onBack.
    BackHandler { page = null }
    Column(Modifier.fillMaxSize().background(C.bg).verticalScroll(rememberScrollState())) {
      // Here the header's back arrow also only clears `page`; the caller's onBack is used only by
      // the tab view's header.
      SettingsHeader(onBack = { page = null })
      Column(Modifier.padding(horizontal = S.md), verticalArrangement = Arrangement.spacedBy(S.md)) {
        // Arguments are passed by position, and most of the callbacks share the type () -> Unit,
        // so their order must match SettingsSectionContent's parameter list. A swapped pair would
        // still compile but would wire the wrong action.
        SettingsSectionContent(
          open, onRequestPermissions, odometerKm, onResetOdometer, onShowOemGuide, onOpenDiagnostics,
          context, onReload, serverUrl, onServerUrlChange, onSignedIn, onSignedOut,
        )
      }
    }
    // Returning early keeps the tab view out of the composition while a page is open. `tab` and
    // `page` are declared above this point, so the chosen tab is still set when the page closes.
    return
  }
  // Maps each tab to its localized label. mapOf keeps insertion order, so the segmented control
  // lists Settings, Tools and Permissions in that order.
  val tabs = mapOf(
    SetTab.Settings to stringResource(R.string.gps_uxSettings),
    SetTab.Tools to stringResource(R.string.gps_tabTools),
    SetTab.Permissions to stringResource(R.string.gps_tabPermissions),
  )
  Column(
    Modifier
      .fillMaxSize()
      .background(C.bg)
      .verticalScroll(rememberScrollState()),
  ) {
    SettingsHeader(onBack = onBack)
    // Segmented deals only in labels, so the selection is translated both ways. `tabs[tab]!!`
    // holds because `tab` starts at Settings and is only ever set from this map's keys, and
    // onSelect finds the key whose label equals the tapped one. The reverse lookup needs the three
    // labels to differ: with two equal labels, the first entry in map order would always be
    // chosen.
    Segmented(
      options = tabs.values.toList(),
      selected = tabs[tab]!!,
      onSelect = { label -> tab = tabs.entries.first { it.value == label }.key },
      modifier = Modifier.padding(horizontal = S.md, vertical = S.sm),
    )
    Column(Modifier.padding(horizontal = S.md), verticalArrangement = Arrangement.spacedBy(S.md)) {
      // The hub sits above the Settings tab body only. It receives pageState, which is the one way
      // the tab view can switch into page mode.
      if (tab == SetTab.Settings) SettingsHub(pageState, onBack, onSignedOut)
      // Exactly one tab body is drawn, picked by `tab`, and each body receives only the callbacks
      // its rows use.
      when (tab) {
        SetTab.Settings -> SettingsTab(
          serverUrl = serverUrl,
          onServerUrlChange = onServerUrlChange,
          onLocaleChanged = onReload,
          onSignedIn = onSignedIn,
          onSignedOut = onSignedOut,
        )
        SetTab.Tools -> ToolsTab(
          odometerKm = odometerKm,
          onResetOdometer = onResetOdometer,
          onRequestPermissions = onRequestPermissions,
          onOpenOemGuide = onShowOemGuide,
          onShowLog = onOpenDiagnostics,
        )
        SetTab.Permissions -> PermissionsTab(onRequestAll = onRequestPermissions)
      }
      // Extra space after the last card at the end of the scrolling column.
      Spacer(Modifier.height(S.xxl))
    }
  }
}

// Header of the settings screen: background image, optional back button, title,
// and the signed-in account's avatar and labels.
@Composable
private fun SettingsHeader(onBack: (() -> Unit)?) {
    val context = LocalContext.current
    // Read on each composition of the header. A null account hides the avatar and name row below,
    // leaving only the title.
    val account = RenvaTiaAuth.account(context)
    // The children stack in order: the photo, the scrim over it, the back button, then the title
    // column on top.
    Box(Modifier.fillMaxWidth().height(168.dp), contentAlignment = Alignment.TopStart) {
        // The light or dark photo follows C.isDark. Crop fills the 168 dp box, and CenterEnd keeps
        // the image's right side in view when it is cut.
        Image(
            painter = painterResource(
                if (C.isDark) R.drawable.settings_ground_dark else R.drawable.settings_ground_light,
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.CenterEnd,
            contentScale = ContentScale.Crop,
        )
        // Palette-aware scrim: nearly opaque at the leading edge for text contrast, letting the
        // photo's right side show through.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            C.bg.copy(alpha = 0.92f),
                            C.bg.copy(alpha = 0.55f),
                            C.bg.copy(alpha = 0f),
                        ),
                    ),
                ),
        )
        // A null onBack, the default for SettingsScreen, leaves the header with no back button.
        if (onBack != null) {
            Box(Modifier.align(Alignment.TopStart).padding(S.sm), contentAlignment = Alignment.TopStart) {
                HeaderIconBtn(Icons.AutoMirrored.Filled.ArrowBack, onBack, contentDescription = stringResource(R.string.common_close))
            }
        }
        // Bottom arrangement pins the title and account row to the lower edge of the header, and
        // the padded area above is left to the photo.
        Column(Modifier.fillMaxSize().padding(S.lg), verticalArrangement = Arrangement.Bottom) {
            Text(stringResource(R.string.gps_uxSettings), style = Txt.h1, color = C.ink)
            if (account != null) {
                Row(
                    Modifier.padding(top = S.sm),
                    horizontalArrangement = Arrangement.spacedBy(S.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier.size(36.dp).clip(CircleShape).background(C.blue),
                        contentAlignment = Alignment.Center,
                    ) {
                        // With no avatar URL, the circle shows the label's first character in
                        // upper case, so "renv" gives "R". An empty label gives an empty circle,
                        // since take(1) of an empty string is empty.
                        val avatarUrl = RenvaTiaAuth.avatarUrl(context)
                        if (avatarUrl != null) {
                            RemoteThumb(avatarUrl, Modifier.fillMaxSize())
                        } else {
                            Text(account.label.take(1).uppercase(), style = Txt.md, color = C.onBlue)
                        }
                    }
                    Column { // account name and "@handle · plan" caption
                        // Both lines are capped at one line, so a long name or handle cannot push
                        // the column past the fixed 168 dp header height.
                        Text(account.label, style = Txt.body, color = C.ink, maxLines = 1)
                        Text("@${account.handle} · ${account.plan}", style = Txt.xs, color = C.muted, maxLines = 1)
                    }
                }
            }
        }
    }
}

/**
 * The mark has a null contentDescription, so accessibility services skip it and the card's title
 * text carries the meaning; it is always drawn at 26 dp.
 */
@Composable
private fun Mark(resId: Int) {
    // Small fixed-size image used as a card's mark.
    Image(painterResource(resId), null, Modifier.size(26.dp))
}

/** A card heading row with mark + title (+ optional muted subtitle). */
@Composable
fun CardTitle(icon: Int, title: String, subtitle: String? = null) {
    // Mark, title and optional subtitle share one row. A null subtitle drops the second line
    // entirely, whereas an empty string would still add an empty text line.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm)
    ) {
        Mark(icon)
        Column {
            Text(title, style = Txt.h3, color = C.ink)
            if (subtitle != null) Text(subtitle, style = Txt.xs, color = C.muted)
        }
    }
}

// A full-width row with a label that takes the free space and a switch at its end.
@Composable
internal fun ToggleRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {

    // Stateless: the switch shows whatever `checked` the caller passes. onCheckedChange therefore
    // has to update the caller's state, or the switch returns to the old value on the next
    // recomposition.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = S.md, vertical = S.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all width left over after the switch, so long labels wrap
        // while the switch keeps its natural size at the end.
        Text(label, modifier = Modifier.weight(1f), color = C.ink, style = Txt.sm)
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedThumbColor = C.onBlue, checkedTrackColor = C.blue),
        )
    }
}

/**
 * The account group of the settings screen. Signed out, it shows an email and password
 * sign-in form; signed in, it shows the account with a link to its web settings page
 * and a sign-out. [onSignedIn] runs after a successful sign-in, [onSignedOut] after
 * signing out.
 */
@Composable
internal fun AccountBody(onSignedIn: () -> Unit, onSignedOut: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These are seeded from RenvaTiaAuth only on first composition; later changes in RenvaTiaAuth
    // reach the screen only through the writes in the click handlers below.
    var signedIn by remember { mutableStateOf(RenvaTiaAuth.isSignedIn(context)) }
    var email by remember { mutableStateOf(RenvaTiaAuth.signedInEmail(context) ?: "") }
    // The password is never read back from storage. It starts empty each time this group enters
    // composition and is cleared again on sign-out.
    var password by remember { mutableStateOf("") }
    // True while a sign-in request runs; it disables both fields and the button.
    var busy by remember { mutableStateOf(false) }
    // Holds the message for the danger banner; any edit to the email or password sets it back to
    // null.
    var error by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // Chooses between the signed-in summary and the sign-in form from the local `signedIn`
        // flag, not from a fresh RenvaTiaAuth read.
        if (signedIn) {
            // Prefer the account's label; fall back to the email typed at sign-in.
            val who = RenvaTiaAuth.account(context)
            Text(
                "${stringResource(R.string.mobile_setSigned)} ${who?.label ?: email}",
                color = C.ink,
                style = Txt.body,
            )
            // The account's email, when it has a non-blank one.
            val accountEmail = who?.email?.takeIf { it.isNotBlank() }
            if (accountEmail != null) {
                Text(accountEmail, color = C.muted, style = Txt.sm)
            }
            Text(stringResource(R.string.mobile_setSignedNote), color = C.muted, style = Txt.xs)
            Row(
                horizontalArrangement = Arrangement.spacedBy(S.sm),
                verticalAlignment = Alignment.Top,
            ) {
                // Opens the signed-in account's web settings page in the browser, built
                // from the account's handle.
                Box(Modifier.weight(1f)) {
                    // The click lambda is remembered with context and `who` as keys, so it is
                    // rebuilt whenever the account value read above compares unequal to the
                    // previous one. orEmpty turns a missing account into an empty handle, so no
                    // null text goes into the path.
                    SecondaryButton(
                        text = stringResource(R.string.mobile_setOpenWeb),
                        onClick = remember(context, who) {
                            {
                                val handle = who?.handle.orEmpty()
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://web.example/$handle/settings"),
                                    ),
                                )
                            }
                        },
                    )
                }
                Box(Modifier.weight(1f)) {
                    DangerButton(
                        text = stringResource(R.string.header_signOut),
                        onClick = remember(context, onSignedOut) {
                            {
                                // RenvaTiaAuth.signOut returns before onSignedOut runs, and only
                                // then does the local flag switch this group back to the form. The
                                // email is left in place, so the form comes back pre-filled; only
                                // the password is wiped.
                                RenvaTiaAuth.signOut(context)
                                onSignedOut()
                                signedIn = false
                                password = ""
                            }
                        },
                    )
                }
            }
        } else {
            // Signed out: the email and password sign-in form.
            Text(stringResource(R.string.mobile_setSignInNote), color = C.muted, style = Txt.xs)
            // Typing in either field clears the error banner, so an old failure message does not
            // stay next to changed input.
            OutlinedTextField(
                value = email,
                onValueChange = { email = it; error = null },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                textStyle = Txt.body,
                label = { Text(stringResource(R.string.mobile_setEmail)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                colors = fieldColors(),
            )
            // PasswordVisualTransformation masks the text on screen only; the `password` state
            // keeps the plain characters that are sent on sign-in.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it; error = null },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                textStyle = Txt.body,
                label = { Text(stringResource(R.string.mobile_setPassword)) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                colors = fieldColors(),
            )
            // Shown only while `error` is non-null, between the fields and the button.
            error?.let { Banner(it, BannerTone.Danger) }
            // Enabled only when idle and when both fields hold non-whitespace text; `pending`
            // shows the button's busy state during the request.
            PrimaryButton(
                text = stringResource(R.string.mobile_setSignIn),
                enabled = !busy && email.isNotBlank() && password.isNotBlank(),
                pending = busy,
                onClick = remember(scope, context, onSignedIn) {
                    {
                        // The lambda is remembered with scope, context and onSignedIn as keys, yet
                        // email and password are delegated local states, so each click reads their
                        // current values rather than those at creation. busy is set before the
                        // coroutine starts, so the button turns disabled on the next
                        // recomposition.
                        busy = true
                        error = null
                        scope.launch {
                            // Only the email is trimmed for the request; the password is sent
                            // exactly as typed, spaces included. Each result type maps to one
                            // outcome: Ok switches to the signed-in view, and every other type
                            // sets a message from resources.
                            when (RenvaTiaAuth.signIn(context, email.trim(), password)) {
                                is RenvaTiaAuth.SignIn.Ok -> {
                                    // Take the email from the fresh account when it has one.
                                    val who = RenvaTiaAuth.account(context)
                                    // The `email` state still holds the untrimmed text that was
                                    // typed. It keeps that text unless the new account reports a
                                    // non-blank email of its own, which then replaces it.
                                    email = who?.email?.takeIf { it.isNotBlank() } ?: email
                                    signedIn = true
                                    // Runs after the local flag flips, inside the same coroutine.
                                    onSignedIn()
                                }
                                is RenvaTiaAuth.SignIn.BadCredentials ->
                                    error = context.getString(R.string.mobile_setBadCredentials)
                                is RenvaTiaAuth.SignIn.StaleCredential ->
                                    error = context.getString(R.string.mobile_setStaleCredential)
                                is RenvaTiaAuth.SignIn.Unreachable -> {
                                    // Failures of the exchange itself log a fixed warning under
                                    // the RenvaTiaAuth tag, with no input value in the text. Bad
                                    // or stale credentials only show a message.
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: no route to the host.",
                                    )
                                    error = context.getString(R.string.mobile_fetchUnreachable)
                                }
                                is RenvaTiaAuth.SignIn.BadResponse -> {
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: server error or unexpected reply.",
                                    )
                                    error = context.getString(R.string.mobile_fetchBadResponse)
                                }
                                is RenvaTiaAuth.SignIn.Malformed -> {
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: 2xx reply without a token string.",
                                    )
                                    error = context.getString(R.string.mobile_fetchMalformed)
                                }
                                is RenvaTiaAuth.SignIn.WrongHost -> {
                                    android.util.Log.w(
                                        "RenvaTiaAuth",
                                        "Sign-in: the host answered HTML, not the JSON API.",
                                    )
                                    error = context.getString(R.string.mobile_fetchWrongHost)
                                }
                            }
                            // Reached after the when has picked its outcome, so the fields and
                            // button unlock again after a failed attempt; after success the form
                            // is no longer shown.
                            busy = false
                        }
                    }
                },
            )
        }
    }
}

/**
 * Loads this account's devices from DeviceRegistry into local state and marks the one in use. A
 * row tap or the split button changes the selection, and bumping reloadKey reruns the load.
 */
@Composable
internal fun DevicesBody() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var devices by remember { mutableStateOf<List<DeviceRegistry.Device>>(emptyList()) }
    // Seeded once from DeviceRegistry and re-read from it after each selection; null means no
    // explicit choice.
    var selectedId by remember { mutableStateOf(DeviceRegistry.selectedDeviceId(context)) }
    var loading by remember { mutableStateOf(true) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Only a counter: changing it restarts the LaunchedEffect below, which reloads the list.
    var reloadKey by remember { mutableStateOf(0) }

    // Keyed on reloadKey, so it runs on first composition and again after each bump, cancelling
    // any load still in progress. list returns a Result: success replaces the whole list, while
    // failure keeps the previous list and stores the exception message. That message can be null,
    // in which case no banner appears.
    LaunchedEffect(reloadKey) {
        loading = true
        DeviceRegistry.list(context)
            .onSuccess { devices = it }
            .onFailure { error = it.message }
        // Set after either outcome. If the coroutine is cancelled by a newer key, the new run sets
        // loading again.
        loading = false
    }

    Column(
        modifier = Modifier.padding(bottom = S.sm),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Order matters: while loading, the list is hidden even if an older one is held. An empty
        // list shows the none text, also after a failed first load.
        when {
            loading -> Text(
                stringResource(R.string.common_loading),
                modifier = Modifier.padding(horizontal = S.md),
                color = C.muted,
                style = Txt.sm
            )

            devices.isEmpty() -> Text(
                stringResource(R.string.mobile_setDevicesNone),
                modifier = Modifier.padding(horizontal = S.md),
                color = C.muted,
                style = Txt.sm
            )

            else -> devices.forEachIndexed { index, device ->
                // With nothing selected, the first device counts as the active one.
                val active = selectedId == device.id || (selectedId == null && index == 0)
                // The first row always shows the fixed first-device label, whatever its platform
                // field says. Later rows show their platform, or the generic fallback when it is
                // null.
                val platform = if (index == 0) {
                    stringResource(R.string.mobile_setDeviceFirst)
                } else {
                    device.platform ?: stringResource(R.string.mobile_setDeviceMore)
                }
                // Builds "platform · label · name-later", leaving parts out. The label is added
                // only when it differs from displayName, and the name-later note only when name is
                // null or blank. For a second device with a null platform, a label equal to
                // displayName and a set name, detail is just the fallback string.
                val detail = buildString {
                    append(platform)
                    if (device.displayName != device.label) append(" · ${device.label}")
                    if (device.name.isNullOrBlank()) {
                        append(" · ").append(stringResource(R.string.mobile_setDeviceNameLater))
                    }
                }
                // Tapping the first row passes null to select, because no selection already means
                // the first device is active; other rows pass their id. The id is then read back
                // from DeviceRegistry rather than set locally, so the marker shows what the
                // registry stored. A failure inside select is caught by runCatching and leaves
                // selectedId and the banner as they were.
                val onSelect = remember(context, index, device) {
                    {
                        busy = true
                        runCatching { DeviceRegistry.select(context, if (index == 0) null else device.id) }
                            .onSuccess { selectedId = DeviceRegistry.selectedDeviceId(context) }
                        busy = false
                    }
                }
                // Tapping a row that is already active still calls select with the same value.
                ListRow(
                    title = device.displayName,
                    subtitle = detail,
                    leading = {
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(CircleShape)
                                .background(if (active) C.blue else C.border)
                        )
                    },
                    trailing = {
                        if (active) {
                            Text(
                                stringResource(R.string.mobile_setDeviceInUse),
                                color = C.blueText,
                                style = Txt.xs
                            )
                        }
                    },
                    onClick = onSelect
                )
                // Dividers go only between rows, none after the last, so a single device shows
                // none.
                if (index < devices.lastIndex) HorizontalDivider(
                    modifier = Modifier.padding(horizontal = S.md),
                    thickness = 0.5.dp,
                    color = C.border
                )
            }
        }

        // Shows load or split failures below the list; the split button clears it before its next
        // attempt.
        error?.let {
            Banner(it, BannerTone.Danger, modifier = Modifier.padding(S.md))
        }
        Column(
            modifier = Modifier
                .padding(horizontal = S.md)
                .padding(top = S.sm),
            verticalArrangement = Arrangement.spacedBy(S.xs),
            horizontalAlignment = Alignment.Start
        ) {
            // Clears the selection in DeviceRegistry, which makes the first device active again.
            // It then bumps reloadKey to fetch the list again, whether or not the clear succeeded.
            SecondaryButton(
                text = stringResource(R.string.mobile_setDeviceSplit),
                onClick = {
                    scope.launch {
                        // error is cleared first, so an old message disappears before the clear
                        // finishes.
                        busy = true
                        error = null
                        runCatching { DeviceRegistry.clearSelection(context) }
                            .onSuccess { selectedId = null }
                            .onFailure { error = it.message }
                        // Incremented after the clear either way, which restarts the
                        // LaunchedEffect load.
                        reloadKey += 1
                        busy = false
                    }
                },
                enabled = !busy,
                pending = busy
            )
            Text(
                stringResource(R.string.mobile_setDeviceSplitNote),
                color = C.muted,
                style = Txt.xs
            )
        }
    }
}

/**
 * Every tool is a ToolRow inside one card. All actions except the update check go out through the
 * caller's lambdas.
 */
@Composable
internal fun ToolsTab(
    odometerKm: Double,
    onResetOdometer: () -> Unit,
    onRequestPermissions: () -> Unit,
    onOpenOemGuide: () -> Unit,
    onShowLog: () -> Unit,
) {
    val ctx = LocalContext.current
    // 应用版本号，读取失败时显示 "?"
    val version = remember {
        // Computed once while the tab stays composed. runCatching turns a lookup failure into
        // null, and a null versionName also falls back, so the row shows "v?" in both cases.
        runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "?"
    }
    SectionCard(Modifier.fillMaxWidth()) {
        CardTitle(
            R.drawable.set_ic_tools,
            stringResource(R.string.mobile_setToolsTitle),
            stringResource(R.string.mobile_setToolsNote),
        )
        ToolRow(
            stringResource(R.string.mobile_setRequestAll),
            stringResource(R.string.mobile_setRequestAllNote),
            onClick = onRequestPermissions,
        )
        ToolRow(
            stringResource(R.string.mobile_setOemGuide),
            stringResource(R.string.mobile_setOemGuideNote),
            onClick = onOpenOemGuide,
        )
        // Formatted with one decimal in the device's default locale: 12.345 gives "12.3 km", or
        // "12,3 km" where a comma is the decimal mark. The value and the reset callback are passed
        // by position.
        ToolRow(
            stringResource(R.string.mobile_setResetOdo),
            stringResource(R.string.mobile_setResetOdoNote),
            "%.1f km".format(odometerKm),
            onResetOdometer,
        )
        ToolRow(
            stringResource(R.string.mobile_setShowLog),
            stringResource(R.string.mobile_setShowLogNote),
            onClick = onShowLog,
        )
        // The version goes into the value slot with a "v" prefix; a tap opens a download page
        // through ACTION_VIEW.
        ToolRow(
            stringResource(R.string.mobile_setCheckUpdate),
            stringResource(R.string.mobile_setCheckUpdateNote),
            "v$version",
            remember(ctx) {
                {
                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/#android")))
                }
            },
        )
        Spacer(Modifier.height(S.xs))
    }
}

/**
 * clickable comes before padding in the modifier chain, so the touch target and ripple cover the
 * padded area too. The value text, when given, sits between the text column and the chevron.
 */
@Composable
private fun ToolRow(
    label: String,
    note: String,
    value: String? = null,
    onClick: () -> Unit,
) {
    // 自带左右内边距，行内收窄、不贴满卡片宽
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        // weight(1f) lets the label and note take all leftover width, pushing the value and the
        // arrow to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(label, style = Txt.body, color = C.ink)
            Text(note, style = Txt.xs, color = C.muted)
        }
        if (value != null) {
            Text(value, style = Txt.mono, color = C.blueText)
        }
        Text("›", style = Txt.lg, color = C.muted) // 向右箭头
    }
}

// The permissions tab: lists the permission groups with their grant state, a battery
// optimisation row, a request-all button and a link to the app settings.
@Composable
internal fun PermissionsTab(onRequestAll: () -> Unit) {
    val ctx = LocalContext.current
    // Zvýší se po výsledku žádosti o oprávnění, aby se stav přepočítal.
    var refresh by remember { mutableStateOf(0) }
    // The result map is ignored; any answer only bumps refresh. Because refresh is read in
    // composition as a remember key, the tab recomposes and `has` re-checks every permission.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { refresh++ }
    // Each return to this screen also bumps `refresh`, so changes made in system settings show up.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so the observer moves if the owner changes and is removed when the
    // tab leaves composition. addObserver replays events up to the owner's current state, so an
    // owner that is already resumed bumps refresh once right away.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) refresh++
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Recomputed only when `refresh` changes, after a permission request result or on resume.
    val batteryOk = remember(refresh) {
        // Whether this package is exempt from battery optimization. Only this value is cached by
        // refresh; the permission rows are checked on every composition.
        val pm = ctx.getSystemService(PowerManager::class.java)!!
        pm.isIgnoringBatteryOptimizations(ctx.packageName)
    }
    // An empty name counts as granted, and all over an empty array is true, so a group with no
    // permission on this SDK shows as granted.
    fun has(perm: String): Boolean =
        perm.isEmpty() || ContextCompat.checkSelfPermission(ctx, perm) ==
            PackageManager.PERMISSION_GRANTED

    // Each row is a triple of title, note and permissions. Groups whose permission exists only
    // from a later API level get an empty array below it. On API 28, for example, the background
    // location, activity recognition and notification rows are empty, so they show as granted and
    // their tap does nothing.
    val rows: List<Triple<String, String, Array<String>>> = listOf(
        Triple(
            stringResource(R.string.mobile_setPermFine),
            stringResource(R.string.mobile_setPermFineNote),
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        ),
        Triple(
            stringResource(R.string.mobile_setPermBackground),
            stringResource(R.string.mobile_setPermBackgroundNote),
            if (Build.VERSION.SDK_INT >= 29) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else arrayOf(),
        ),
        Triple(
            stringResource(R.string.mobile_setPermActivity),
            stringResource(R.string.mobile_setPermActivityNote),
            if (Build.VERSION.SDK_INT >= 29) arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)
            else arrayOf(),
        ),
        Triple(
            stringResource(R.string.mobile_setPermNotif),
            stringResource(R.string.mobile_setPermNotifNote),
            if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            else arrayOf(),
        ),
        Triple(
            stringResource(R.string.mobile_setPermMedia),
            stringResource(R.string.mobile_setPermMediaNote),
            MediaOriginal.permissions(),
        ),
    )

    // The card holds the heading, one row per group, the battery row and the request-all button;
    // the settings link follows outside the card.
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(
            R.drawable.set_ic_permissions,
            stringResource(R.string.mobile_setPermTitle),
            stringResource(R.string.mobile_setPermNote),
        )
        // One remember per row inside the loop; each call keeps its slot across recompositions
        // because the row list has a fixed length and order.
        for ((title, note, perms) in rows) {
            // A group counts as granted only when every permission in it is granted.
            val granted = perms.all { has(it) }
            // The arrays are built anew on each composition and compared by identity, so this
            // lambda is rebuilt each time. Launching asks for the whole group in one system
            // request.
            val onClick = remember(perms, launcher) {
                { if (perms.isNotEmpty()) launcher.launch(perms) }
            }
            PermRow(
                name = title,
                status = note,
                granted = granted,
                onClick = onClick,
            )
        }
        // Optimalizace baterie — samostatný řádek s odkazem do systémového dialogu.
        val onClickBattery = remember(ctx) {
            {
                // Opens the system dialog asking to exempt this package from battery optimization.
                // No result comes back here; the row updates through the ON_RESUME bump when the
                // host resumes afterwards.
                val i = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${ctx.packageName}"),
                )
                ctx.startActivity(i)
            }
        }
        // Same row layout as the permission groups, but `granted` comes from the cached batteryOk.
        PermRow(
            name = stringResource(R.string.mobile_setPermBattery),
            status = stringResource(R.string.mobile_setPermBatteryNote),
            granted = batteryOk,
            onClick = onClickBattery,
        )

        Box(
            modifier = Modifier.padding(S.md),
            contentAlignment = Alignment.TopStart,
        ) {
            // Request-all goes through the caller. Its outcome reaches this tab through the resume
            // bump, not through the launcher above.
            PrimaryButton(stringResource(R.string.mobile_setRequestAll), onRequestAll)
        }
    }
    Text(
        text = stringResource(R.string.mobile_filesOpenSettings),
        color = C.blueText,
        style = Txt.sm,
        modifier = Modifier
            .clickable {
                // Opens this app's details page in system settings; coming back resumes the host
                // and refreshes the rows.
                val i = Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${ctx.packageName}"),
                )
                ctx.startActivity(i)
            }
            .padding(S.sm),
    )
}

// One permission: status dot, name and description, then either a "granted" label or an "allow" button.
@Composable
private fun PermRow(name: String, status: String, granted: Boolean, onClick: () -> Unit) {
    // The coloured dot and the trailing element both follow `granted`.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        Box(
            Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(if (granted) C.green else C.red)
        )
        Column(Modifier.weight(1f)) {
            Text(name, style = Txt.body, color = C.ink)
            Text(status, style = Txt.xs, color = C.muted)
        }
        // Only a row that is not granted gets the clickable pill, so a granted row offers no
        // action.
        if (granted) {
            Text(stringResource(R.string.mobile_setGranted), style = Txt.xs, color = C.green)
        } else {
            Text(
                stringResource(R.string.mobile_setAllow),
                modifier = Modifier
                    .clip(Radii.pill)
                    .background(C.blue)
                    .clickable(onClick = onClick)
                    .padding(horizontal = S.md, vertical = S.xs),
                color = C.onBlue,
                style = Txt.sm,
            )
        }
    }
}

// ── Settings tab: Account · Appearance · Map · Uploads · Backup · Advanced ──

@Composable
private fun SettingsTab(
    serverUrl: String, onServerUrlChange: (String) -> Unit,
    onLocaleChanged: () -> Unit,
    onSignedIn: () -> Unit,
    onSignedOut: () -> Unit,
) {
    val ctx = LocalContext.current
    // Starts collapsed each time the Settings tab is composed, since it is plain remember state.
    var advanced by remember { mutableStateOf(false) }

    // ── Account ───────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.set_ic_account, stringResource(R.string.mobile_setAccount))
        // AccountBody keeps its own state; the two callbacks pass straight through to the caller.
        AccountBody(onSignedIn, onSignedOut)
    }

    // ── Devices: this account's GPS source devices ────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.nav_gps, stringResource(R.string.mobile_setDevices))
        // DevicesBody starts loading as soon as it enters composition, which happens whenever the
        // Settings tab is shown.
        DevicesBody()
    }

    // ── Appearance ────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.set_ic_appearance, stringResource(R.string.mobile_setAppearance))
        Box(modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md)) {
            // Locale changes are reported through onLocaleChanged, which SettingsScreen wires to
            // onReload.
            AppearanceSection(onLocaleChanged)
        }
    }

    // ── Map ───────────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        // This card shows only its title row.
        CardTitle(R.drawable.set_ic_map, stringResource(R.string.mobile_setMap))
    }

    // ── Uploads ───────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        CardTitle(R.drawable.nav_files, stringResource(R.string.mobile_setUploads))
        // Each flag is read once from Uploads when the card first composes. Every toggle sets the
        // local state and then persists the new value, so the switch and the stored flag stay in
        // step without a re-read. The three flags are independent: changing one switch never
        // touches the other two.
        var wifiLarge by remember { mutableStateOf(app.renvatia.work.Uploads.wifiOnlyLarge(ctx)) }
        var wifiAll by remember { mutableStateOf(app.renvatia.work.Uploads.wifiOnlyAll(ctx)) }
        var chargingOnly by remember { mutableStateOf(app.renvatia.work.Uploads.chargingOnly(ctx)) }
        ToggleRow(
            stringResource(R.string.mobile_filesWifiLarge),
            wifiLarge,
            { v -> wifiLarge = v; app.renvatia.work.Uploads.setWifiOnlyLarge(ctx, v) },
        )
        ToggleRow(
            stringResource(R.string.mobile_filesWifiAll),
            wifiAll,
            { v -> wifiAll = v; app.renvatia.work.Uploads.setWifiOnlyAll(ctx, v) },
        )
        ToggleRow(
            stringResource(R.string.mobile_filesCharging),
            chargingOnly,
            { v -> chargingOnly = v; app.renvatia.work.Uploads.setChargingOnly(ctx, v) },
        )
        Spacer(Modifier.height(S.xs))
    }

    // ── Backup & restore ──────────────────────────────────────────────────
    BackupCard()

    // ── Advanced ──────────────────────────────────────────────────────────
    SectionCard(modifier = Modifier.fillMaxWidth()) {
        // The row flips `advanced`, and the trailing glyph shows whether the section is open.
        ListRow(stringResource(R.string.mobile_setAdvanced), trailing = { Text(if (advanced) "▾" else "▸") }, onClick = { advanced = !advanced })
        if (advanced) {
            Column(modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
                // The API base is persisted on every edit.
                var apiBase by remember { mutableStateOf(RenvaTiaAuth.apiBase(ctx)) }
                // Every keystroke is stored, so intermediate text such as a half-typed host is
                // saved until the edit is finished.
                OutlinedTextField(
                    apiBase, onValueChange = { v -> apiBase = v; RenvaTiaAuth.setApiBase(ctx, v) },
                    label = { Text(stringResource(R.string.mobile_setApiHost)) }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), colors = fieldColors(), textStyle = Txt.mono,
                )
                // A hoisted field: it shows the caller's serverUrl, so the text changes only if
                // the caller feeds the new value back through serverUrl.
                OutlinedTextField(
                    serverUrl, onValueChange = onServerUrlChange,
                    label = { Text(stringResource(R.string.mobile_setEventsEndpoint)) }, singleLine = true,
                    modifier = Modifier.fillMaxWidth(), colors = fieldColors(), textStyle = Txt.mono,
                )
            }
        }
    }
}
