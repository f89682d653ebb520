/*
 * Both buttons share the form's enabled flag. Add opens the content picker for any image type, and
 * delete hands change a copy of the wish with the image cleared.
 */
package app.renvatia.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.SmallButton

// Image row of the wish form: pick an image, or remove the current one.
// Only the creator may add an image to an existing wish.
@Composable
private fun RowScope.SharedWishFormPickerButtons(
    picker: ManagedActivityResultLauncher<String, *>,
    enabled: Boolean, wish: SharedCalendarApi.Wish, me: String,
    change: (SharedCalendarApi.Wish) -> Unit
) {
    SmallButton(
        stringResource(R.string.common_add),
        remember(picker) { { picker.launch("image/*") } },
        icon = Ph.plus,
        enabled = enabled && (wish.version == 0 || wish.createdBy == me)
    )
    if (wish.imageFile != null) {
        SmallButton(
            stringResource(R.string.common_delete),
            remember(change, wish) { { change(wish.copy(imageFile = null, imageMime = null)) } },
            enabled = enabled
        )
    }
}
