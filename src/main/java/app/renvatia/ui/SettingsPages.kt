/*
 * The settings hub: its rows (SettingsBodyGroup, SettingsMainRows, SettingsDeviceRows,
 * SettingsToolRows, sign in / sign out) open one SetPage, drawn by SettingsSectionContent, and the
 * sections those pages name.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SettingsApi
import app.renvatia.ui.kit.PrimaryButton
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.launch
import java.io.File

/** The hub's row groups; each row writes its page into [page]. */
@Composable
internal fun SettingsHub(page: MutableState<SetPage>, onBack: (() -> Unit)?, onSignedOut: () -> Unit) {
    // The hub stacks three full-width cards. Which page a row opens is written into the shared
    // page state. The sign-out confirmation is kept in local state, so it is lost when the hub
    // leaves composition.
    val ctx = LocalContext.current
    val askSignOut = remember { mutableStateOf(false) }
    // Read once and remembered for the hub's lifetime. If the package lookup throws, or the
    // version name is null, the hub shows "?".
    val version = remember { runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull() ?: "?" }
    SectionCard(Modifier.fillMaxWidth()) { with(SettingsBodyGroup(page, ctx)) { invoke() } }
    // The main rows and the device rows share one card, and both write into the same page state.
    SectionCard(Modifier.fillMaxWidth()) { SettingsMainRows(page)(this); SettingsDeviceRows(page)(this) }
    SectionCard(Modifier.fillMaxWidth()) {
        SettingsToolRows(onBack, version, page)(this)
        // Sign-in status is checked while composing. A signed-in user gets the sign-out row, which
        // only raises askSignOut. Anyone else gets the sign-in row, which opens a page like the
        // other rows.
        if (RenvaTiaAuth.isSignedIn(ctx)) SettingsSignOutRow(askSignOut)(this) else SignInRowContent(page)(this)
    }
    // The dialog stays up while askSignOut is true. Tapping outside it, or pressing the cancel
    // button, clears the flag. The confirm button receives onSignedOut together with the flag.
    if (askSignOut.value) AlertDialog(
        onDismissRequest = { askSignOut.value = false },
        confirmButton = { SignOutConfirmButton(ctx, onSignedOut, askSignOut)() },
        dismissButton = { SignOutCancelButton(askSignOut)() },
        text = { Text(stringResource(R.string.mobile_setSignOutAsk), style = Txt.sm) },
    )
}

/** A page's block: a full-width card. */
@Composable
internal fun FlatSection(content: @Composable ColumnScope.() -> Unit) = SectionCard(Modifier.fillMaxWidth(), content = content)

/**
 * Both arguments are string resource ids. The title is drawn in body style in ink, and the body
 * below it in the smaller muted style.
 */
@Composable
internal fun PlaceholderInfo(title: Int, body: Int) {
    Column(Modifier.padding(S.md)) {
        Text(stringResource(title), style = Txt.body, color = C.ink)
        Text(stringResource(body), style = Txt.xs, color = C.muted)
    }
}

/** Cards a page shows (an empty slot leaves its section empty). */
internal object BackupCardSlot { var LockCard: (@Composable (Modifier?) -> Unit)? = { Column { SecurityCard() } } }
/**
 * Each slot is a process-wide mutable var, so reassigning it changes what every later page
 * composes. The default lambda wraps a single card in a Column and ignores the Modifier it is
 * given.
 */
internal object PasskeyCardSlot { var PasskeyCard: (@Composable (Modifier?) -> Unit)? = { Column { ApiKeysCard() } } }
internal object SessionCardSlot { var SessionsCard: (@Composable (Modifier?) -> Unit)? = { Column { SessionsSection() } } }
internal object NotificationsCardSlot { var NotificationsCard: (@Composable (Modifier?) -> Unit)? = { Column { NotificationsSection() } } }

/** The account's profile: picture, name, bio and gender, saved through SettingsApi. */
@Composable
internal fun ProfileCard() {
    // All profile fields live in local state. The initial load and the avatar section both fill
    // them through take. Save sends them through saveProfile.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // The account stays null until the first load succeeds, and Save stays disabled until then.
    val acc = remember { mutableStateOf<SettingsApi.Account?>(null) }
    val name = remember { mutableStateOf("") }
    val bio = remember { mutableStateOf("") }
    val gender = remember { mutableStateOf<String?>(null) }
    // No field in this card edits country, tz, timeFormat or vis. They are still held here and
    // passed to take, pickAvatar and saveProfile alongside the edited fields.
    val country = remember { mutableStateOf<String?>(null) }
    val tz = remember { mutableStateOf("") }
    val timeFormat = remember { mutableStateOf("") }
    val vis = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf<String?>(null) }
    // This is an Int counter shared by pickAvatar and the avatar section.
    val avatarKey = remember { mutableStateOf(0) }
    // Keyed on Unit, so the account is fetched once each time the card enters composition. On
    // failure only the exception message is shown, and the fields stay empty.
    LaunchedEffect(Unit) {
        runCatching { SettingsApi.account(ctx) }.onSuccess { take(acc, name, bio, gender, country, tz, timeFormat, vis, it) }
            .onFailure { error.value = it.message }
    }
    // A cancelled picker delivers a null uri, and nothing happens. Otherwise the picked image is
    // handled by pickAvatar in the card's scope.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch { pickAvatar(ctx, uri, busy, error, acc, name, bio, gender, country, tz, timeFormat, vis, avatarKey) }
    }
    FlatSection {
        // The avatar section can hand back an account. That account is applied through the same
        // take used by the initial load, so every field is refreshed together.
        ProfileCardAvatarSection(ctx, acc.value, avatarKey, busy.value, scope, pick, error) {
            take(acc, name, bio, gender, country, tz, timeFormat, vis, it)
        }
        ProfileFlatSection(name, bio, gender)
        // The error line is drawn in red and the note in muted text. Both are independent and can
        // show at the same time.
        error.value?.let { Text(it, Modifier.padding(horizontal = S.lg), color = C.redText, style = Txt.sm) }
        note.value?.let { Text(it, Modifier.padding(horizontal = S.lg), color = C.muted, style = Txt.sm) }
        // Save is disabled while a request is busy and until an account has loaded.
        PrimaryButton(stringResource(R.string.settings_saveProfile), {
            scope.launch { saveProfile(ctx, name, bio, gender, country, tz, timeFormat, vis, busy, error, note, acc) }
        }, enabled = !busy.value && acc.value != null, modifier = Modifier.padding(S.lg))
    }
}

