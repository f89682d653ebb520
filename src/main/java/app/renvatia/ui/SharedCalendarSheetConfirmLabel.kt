/*
 * Picks the dialog title from the payload action: "note.delete" shows the common delete string,
 * "delete" shows the space-delete string, and any other action, including an absent key, shows the
 * members string.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import org.json.JSONObject

@Composable
internal fun SharedCalendarSheetConfirmLabel(payload: JSONObject) {
    Text(
        text = stringResource(
            if (payload.optString("action") == "note.delete") R.string.common_delete
            else if (payload.optString("action") == "delete") R.string.mobile_gDelete
            else R.string.mobile_csMembers
        ),
        style = Txt.h3,
        color = C.ink
    )
}
