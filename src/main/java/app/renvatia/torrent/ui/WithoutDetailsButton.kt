/*
 * Renders a test-tagged text button that hands the caller a small JSON string instead of a chosen
 * title, so the picker can go on with only a catalog type. The button reads the shared catalog
 * state on each recomposition and again when it is clicked.
 */
package app.renvatia.torrent.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.ui.TextButton

import org.json.JSONObject

/** Picks the file without title details; enabled once a catalog is chosen, which the result
 *  carries as catalogType ("movie" when none is set). */
internal class WithoutDetailsButton(
    private val onPick: (String) -> Unit,
    private val catalog: MutableState<String?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Enabled follows catalog.value, so choosing a chip elsewhere turns it on. With catalog
        // anime, the click sends withoutDetails true and catalogType anime.
        TextButton(
            enabled = catalog.value != null,
            onClick = {
                onPick(JSONObject().put("withoutDetails", true)
                    .put("catalogType", catalog.value ?: "movie").toString())
            },
            modifier = Modifier.testTag("torrent-title-without-details"),
        ) {
            Text(stringResource(R.string.play_without_details))
        }
    }
}
