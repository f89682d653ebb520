/*
 * Shows the current user's upload jobs in a modal bottom sheet and forwards every user action to
 * Uploads. The job list comes from a database query flow collected as Compose state, and each row
 * shows name, state badge, progress bar, and retry and cancel buttons for its job id. Pause-all,
 * resume-all and clear-done run in a coroutine scope tied to the sheet. Three switches start from
 * the stored upload preferences, and each change updates both the local switch state and the
 * stored setting.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.data.UploadDatabase
import app.renvatia.data.UploadJob
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import app.renvatia.work.Uploads
import kotlinx.coroutines.launch

/**
 * Bottom sheet listing upload jobs with global pause/resume and clear-done
 * actions. Toggles: Wi-Fi-only-for-large, Wi-Fi-only-for-all, Charging-only.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun TransfersSheet(onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    // Coroutines launched here are cancelled when the sheet leaves composition, so an action still
    // running at dismissal stops with it.
    val scope = rememberCoroutineScope()
    // remember has no keys, so the query is built once, with the user id and unlocked flag read at
    // that moment; later changes to either do not rebuild it while the sheet is open. A null user
    // id is replaced through orEmpty, and the list is empty until the flow first emits.
    val jobs: List<UploadJob> by remember { UploadDatabase.get(ctx).jobs().all(app.renvatia.net.RenvaTiaAuth.userId(ctx).orEmpty(), app.renvatia.net.AdultApi.unlocked) }.collectAsState(emptyList())

    // Each preference is read only on first composition, so changes made elsewhere while the sheet
    // is open are not shown.
    var wifiLarge by remember { mutableStateOf(Uploads.wifiOnlyLarge(ctx)) }
    var wifiAll by remember { mutableStateOf(Uploads.wifiOnlyAll(ctx)) }
    var charging by remember { mutableStateOf(Uploads.chargingOnly(ctx)) }

    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = C.bg, contentColor = C.ink) {
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .padding(horizontal = S.md, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(S.sm)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                Text(stringResource(R.string.mobile_filesTransfers), color = C.ink, style = Txt.h3, modifier = Modifier.weight(1f))
                // Launched without awaiting, so the button returns at once and the list reflects
                // the result only through the database flow.
                SecondaryButton(stringResource(R.string.mobile_filesPauseAll), { scope.launch { Uploads.pauseAll(ctx) } })
                SecondaryButton(stringResource(R.string.mobile_filesResumeAll), { scope.launch { Uploads.resumeAll(ctx) } })
            }

            // weight(1f) gives the list whatever height the 90% column has left, keeping the
            // toggles and clear-done button visible below it.
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(S.xs)) {
                // Keying by id keeps each row's identity across flow emissions; ids must be
                // unique, since a duplicate key makes LazyColumn throw.
                items(jobs, key = { it.id }) { j ->
                    SectionCard {
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(j.name,
                                    color = C.ink, style = Txt.smBold, modifier = Modifier.weight(1f))
                                Badge(j.state)
                            }
                            // Clamping to at least 1 avoids dividing by zero: size 0 and sent 0
                            // gives 0/1 = 0, while size 200 and sent 50 gives 0.25, and any sent
                            // above size is capped at 1 below.
                            val total = j.size.coerceAtLeast(1)
                            LinearProgressIndicator(
                                progress = { (j.sent.toFloat() / total).coerceIn(0f, 1f) },
                                color = C.blue,
                                modifier = Modifier.fillMaxWidth().height(4.dp)
                            )
                            Row(horizontalArrangement = Arrangement.spacedBy(S.xs)) {
                                // Both buttons pass the id captured from this row's job, not a
                                // position in the list.
                                SecondaryButton(stringResource(R.string.mobile_uploads_retry), { scope.launch { Uploads.retry(ctx, j.id) } })
                                SecondaryButton(stringResource(R.string.mobile_uploads_cancel), { scope.launch { Uploads.cancel(ctx, j.id) } })
                            }
                        }
                    }
                }
            }

            // Toggles
            SectionCard {
                Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
                    // The local state is set first so the switch moves at once; the setter then
                    // stores the choice.
                    Toggle(stringResource(R.string.mobile_transfer_wifiOnlyLarge), wifiLarge) { wifiLarge = it; Uploads.setWifiOnlyLarge(ctx, it) }
                    Toggle(stringResource(R.string.mobile_transfer_wifiOnlyAll), wifiAll) { wifiAll = it; Uploads.setWifiOnlyAll(ctx, it) }
                    Toggle(stringResource(R.string.mobile_transfer_charging), charging) { charging = it; Uploads.setChargingOnly(ctx, it) }
                }
            }

            SecondaryButton(stringResource(R.string.mobile_filesClearDone), { scope.launch { Uploads.clearDone(ctx) } },
                modifier = Modifier.padding(bottom = S.xl))
        }
    }
}

@Composable
internal fun Toggle(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = S.md, vertical = S.xs), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = C.ink, style = Txt.sm, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange, colors = SwitchDefaults.colors(
            checkedThumbColor = C.onBlue, checkedTrackColor = C.blue
        ))
    }
}
