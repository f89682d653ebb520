/*
 * The settings cards that run on SettingsApi: the profile editor's helpers, Security (zone PIN,
 * recovery address, password), API keys, sessions, shared links and the notification toggles.
 */
package app.renvatia.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SettingsApi
import app.renvatia.notify.Notify
import app.renvatia.ui.kit.PrimaryButton
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

/**
 * The stored gender values; genderLabel makes each one's label.
 */
internal val GENDERS = listOf("female", "male", "other")

/**
 * Upper-cases only the first character: "female" gives "Female".
 */
internal fun genderLabel(g: String) = g.replaceFirstChar { it.uppercase() }

/** Copies [a] into the account and the profile field states. */
internal fun take(
    acc: MutableState<SettingsApi.Account?>, name: MutableState<String>, bio: MutableState<String>,
    gender: MutableState<String?>, country: MutableState<String?>, tz: MutableState<String>,
    timeFormat: MutableState<String>, vis: MutableState<String>, a: SettingsApi.Account,
) {
    acc.value = a
    // Null text fields become empty strings for the inputs. Gender and country stay nullable so
    // that "none chosen" is kept.
    name.value = a.displayName.orEmpty(); bio.value = a.bio.orEmpty(); gender.value = a.gender; country.value = a.countryCode
    tz.value = a.timezone.orEmpty(); timeFormat.value = a.timeFormat.orEmpty(); vis.value = a.contentVisibility.orEmpty()
}

/** The picked image cropped to its centre square, at most 512 px, as JPEG. */
internal fun squareJpeg(context: Context, uri: Uri): ByteArray {
    // A null stream fails at !!. A stream that BitmapFactory cannot decode ends in error("Not an
    // image"), so callers must handle the throw.
    val src = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) } ?: error("Not an image")
    val side = minOf(src.width, src.height)
    // Centre crop: 1200×800 gives side 800 and x offset 200, y 0.
    val square = Bitmap.createBitmap(src, (src.width - side) / 2, (src.height - side) / 2, side, side)
    val out = ByteArrayOutputStream()
    // Downscales only: an 800 px square becomes 512×512, while a 300 px one stays 300×300. JPEG
    // quality is 88.
    Bitmap.createScaledBitmap(square, minOf(side, 512), minOf(side, 512), true).compress(Bitmap.CompressFormat.JPEG, 88, out)
    return out.toByteArray()
}

/**
 * The error in red, the note muted; a null or empty note shows nothing.
 */
@Composable
private fun Messages(error: String?, note: String?) {
    error?.let { Text(it, Modifier.padding(horizontal = S.md), color = C.redText, style = Txt.sm) }
    note?.takeIf { it.isNotEmpty() }?.let { Text(it, Modifier.padding(horizontal = S.md), color = C.muted, style = Txt.sm) }
}

/** Zone PIN, recovery address and password. */
@Composable
internal fun SecurityCard() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // A counter, not data: bumping it reruns the account fetch below.
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf("") }
    // Once non-null, the password note replaces note in Messages.
    val pwNote = remember { mutableStateOf<String?>(null) }
    val pin = remember { mutableStateOf("") }
    val hasPin = remember { mutableStateOf(false) }
    val recovery = remember { mutableStateOf<String?>(null) }
    val recoveryInput = remember { mutableStateOf("") }
    val current = remember { mutableStateOf("") }
    val next = remember { mutableStateOf("") }
    // Runs on first composition and again after each bump of reload.
    LaunchedEffect(reload.value) {
        // Only the PIN flag and the recovery address are taken from the account.
        runCatching { SettingsApi.account(ctx) }.onSuccess { hasPin.value = it.hasPin; recovery.value = it.recoveryEmail }
            .onFailure { error.value = it.message }
    }
    CardTitle(R.drawable.settings_ic_security, stringResource(R.string.mobile_stSecurity))
    Column(Modifier.fillMaxWidth().padding(S.md), verticalArrangement = Arrangement.spacedBy(S.xs)) {
        Text(stringResource(R.string.settings_pinTitle), style = Txt.h3, color = C.ink)
        if (!hasPin.value) Text(stringResource(R.string.settings_pinNotSet), style = Txt.xs, color = C.muted)
        // Keeps digits only, at most 12; saving needs at least 4.
        Field(pin.value, { pin.value = it.filter(Char::isDigit).take(12) }, stringResource(R.string.settings_newPin))
        // Launched in the card's scope, so leaving the screen cancels a pending save.
        PrimaryButton(stringResource(R.string.common_save), { scope.launch { SecurityCardSavePin(error, ctx, pin, hasPin, note).save() } },
            enabled = pin.value.length >= 4)
        Text(stringResource(R.string.mobile_setEmail), style = Txt.h3, color = C.ink)
        // The address and its remove button appear only when the account has one.
        recovery.value?.let { r ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(r, Modifier.weight(1f), style = Txt.sm, color = C.ink)
                // Gets reload and error so its outcome can reach this card's state.
                SecurityCardRemoveButton(scope, ctx, reload, error)()
            }
        }
        Field(recoveryInput.value, { recoveryInput.value = it }, stringResource(R.string.mobile_setEmail))
        PrimaryButton(stringResource(R.string.common_save), { scope.launch { SecurityCardSetRecovery(error, ctx, recoveryInput, note, reload).set() } },
            enabled = recoveryInput.value.isNotBlank())
        Text(stringResource(R.string.settings_passwordTitle), style = Txt.h3, color = C.ink)
        Field(current.value, { current.value = it }, stringResource(R.string.settings_currentPassword))
        Field(next.value, { next.value = it }, stringResource(R.string.mobile_setPassword))
        // Enabled only when both password fields are filled.
        PrimaryButton(stringResource(R.string.settings_changePassword),
            { scope.launch { changeSecurityPassword(ctx, error, pwNote, current, next) } },
            enabled = current.value.isNotEmpty() && next.value.isNotEmpty())
    }
    Messages(error.value, pwNote.value ?: note.value)
}