/** The items this account shared with others, each with a revoke. */
@Composable
internal fun LinkAppSection() {
    // The grants list is null while loading and stays null if the request fails. In that case
    // neither the rows nor the "none" text appears.
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var given by remember { mutableStateOf<List<HomeApi.Given>?>(null) }
    // Only the second value of the pair returned by grants is kept.
    LaunchedEffect(Unit) { given = runCatching { HomeApi.grants(ctx).second }.getOrNull() }
    CardTitle(R.drawable.settings_ic_links, stringResource(R.string.mobile_stLinks))
    // The "none" text needs a loaded, empty list; a null list does not count as empty.
    if (given?.isEmpty() == true) Text(stringResource(R.string.mobile_mdNone), Modifier.padding(S.md), style = Txt.sm, color = C.muted)
    for (g in given.orEmpty()) Row(Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs), verticalAlignment = Alignment.CenterVertically) {
        // When a grant has no title, its target type is shown instead, followed by the recipient's
        // handle.
        Text("${g.title ?: g.targetType} → @${g.toHandle}", Modifier.weight(1f), style = Txt.sm, color = C.ink)
        SecondaryButton(stringResource(R.string.mobile_stLinkRevoke), {
            // The row is dropped locally only when the revoke succeeds. A failure leaves the list
            // as it was and shows nothing. The minus operator removes the first element equal to
            // g.
            scope.launch { if (runCatching { HomeApi.revoke(ctx, g.id) }.isSuccess) given = given.orEmpty() - g }
        })
    }
}

/** The account's plan and this app's version. */
@Composable
internal fun AppInfoSection(context: Context) {
    // Unlike the hub's remembered copy, this version is read again on every recomposition, with
    // the same "?" fallback.
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "?"
    // The plan is passed as CardTitle's third argument. It is null when no account is stored.
    CardTitle(R.drawable.settings_ic_storage, stringResource(R.string.mobile_setPlan), RenvaTiaAuth.account(context)?.plan)
    Text("v$version", Modifier.padding(S.md), style = Txt.mono, color = C.muted)
}

/** Pro: shows the account's plan. Buying is not offered here. */
@Composable
internal fun ColumnScope.ProSettings() = FlatSection {
    CardTitle(R.drawable.settings_ic_storage, stringResource(R.string.mobile_proTitle))
    // When no account is stored, the plan text is empty.
    Text(RenvaTiaAuth.account(LocalContext.current)?.plan.orEmpty(), Modifier.padding(S.md), style = Txt.h3, color = C.blueText)
}

/** Upload rules: Wi-Fi and charging gates. */
@Composable
internal fun ColumnScope.DataSection(context: Context) {
    // The upload rules come from UploadSettingsSection(context), which is invoked with this column
    // as its receiver.
    CardTitle(R.drawable.settings_ic_uploads, stringResource(R.string.mobile_setUploads))
    UploadSettingsSection(context)(this)
}

/** Size of a folder's files, and a button that empties it. */
@Composable
private fun CacheRow(dir: File) {
    // The size is the sum of every regular file under dir, computed once when the row first
    // composes. It is not updated again until Clear sets it to 0. For example, files of 1,024 and
    // 3,072 bytes give 4,096 for humanBytes.
    var bytes by remember { mutableStateOf(dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }) }
    Row(Modifier.fillMaxWidth().padding(S.md), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
        Text(humanBytes(bytes), Modifier.weight(1f), style = Txt.mono, color = C.ink)
        // Each child of dir is deleted recursively and the folder itself is kept. If listFiles
        // returns null, nothing is deleted. The count is set to 0 either way.
        SecondaryButton(stringResource(R.string.mobile_mdClear), { dir.listFiles()?.forEach { it.deleteRecursively() }; bytes = 0 })
    }
}

/** Cached map tiles (the app's cache folder). */
@Composable
internal fun TileCacheSection() {
    CardTitle(R.drawable.settings_ic_map_card, stringResource(R.string.mobile_setMapCard))
    // The whole app cache folder is measured, so Clear empties everything in it, not only map
    // tiles.
    CacheRow(LocalContext.current.cacheDir)
}

/** Music kept for offline play (the media cache folder). */
@Composable
internal fun OfflineMusicBody() = CacheRow(File(LocalContext.current.filesDir, "media-cache"))
