/*
 * Renders a settings card for background backup of media originals: an on/off switch, a "since"
 * date and a status line, all read from and written through Backup. Compose state mirrors the
 * stored settings, and each change is written straight back. Switching on without media permission
 * goes through a permission request, and only its callback enables backup. A three-second ticker
 * re-reads the scanned and queued counts and the last run time. The date dialog converts between
 * ISO date strings and UTC-midnight epoch millis.
 */
package app.renvatia.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.media.MediaOriginal
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import app.renvatia.work.Backup

import kotlinx.coroutines.delay

/** Card to enable background backup of originals that are new since a chosen date. */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun BackupCard(modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // These are seeded from Backup once when the card enters composition, then kept in step by
    // this card's own handlers.
    var enabled by remember { mutableStateOf(Backup.enabled(ctx)) }
    var since by remember { mutableStateOf(Backup.since(ctx)) }
    // This counter exists only as a key for the status block: bumping it forces a fresh read from
    // Backup.
    var tick by remember { mutableStateOf(0) }
    var dateOpen by remember { mutableStateOf(false) }
    var granted by remember { mutableStateOf(MediaOriginal.hasPermissions(ctx)) }

    // The callback ignores the per-permission result map and re-asks MediaOriginal.hasPermissions,
    // so a partial grant counts as not granted. Backup is switched on and started only on success;
    // a denial leaves the switch off.
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        granted = MediaOriginal.hasPermissions(ctx)
        if (granted) {
            enabled = true
            Backup.setEnabled(ctx, true)
            Backup.runNow(ctx)
        }
    }

    // Live-ish status: refresh every few seconds while visible.
    LaunchedEffect(Unit) { while (true) { delay(3000); tick++ } }
    // This is recomputed only when tick or enabled changes. The triple holds the scanned count,
    // the queued count and the formatted last-run time. A stored last value of 0 means no run yet,
    // and becomes null so the text below shows the "never" string.
    val status = remember(tick, enabled) {
        val last = Backup.last(ctx)
        Triple(
            Backup.scanned(ctx),
            Backup.queued(ctx),
            if (last == 0L) null else java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT).format(java.util.Date(last)),
        )
    }

    SectionCard(modifier = modifier.fillMaxWidth()) {
        val img = if (C.isDark) R.drawable.backup_dark else R.drawable.backup_light
        // The fixed 880:385 ratio (about 2.29:1) sets the banner height from the card width, and
        // Crop fills it without distortion.
        Box(Modifier.fillMaxWidth().aspectRatio(880f / 385f)) {
            Image(painterResource(img), null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        Column(modifier = Modifier.padding(S.md), verticalArrangement = Arrangement.spacedBy(S.sm)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.mobile_phBackup), style = Txt.h3, color = C.ink)
                    Text(stringResource(R.string.mobile_phBackupOn), style = Txt.xs, color = C.muted)
                }
                Switch(
                    checked = enabled,
                    onCheckedChange = { on ->
                        if (on && !granted) permLauncher.launch(MediaOriginal.permissions())
                        else { enabled = on; Backup.setEnabled(ctx, on); if (on) Backup.runNow(ctx) }
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = C.onBlue, checkedTrackColor = C.blue),
                )
            }
            Text(stringResource(R.string.mobile_phBackupNote), style = Txt.sm, color = C.muted)
            if (!granted) Banner(stringResource(R.string.mobile_filesPermission), tone = BannerTone.Warn)

            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                Text(stringResource(R.string.mobile_phBackupSince), style = Txt.sm, color = C.ink, modifier = Modifier.weight(1f))
                SecondaryButton(since, onClick = { dateOpen = true })
            }
            Text(
                stringResource(R.string.mobile_phBackupStatus, status.first.toString(), status.second.toString(), status.third ?: stringResource(R.string.mobile_phBackupNever)),
                style = Txt.xs, color = C.muted,
            )
            // Bumping tick refreshes the status right away instead of waiting up to three seconds
            // for the ticker.
            if (enabled) PrimaryButton(stringResource(R.string.mobile_phBackupNow), onClick = { Backup.runNow(ctx); tick++ })
        }
    }

    if (dateOpen) {
        // The picker works in UTC millis, so the ISO string is read as UTC midnight. A string that
        // fails to parse yields null, and the picker opens with nothing preselected.
        val state = rememberDatePickerState(initialSelectedDateMillis = runCatching { java.time.LocalDate.parse(since).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() }.getOrNull())
        DatePickerDialog(
            onDismissRequest = { dateOpen = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { ms ->
                        val d = java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString()
                        // Converting back through UTC keeps the same calendar day in any device
                        // time zone. The ISO string is both stored and used as the button label.
                        // If no day is selected, nothing is saved, but the dialog still closes.
                        since = d; Backup.setSince(ctx, d)
                    }
                    dateOpen = false
                }) { Text(stringResource(R.string.mobile_ok)) }
            },
            dismissButton = { TextButton(onClick = { dateOpen = false }) { Text(stringResource(R.string.mobile_cancel)) } },
        ) { DatePicker(state = state) }
    }
}
