/*
 * Shows the receipt photo part of a bill form, driven only by the FinanceDraft passed in. The
 * composable keeps no state of its own. Picking and viewing a photo go out through callbacks.
 * Removing a photo builds a new draft with copy and hands it to change, so which branch shows
 * depends on the draft the caller passes back on the next composition.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import app.renvatia.core.design.R
import app.renvatia.ui.kit.SmallButton

// Receipt photo step: a pick-photo placeholder, or a thumbnail with change/remove actions.
@Composable
private fun ColumnScope.SharedBillFormBody2(
    draft: FinanceDraft,
    busy: Boolean,
    onPickPhoto: () -> Unit,
    onViewPhoto: () -> Unit,
    change: (FinanceDraft) -> Unit
) {
    // A set receiptUri wins over receiptPreview, and the placeholder shows only when both are
    // null.
    val photo = draft.receiptUri ?: draft.receiptPreview
    if (photo == null) {
        // The whole 96dp placeholder box is the tap target for picking a photo, and it stops
        // responding while busy is true.
        Column(
            Modifier.fillMaxWidth()
                .height(96.dp)
                .clip(Radii.md)
                .border(1.5.dp, C.borderStrong, Radii.md)
                .background(C.raise, RectangleShape)
                .pressable(enabled = !busy, onPickPhoto),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) { Icon(Ph.camera, null, Modifier.size(28.dp), tint = C.iconTone); Text(stringResource(R.string.mobile_bfPhotoHint), style = Txt.xs, color = C.muted, modifier = Modifier.padding(horizontal = S.md)) }
    } else {
        // The 88dp thumbnail and a column of two action buttons sit side by side, spaced by S.md.
        Row(
            horizontalArrangement = Arrangement.spacedBy(S.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The thumbnail is cropped to its square and a tap calls onViewPhoto; busy is not
            // passed to this pressable, unlike the other actions here.
            AsyncImage(
                model = photo, contentDescription = stringResource(R.string.mobile_bfPhotoView), contentScale = ContentScale.Crop,
                modifier = Modifier.size(88.dp).clip(Radii.md).pressable(onClick = onViewPhoto)
            )
            Column(verticalArrangement = Arrangement.spacedBy(S.xs)) {
                // Changing the photo reuses onPickPhoto, the same callback as the empty
                // placeholder.
                SmallButton(stringResource(R.string.mobile_bfPhotoChange), onPickPhoto, enabled = !busy, icon = Ph.image)
                // Removing the photo clears all stored receipt fields.
                SmallButton(stringResource(R.string.mobile_bfPhotoRemove), {
                    // Nulling both receiptUri and receiptPreview makes photo null on the next
                    // composition, so the placeholder comes back; receiptMime is cleared along
                    // with them.
                    change(draft.copy(receiptUri = null, receiptPreview = null, receiptMime = null))
                }, enabled = !busy, icon = Ph.trash)
            }
        }
    }
}
