/*
 * Renders the body of a shared trip's detail view as a column: dated reactions, an optional cover
 * image, the date range, an edit button and a section of linked notes, lists, goals and bills. The
 * caller supplies state holders for the link search text, the choice list, and per-id
 * descriptions, progress values and an error flag, and this code only reads or writes them. Link
 * changes leave through send as a JSON object built by trip.link. Navigation leaves through open.
 * enabled and busy together decide which controls can be used.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.SmallButton

import org.json.JSONObject

/**
 * Implements a composable ColumnScope lambda so it can be passed as the content of a column. Every
 * input arrives through the constructor and the class keeps no state of its own.
 */
private class TripDetailContent(
    private val trip: SharedPlannerApi.Trip,
    private val enabled: Boolean,
    private val busy: Boolean,
    private val edit: () -> Unit,
    private val linkQuery: MutableState<String>,
    private val send: (JSONObject) -> Unit,
    private val choices: MutableState<List<Triple<String, String, String>>>,
    private val open: (String, String, Any?) -> Unit,
    private val descriptions: androidx.compose.runtime.MutableState<kotlin.collections.Map<kotlin.String, kotlin.String>>,
    private val percents: androidx.compose.runtime.MutableState<kotlin.collections.Map<kotlin.String, kotlin.Float>>,
    private val error: androidx.compose.runtime.MutableState<kotlin.Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun ColumnScope.invoke() {
        // Reactions can only be used when the view is editable and no request is in flight.
        PlannerDatedReactions("trip", trip.id, trip.startsOn, enabled && !busy)
        // The cover image appears only when the trip has a cover URL. It is cropped to fill the
        // full width at a fixed 180 dp height.
        trip.coverUrl?.let { coverUrl ->
            coil.compose.AsyncImage(
                model = coverUrl,
                contentDescription = null,
                contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(180.dp),
            )
        }
        Text("${plannerDate(trip.startsOn)} — ${plannerDate(trip.endsOn)}", color = C.muted, style = Txt.sm)
        if (enabled) {
            // The edit button exists only when editing is allowed and is disabled while busy.
            SmallButton(stringResource(R.string.common_edit), edit, enabled = !busy)
        }
        Text(
            stringResource(R.string.mobile_phLinks),
            color = C.ink,
            style = Txt.h3,
        )
        SharedField(
            value = linkQuery.value,
            onValueChange = { linkQuery.value = it.take(80) },
            placeholder = stringResource(R.string.mobile_phSearch),
        )
        FormGroup {
            // The four link kinds are always shown in this fixed order. Note, list and goal each
            // hold at most one id, so a null id becomes an empty list, while bills can hold many.
            listOf("note", "list", "goal", "bill").forEach { kind ->
                val ids = when (kind) {
                    "note" -> listOfNotNull(trip.noteId)
                    "list" -> listOfNotNull(trip.listId)
                    "goal" -> listOfNotNull(trip.goalId)
                    else -> trip.billIds
                }
                val label = stringResource(
                    when (kind) {
                        "note" -> R.string.calendar_source_sharednote
                        "list" -> R.string.mobile_ptLists
                        "goal" -> R.string.mobile_sgTitle
                        else -> R.string.mobile_sfBills
                    },
                )
                // choices holds triples of kind, id and label. For example, with trip.listId "a"
                // and a choice ("list", "a", "Groceries"), exactly one row labelled Groceries is
                // shown. A choice whose id is not linked to the trip is skipped.
                val matches = choices.value.filter { choice -> choice.first == kind && choice.second in ids }
                matches.forEach { choice ->
                    FormRow(
                        Ph.link,
                        choice.third,
                        Modifier.clickable(onClick = {
                            // Lists and goals open under their screen names
                            open(
                                when (kind) {
                                    "list" -> "shopping"
                                    "goal" -> "saving"
                                    else -> kind
                                },
                                choice.second,
                                null,
                            )
                        }),
                    ) {
                        // The trailing content of the row receives the trip, the kind and the
                        // matched choice, together with the enabled, busy and send values.
                        TripDetailRowContent(enabled, send, trip, kind, choice, busy)
                    }
                    // A description is shown under the row only when one is stored for that id.
                    descriptions.value[choice.second]?.let { description ->
                        Text(
                            description,
                            color = C.muted,
                            style = Txt.sm,
                            modifier = androidx.compose.ui.Modifier.padding(horizontal = S.md, vertical = S.xs),
                        )
                    }
                    // The progress bar is drawn only when a value exists for the id. The indicator
                    // treats it as a fraction, so 0.5f fills half the track.
                    percents.value[choice.second]?.let { percent ->
                        LinearProgressIndicator(
                            progress = { percent },
                            color = C.blueText,
                            trackColor = C.raise,
                            modifier = androidx.compose.ui.Modifier
                                .fillMaxWidth()
                                .padding(horizontal = S.md),
                        )
                    }
                }
                if (enabled) {
                    // The menu's value is always the empty string, so after any pick it shows the
                    // none option again. Picking none sends nothing; picking an id sends trip.link
                    // for that kind and id.
                    FormMenuRow(
                        icon = Ph.link,
                        label = label,
                        options = listOf("" to stringResource(R.string.mobile_spNone)) +
                            choices.value.filter { choice -> choice.first == kind }.map { choice -> choice.second to choice.third },
                        value = "",
                        enabled = !busy,
                        onValueChange = { id -> if (id.isNotEmpty()) send(trip.link(kind, id)) },
                    )
                }
            }
        }
        // The error banner follows the shared flag and appears below the links.
        if (error.value) {
            Banner(stringResource(R.string.mobile_csError), BannerTone.Danger)
        }
    }
}
