/*
 * Renders the editable fields of a trip form: the title, the start and end dates, a private/shared
 * switch, cover add and remove buttons, an upload error banner and a delete button. Every edit
 * writes a modified copy of the Trip back into the draft state, so the caller reads the result
 * from draft. The trip parameter is used only to decide whether delete appears, while draft holds
 * the edits. The uploading and uploadError flags are only read here, and picker opens the image
 * chooser.
 */
package app.renvatia.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.RenvaTiaAuth
import app.renvatia.net.SharedPlannerApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.SmallButton

private class PlannerTripFormContent(
    private val draft: MutableState<SharedPlannerApi.Trip>,
    private val enabled: Boolean,
    private val trip: SharedPlannerApi.Trip,
    private val delete: () -> Unit,
    private val busy: Boolean,
    private val picker: ManagedActivityResultLauncher<String, Uri?>,
    private val ctx: Context,
    private val uploading: MutableState<Boolean>,
    private val uploadError: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Titles are cut to their first 160 characters on each change, so a pasted 200-character
        // name keeps only 160.
        SharedField(
            draft.value.title, { draft.value = draft.value.copy(title = it.take(160)) },
            stringResource(R.string.mobile_phTripName), enabled, style = Txt.h3,
        )
        FormGroup {
            // Setting a start later than the current end moves the end along with it: a start on
            // the 10th with the end on the 5th sets both to the 10th.
            PlannerDateRow(stringResource(R.string.mobile_csStart), draft.value.startsOn, enabled, { v ->
                draft.value = draft.value.copy(startsOn = v, endsOn = maxOf(v, draft.value.endsOn))
            })
            FormDivider()
            // This setter changes only endsOn and leaves startsOn untouched.
            PlannerDateRow(stringResource(R.string.mobile_csEnd), draft.value.endsOn, enabled, {
                draft.value = draft.value.copy(endsOn = it)
            })
            FormDivider()
            FormRow(Ph.lock, stringResource(R.string.mobile_spPrivate)) {
                Switch(
                    checked = draft.value.visibility == "private",
                    onCheckedChange = {
                        draft.value = draft.value.copy(
                            visibility = if (it) "private" else "shared"
                        )
                    },
                    // Only a new trip or the trip's creator may change its visibility.
                    enabled = enabled && (
                        draft.value.version == 0 ||
                            draft.value.createdBy == RenvaTiaAuth.userId(LocalContext.current)
                        ),
                )
            }
        }
        FormGroup {
            FormRow(Ph.image, stringResource(R.string.mobile_phCover)) {
                // Adding a cover uses the same rule as the visibility switch, new trip or creator
                // only, and is also off while an upload runs.
                SmallButton(
                    stringResource(R.string.common_add), { picker.launch("image/*") },
                    enabled = enabled && !uploading.value && (
                        draft.value.version == 0 ||
                            draft.value.createdBy == RenvaTiaAuth.userId(ctx)
                        ),
                )
                if (draft.value.coverFile != null) {
                    // Both the file and its MIME type are cleared together, so the draft never
                    // keeps one without the other.
                    SmallButton(stringResource(R.string.common_delete),
                        { draft.value = draft.value.copy(coverFile = null, coverMime = null) },
                        enabled = enabled && !uploading.value)
                }
            }
        }
        // The banner shows whenever uploadError is true, and nothing in this form resets it.
        if (uploadError.value) {
            Banner(stringResource(R.string.mobile_csError), BannerTone.Danger)
        }
        // Only trips that already have a server version can be deleted.
        if (trip.version > 0 && enabled) {
            // The button is greyed out while busy is true.
            SmallButton(stringResource(R.string.common_delete), delete,
                enabled = !busy, danger = true)
        }
    }
}
