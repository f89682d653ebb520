/*
 * Lists an asset's accessories, each as a row with a delete mark followed by a scrolling strip of
 * image thumbnails and an add-photo tile, or shows a placeholder when there are none. Calls to
 * ThingsApi run either in a LaunchedEffect or, on clicks, in the passed scope. Each success calls
 * onChanged so the caller can reload the asset, and click failures write the exception message
 * into error. The add tile only stores the accessory id in pickFor, for whoever reads that state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Accessories on the asset card. */
@Composable
private fun ColumnScope.AssetAccessoriesSection(
    asset: ThingsApi.Asset,
    ctx: Context,
    onChanged: () -> Unit,
    scope: CoroutineScope,
    error: MutableState<String?>,
    pickFor: MutableState<String?>,
) {
    for (a in asset.accessories) {
        // Keyed by both ids, so the refresh runs once per accessory rather than on every
        // recomposition; a failed refresh is ignored and skips onChanged.
        LaunchedEffect(asset.id, a.id) {
            if (runCatching { ThingsApi.refreshAccessory(ctx, asset.id, a.id) }.isSuccess) onChanged()
        }
        // The subtitle drops null fields before joining, so "A" and null give "A"; two nulls join
        // to an empty string, which becomes no subtitle.
        ListRow(
            title = a.name,
            subtitle = arrayOf(a.boughtOn, a.description).filterNotNull().joinToString(" · ").ifBlank { null },
            trailing = {
                Text("✕", color = C.muted, style = Txt.sm, modifier = Modifier.clickable {
                    // onChanged runs only after the delete succeeds; on failure the exception
                    // message goes to error.
                    scope.launch { try { ThingsApi.deleteAccessory(ctx, asset.id, a.id); onChanged() } catch (e: Exception) { error.value = e.message } }
                })
            },
        )
        // Because it is called once per accessory, rememberScrollState gives each strip its own
        // scroll position.
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = S.md, vertical = 2.dp), horizontalArrangement = Arrangement.spacedBy(S.xs), verticalAlignment = Alignment.CenterVertically) {
            for (img in a.images) {
                Box {
                    RemoteThumb(img.url, Modifier.size(64.dp).clip(Radii.md))
                    Text("✕", color = C.onBlue, style = Txt.xs, modifier = Modifier.align(Alignment.TopEnd).padding(2.dp).background(C.navy.copy(alpha = 0.6f), CircleShape).clickable {
                        // Deletes by asset id and image id; the accessory id isn't passed.
                        scope.launch { try { ThingsApi.deleteAccessoryImage(ctx, asset.id, img.id); onChanged() } catch (e: Exception) { error.value = e.message } }
                    }.padding(horizontal = 5.dp, vertical = 1.dp))
                }
            }
            // Marks this accessory as the target of the photo picker.
            Box(Modifier.size(64.dp).background(C.hover, RectangleShape).border(1.dp, C.border, RectangleShape).pressable { pickFor.value = a.id }, contentAlignment = Alignment.Center) {
                Text("+ ${stringResource(R.string.mobile_thAddPhoto)}", color = C.blueText, style = Txt.xs)
            }
        }
    }
    if (asset.accessories.isEmpty()) {
        Text(stringResource(R.string.common_nothingYet), color = C.muted, style = Txt.sm, modifier = Modifier.padding(S.md))
    }
}