/** The account's API keys, each with a revoke while active. */
@Composable
internal fun ApiKeysCard() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val keys = remember { mutableStateOf<List<SettingsApi.ApiKey>>(emptyList()) }
    // Failures are ignored here: the list keeps its last value, so an empty list hides the card.
    LaunchedEffect(reload.value) { runCatching { SettingsApi.apiKeys(ctx) }.onSuccess { keys.value = it } }
    // With no keys the whole card, title included, is skipped.
    if (keys.value.isEmpty()) return
    CardTitle(R.drawable.settings_ic_advanced, stringResource(R.string.settings_tabKeys))
    for (k in keys.value) Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
        // Inactive keys are muted.
        Text(k.name, Modifier.weight(1f), style = Txt.sm, color = if (k.active) C.ink else C.muted)
        ApiKeyRevokeButton(k, scope, ctx, reload, error).invoke()
    }
    Messages(error.value, null)
}

/** The account's signed-in devices; each but this one can be signed out. */
@Composable
internal fun SessionsCard() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val list = remember { mutableStateOf<List<SettingsApi.Session>>(emptyList()) }
    // Unlike the keys card, a failed fetch shows its message.
    LaunchedEffect(reload.value) { runCatching { SettingsApi.sessions(ctx) }.onSuccess { list.value = it }.onFailure { error.value = it.message } }
    for (s in list.value) Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
        // Only the id's first 8 characters show; this device's session is in blue.
        Text(s.id.take(8), Modifier.weight(1f), style = Txt.mono, color = if (s.current) C.blueText else C.ink)
        SessionsCardRevokeButton(s, scope, ctx, reload, error)()
    }
    Messages(error.value, null)
}

/** Public links to files and folders, each with a revoke while live. */
@Composable
internal fun SharedLinksCard() {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val reload = remember { mutableStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    val list = remember { mutableStateOf<List<SettingsApi.Share>>(emptyList()) }
    LaunchedEffect(reload.value) { runCatching { SettingsApi.shares(ctx) }.onSuccess { list.value = it }.onFailure { error.value = it.message } }
    for (s in list.value) Row(Modifier.fillMaxWidth().padding(horizontal = S.md), verticalAlignment = Alignment.CenterVertically) {
        // Falls back to the target type when the link has no URL.
        Text(s.url ?: s.targetType, Modifier.weight(1f), style = Txt.sm, color = C.ink)
        // A link is live with no expiry or with an expiry after now, in epoch milliseconds. The
        // test runs at composition, so an expiry passing on screen shows only after the next
        // recomposition.
        SharedLinksCardContent(s.expiresAt == null || s.expiresAt > System.currentTimeMillis(), scope, ctx, s, reload, error)()
    }
    Messages(error.value, null)
}

/** One switch per notice kind (Notify's keys). */
@Composable
internal fun NotificationsBody() {
    val ctx = LocalContext.current
    // Each pair is a Notify key and its label.
    for ((key, label) in listOf("shares" to R.string.mobile_ntShares, "bills" to R.string.mobile_ntBills,
        "countdown" to R.string.mobile_ntCountdown, "checklist" to R.string.mobile_ntChecklist, "uploads" to R.string.mobile_ntUploads)) {
        // Read from Notify once per row; later changes come only from this switch.
        val on = remember { mutableStateOf(Notify.on(ctx, key)) }
        // Updates the switch and stores the choice in Notify together.
        ToggleRow(stringResource(label), on.value) { on.value = it; Notify.set(ctx, key, it) }
    }
}
