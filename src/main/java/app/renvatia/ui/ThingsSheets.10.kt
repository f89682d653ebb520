package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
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
import app.renvatia.ui.kit.ChipBar
import app.renvatia.ui.kit.PrimaryButton
import kotlinx.coroutines.launch

// Plan form: edits a plan's title, body, status, start and due dates and progress, and saves it.
@Composable
private fun PlanForm(plan: ThingsApi.Plan?, onClose: () -> Unit, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each field is seeded from plan only once: remember has no key, so passing a different plan
    // later does not reset the fields. A null plan starts with empty text.
    var title by remember { mutableStateOf(plan?.title ?: "") }
    var body by remember { mutableStateOf(plan?.body ?: "") }
    // A new plan starts as active.
    var status by remember { mutableStateOf(plan?.status ?: "active") }
    var starts by remember { mutableStateOf(plan?.startsOn ?: "") }
    var due by remember { mutableStateOf(plan?.dueOn ?: "") }
    // Progress is held as text so the field can edit it. A missing plan or progress shows as "0".
    var progress by remember { mutableStateOf((plan?.progress ?: 0).toString()) }
    var error by remember { mutableStateOf<String?>(null) }
    ToolSheet(plan?.title ?: stringResource(R.string.mobile_thPlanAdd), null, onClose) {
        error?.let { Banner(it, BannerTone.Danger) }
        Field(title, { title = it }, stringResource(R.string.mobile_thTitle))
        ChipBar(listOf("draft", "active", "done", "dropped"), status, { status = it })
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
            DateField(starts, { starts = it }, stringResource(R.string.mobile_thStarts), Modifier.weight(1f))
            DateField(due, { due = it }, stringResource(R.string.mobile_thDue), Modifier.weight(1f))
        }
        // Progress keeps only digits, at most three of them
        Field(progress, { progress = it.filter(Char::isDigit).take(3) }, stringResource(R.string.mobile_thProgress) + " %", singleLine = true)
        Field(body, { body = it }, "Markdown", maxLines = 5)
        // Saving is enabled only while the title has non-blank text.
        PrimaryButton(stringResource(R.string.common_save), {
            scope.launch {
                // This runs in the composition's scope, so leaving the form cancels an unfinished
                // save. Failures reach the banner through error.
                savePlan(context, plan, title, body, status, starts, due, progress, onSaved) { error = it }
            }
        }, title.isNotBlank())
    }
}
