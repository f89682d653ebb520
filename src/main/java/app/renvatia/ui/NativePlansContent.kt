/*
 * Renders the plan list in a column: an error banner, an add/reload row, a progress bar while
 * loading, one row per plan, and an empty state. All state belongs to the caller. The add button
 * sets creating, reload increments serial and tapping a row stores the plan id in openId. The
 * composable only reads failed, loading and rows, so the caller must set them.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.TripApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.PrimaryButton
import app.renvatia.ui.kit.ThemeArt

/** Plan list shown in the plans tool sheet: add/reload row, one row per plan, empty state. */
@Composable
internal fun ColumnScope.NativePlansContent(
    ctx: Context,
    failed: MutableState<Boolean>,
    creating: MutableState<Boolean>,
    serial: MutableIntState,
    loading: MutableState<Boolean>,
    rows: MutableState<List<TripApi.Plan>>,
    openId: MutableState<String?>,
) {
    // Nothing here resets failed, so the banner stays until the caller clears it.
    if (failed.value) Banner(
        text = stringResource(R.string.plans_loadError),
        tone = BannerTone.Danger,
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.Top,
    ) {
        PrimaryButton(
            text = stringResource(R.string.plans_add),
            onClick = { creating.value = true },
            modifier = Modifier.weight(1f),
        )
        TripIcon(
            vector = Ink.refresh,
            contentDescription = stringResource(R.string.trip_reload),
            onClick = { serial.intValue++ },
        )
    }
    // Existing rows stay rendered under the bar, so a reload shows the old list until rows is
    // replaced.
    if (loading.value) LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
        color = C.blue,
    )
    // Today is computed once per composition, so every plan's status is judged against the same
    // date string.
    val today: String = app.renvatia.ui.today(ctx).toString()
    for (plan in rows.value) {
        val status: TripListStatus = plan.tripListStatus(today)
        val past: Boolean = status == TripListStatus.Past
        val onTrip: Boolean = status == TripListStatus.OnTrip
        // For example, both dates formatted by listDate are joined with an em dash, giving "start
        // — due".
        val dates: String = listDate(ctx, plan.startsOn) + " \u2014 " + listDate(ctx, plan.dueOn)
        val places: List<TripApi.Stop> = plan.places
        // Kinds are matched as exact strings, so a place whose kind is neither "visit" nor "stay"
        // is counted in neither total.
        val visits: Int = places.count { it.kind == "visit" }
        val stays: Int = places.count { it.kind == "stay" }
        val counts: String = ctx.getString(R.string.plans_visit) + ": " + visits + " \u00b7 " +
            ctx.getString(R.string.plans_stay) + ": " + stays
        // A null fromHandle is dropped by filterNotNull, giving "dates · Visit: 2 · Stay: 1".
        // Otherwise "· @handle" is appended.
        val subtitle: String = listOf(dates, counts, plan.fromHandle?.let { "@$it" })
            .filterNotNull()
            .joinToString(" \u00b7 ")
        ListRow(
            title = plan.title,
            icon = { Icon(Ink.stay, contentDescription = null) },
            subtitle = subtitle,
            badge = if (past) {
                { Text(stringResource(R.string.plans_past), color = C.muted, style = Txt.sm) }
            } else if (onTrip) {
                { Text(stringResource(R.string.plans_onTrip), color = C.blue, style = Txt.sm) }
            } else {
                null
            },
            onClick = { openId.value = plan.id },
            muted = past,
        )
        HorizontalDivider(color = C.border)
    }
    // The empty state waits until loading is false, so it does not appear during a first load.
    // After a failed load it shows together with the banner.
    if (!loading.value && rows.value.isEmpty()) {
        ThemeArt(
            res = R.drawable.game_shared_trips,
            modifier = Modifier.fillMaxWidth().height(150.dp),
        )
        Text(
            text = stringResource(R.string.plans_empty),
            color = C.muted,
            style = Txt.sm,
        )
    }
}
