/*
 * Shows the notice and license texts of bundled assets in one scrollable block. The four asset
 * files are read through LicenseLambda, joined, and drawn as small text.
 */
package app.renvatia.torrent.ui

import android.content.Context

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.renvatia.ui.Txt

@Suppress("ktlint:standard:function-naming")
internal class LicenseText(
    private val context: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // remember keeps the joined text across recompositions, so the asset files are opened only
        // when this composable first enters composition.
        val text =
            remember {
                // The output follows this list order, with a blank line between files; a missing
                // asset makes open throw.
                listOf(
                    "torrent-notices.txt",
                    "libtorrent4j-LICENSE.txt",
                    "libtorrent-LICENSE.txt",
                    "libvlc-LICENSE.txt",
                ).joinToString(
                    separator = "\n\n",
                    transform = LicenseLambda(context = context) as (String) -> CharSequence,
                )
            }
        // Height is capped at 420 dp, and any text beyond that scrolls vertically.
        Text(text, modifier = Modifier.heightIn(max = 420.dp).verticalScroll(rememberScrollState()), style = Txt.xs)
    }
}
