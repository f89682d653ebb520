package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.Meter
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

// Plans sheet: loads the plans, lists them, and opens a plan for editing or deleting.
@Composable
fun PlansSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val list = remember { mutableStateOf<List<ThingsApi.Plan>>(emptyList()) }
    var open by remember { mutableStateOf<ThingsApi.Plan?>(null) }
    var editing by remember { mutableStateOf<ThingsApi.Plan?>(null) }
    var adding by remember { mutableStateOf(false) }
    var reload by remember { mutableStateOf(0) }
    var error by remember { mutableStateOf<String?>(null) }
    // Keyed on reload: each increment cancels any fetch still running and starts a fresh one.
    LaunchedEffect(reload) {
        try {
            val fetched = ThingsApi.plans(context)
            list.value = fetched
            // Keep the opened plan's snapshot in step with the latest fetch
            // (progress %, status) — open is otherwise captured once, frozen.
            open = open?.let { cur -> fetched.find { it.id == cur.id } }
        } catch (e: Throwable) {
            // Cancellation must propagate, so a fetch cut short by a newer reload or by leaving
            // the screen is not shown as an error banner.
            if (e is CancellationException) throw e
            error = e.message
        }
    }
    // Only plans whose status is exactly "active" are counted, e.g. two active out of five shows
    // "2 active · 5".
    ToolSheet(stringResource(R.string.tools_plans), "${list.value.count { it.status == "active" }} active · ${list.value.size}", onDismiss) {
        error?.let { Banner(it, BannerTone.Danger) }
        PrimaryButton(stringResource(R.string.mobile_thPlanAdd), { adding = true })
        SectionCard {
        list.value.forEach { p ->
            CancellableListRow(
                overline = p.status.uppercase(),
                title = p.title,
                sub = "${p.progress}% · " + listOfNotNull(p.startsOn?.let { stringResource(R.string.mobile_thStarts) + " " + it }, p.dueOn?.let { stringResource(R.string.mobile_thDue) + " " + it }).joinToString(" · "),
                action = {},
                onClick = { open = p },
            )
        }
        }
    }
    if (adding || editing != null) {
        // Dismiss and save both clear the form flags; only save bumps reload, so the list and the
        // opened plan are refetched.
        PlanForm(editing, { adding = false; editing = null }) { adding = false; editing = null; reload++ }
    }
    open?.let { p ->
        var step by remember { mutableStateOf("") }
        var stepDate by remember { mutableStateOf("") }
        ToolSheet(p.title, listOfNotNull(p.status, p.startsOn?.let { stringResource(R.string.mobile_thStarts) + " $it" }, p.dueOn?.let { stringResource(R.string.mobile_thDue) + " $it" }).joinToString(" · "), { open = null }) {
            // Progress is a percentage, so the meter's maximum is 100.
            Meter(stringResource(R.string.mobile_thProgress), p.progress, 100L)
            // Read-only Markdown notes; a missing or blank body renders nothing.
            p.body?.takeIf { it.isNotBlank() }?.let { Markdown(it, Modifier.fillMaxWidth()) }
            SectionCard(title = stringResource(R.string.mobile_thStep)) {
                p.steps.forEach { s -> Row { Text(s.label, Modifier.weight(1f)); s.scheduledFor?.let { Text(it, style = MaterialTheme.typography.labelMedium) } } }
            OutlinedTextField(step, { step = it }, label = { Text(stringResource(R.string.mobile_thNextStep)) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            OutlinedTextField(stepDate, { stepDate = it }, label = { Text(stringResource(R.string.mobile_thOptionalDate)) }, modifier = Modifier.fillMaxWidth(), singleLine = true)
            PrimaryButton(stringResource(R.string.mobile_thAddStep), {
                // A blank date is sent as null, which leaves the step unscheduled; reload then
                // refreshes the opened plan so the new step appears.
                scope.launch { try { ThingsApi.addStep(context, p, step, stepDate.ifBlank { null }); reload++ } catch (e: Throwable) { if (e is CancellationException) throw e; error = e.message } }
            }, enabled = step.isNotBlank())
            }
            Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
                Box(Modifier.weight(1f)) {
                    // The form opens over the detail sheet, which stays open and picks up the
                    // saved values on reload.
                    SecondaryButton(stringResource(R.string.common_edit), { editing = p })
                }
                Box(Modifier.weight(1f)) {
                    DangerButton(stringResource(R.string.common_delete), {
                        // The detail sheet is closed only after the delete succeeds; on failure it
                        // stays open with the error shown.
                        scope.launch { try { ThingsApi.deletePlan(context, p.id); open = null; reload++ } catch (e: Throwable) { if (e is CancellationException) throw e; error = e.message } }
                    })
                }
            }
        }
    }
}
