/*
 * Renders the body of an asset's detail sheet inside a column: an error banner, an optional image
 * strip, three stat tiles, the description and purchase line, the service and accessory lists, and
 * edit and delete buttons. The caller passes in the asset and four MutableState holders, and owns
 * them. The plus and edit buttons only set their flag to true, so the caller decides what opens
 * next. Delete launches a coroutine on the given scope, and its success or failure feeds back
 * through the refresh bump and callbacks or through errorState.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.SecondaryButton
import app.renvatia.ui.kit.SectionCard
import app.renvatia.ui.kit.StatTile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every value the UI reads or writes comes from the constructor, so a
 * new instance is needed whenever the asset changes.
 */
private class AssetDetailSheetContent(private val asset: ThingsApi.Asset, private val errorState: MutableState<String?>, private val addServiceState: MutableState<Boolean>, private val addAccessoryState: MutableState<Boolean>, private val editingState: MutableState<Boolean>, private val scope: CoroutineScope, private val context: Context, private val onChanged: () -> Unit, private val onDismiss: () -> Unit) {
    /**
     * Declared as an operator extension on ColumnScope, so the caller invokes it inside an
     * existing Column and the rows stack in that column.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Shown only while errorState is non-null; nothing in this method clears it back to null.
        errorState.value?.let { Banner(it, BannerTone.Danger) }

        // Skipping the Row when there are no URLs avoids an empty scrolling strip.
        if (asset.imageUrls.isNotEmpty()) {
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(S.xs),
            ) {
                asset.imageUrls.forEach { RemoteThumb(it, Modifier.size(96.dp).clip(Radii.md)) }
            }
        }

        // Giving each tile weight 1f splits the row width equally among the three.
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            StatTile(null, baht(asset.currentValue), stringResource(R.string.mobile_thValue), Modifier.weight(1f))
            StatTile(null, baht(asset.totalCost), stringResource(R.string.mobile_thCost), Modifier.weight(1f))
            // "%,.0f" groups thousands and drops decimals, so 12345.6 shows as "12,346"; a null
            // odometer shows an em dash.
            StatTile(null, asset.currentOdometer?.let { "%,.0f".format(it) } ?: "—", stringResource(R.string.mobile_thOdometer), Modifier.weight(1f))
        }

        asset.description?.let { Text(it, color = C.muted, style = Txt.sm) }
        // Builds e.g. "<label> <price> · <date> · <status>", leaving out the date segment when
        // purchaseDate is null; the status is always appended.
        Text(
            "${stringResource(R.string.mobile_thPurchasePrice)} ${baht(asset.purchasePrice)}" +
                (asset.purchaseDate?.let { " · $it" } ?: "") + " · ${asset.status}",
            color = C.muted,
            style = Txt.xs,
        )

        SectionCard(null, stringResource(R.string.mobile_thService),
            trailing = { SecondaryButton(stringResource(R.string.mobile_thPlus), { addServiceState.value = true }) }) {
            // return@SectionCard leaves only the card's content lambda, so the empty tile replaces
            // the list and the loop never runs.
            if (asset.services.isEmpty()) { EmptyTile(stringResource(R.string.mobile_asSvcEmpty)); return@SectionCard }
            for (s in asset.services) {
                Column {
                    Text(s.serviceDate, style = Txt.mos, color = C.muted)
                    Text("${s.serviceType} · ${baht(s.titleTotal)}", color = C.text, style = Txt.sm)
                    // Flags are appended in a fixed order, and missing oil fields become em
                    // dashes. For example, odometer 45000 with disc 1 and pads replaced gives "ODO
                    // 45,000 km  D1  PAD  <oil label>: — —".
                    val info = buildString {
                        s.odometer?.let { append("ODO %,.0f km  ".format(it)) }
                        if (s.disc1Replaced) append("D1  ")
                        if (s.disc2Replaced) append("D2  ")
                        if (s.brkPadsReplaced) append("PAD  ")
                        if (s.coolantReplaced) append("CLT  ")
                        append(stringResource(R.string.mobile_thOilLabel)); append(": ")
                        append(s.engineOilBrand ?: "—")
                        append(" ")
                        append(s.engineOilDescription ?: "—")
                    }
                    Text(info, style = Txt.mos, color = C.muted)
                    HorizontalDivider(color = C.border)
                }
            }
        }
        SectionCard(null, stringResource(R.string.mobile_thAccessory),
            trailing = { SecondaryButton(stringResource(R.string.mobile_thPlus), { addAccessoryState.value = true }) }) {
            // Same early exit as the service card: an empty list shows only the empty tile.
            if (asset.accessories.isEmpty()) { EmptyTile(stringResource(R.string.mobile_asAccEmpty)); return@SectionCard }
            for (a in asset.accessories) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                    // Null brand or model prints an em dash so the dot-separated layout keeps its
                    // shape.
                    Text(
                        "${a.accessoryDate}  ${a.accessoryType} · ${a.brand ?: "—"} · ${a.modelName ?: "—"}",
                        style = Txt.mos,
                        color = C.text,
                        fontFamily = AppTheme.mono,
                        modifier = Modifier.weight(1f),
                    )
                    Text(baht(a.totalUnitPrice), color = C.accent, fontWeight = FontWeight.SemiBold, style = Txt.mos, fontFamily = AppTheme.mono)
                }
                // A divider follows every accessory row, including the last one.
                HorizontalDivider(color = C.border)
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(S.sm)) {
            Box(Modifier.weight(1f)) { SecondaryButton(stringResource(R.string.common_edit), { editingState.value = true }) }
            Box(Modifier.weight(1f)) {
                DangerButton(stringResource(R.string.common_delete), {
                    scope.launch {
                        // On success the shared refresh is bumped first, then onChanged and
                        // onDismiss run in that order. On failure the exception message, or the
                        // localized fallback when it is null, goes into errorState for the banner
                        // above.
                        runCatching { app.renvatia.net.ThingsApi.deleteAsset(context.app.session, asset.id) }
                            .onSuccess { context.app.dataRefresh.bump(); onChanged(); onDismiss() }
                            .onFailure { errorState.value = it.message ?: context.getString(R.string.mobile_thDeleteFailed) }
                    }
                })
            }
        }
    }
}
